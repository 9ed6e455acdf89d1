// Stand-in for the mixed static holder BackHandlerKt (R8-merged): modifier materializing and chaining, restart
// flags, Offset/Rect helpers and node type checks; the back handler and the app's rows join it in their issues.
package unnamed

import kotlin.math.ceil
import kotlin.math.floor

object BackHandlerKt {
    @JvmStatic
    fun materializeModifier(composer: sb, modifier: Cu) = ModifierMaterializer.materialize(composer, modifier)

    @JvmStatic
    fun resolveModifier(composer: sb, modifier: Cu) = ModifierMaterializer.materialize(composer, modifier)

    @JvmStatic
    fun then(modifier: Cu, other: Cu) = (modifier as Modifier).then(other)

    /** updateChangedFlags: the changed bits a restarted function is called with (the same here). */
    @JvmStatic
    fun updateChangedFlags(flags: Int) = flags

    /** Offset(x, y). */
    @JvmStatic
    fun toOffset(x: Float, y: Float) = Geometry.packOffset(x, y)

    @JvmStatic
    fun roundOut(rect: BoundsRect) = IntBounds(floor(rect.left).toInt(), floor(rect.top).toInt(), ceil(rect.right).toInt(), ceil(rect.bottom).toInt())

    /** Whether two nodes are of one class (areEqual of their classes). */
    @JvmStatic
    fun sameType(first: Any, second: Any) = first.javaClass == second.javaClass
}
