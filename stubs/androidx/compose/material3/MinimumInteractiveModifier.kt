// Stand-in for material3's minimumInteractiveComponentSize modifier element.
package androidx.compose.material3

import unnamed.NodeElement
import unnamed.SizeElement
import unnamed.SizeNode

/** The element that makes a component at least 48 dp square. */
class MinimumInteractiveModifier private constructor() : NodeElement<SizeNode>() {
    /**
     * Fixed 48 dp, unlike Compose, which reads a composition local.
     */
    private val size = SizeElement(48f, 48f, Float.NaN, Float.NaN, true)

    override fun create() = size.create()

    override fun equals(other: Any?) = other is MinimumInteractiveModifier

    override fun hashCode() = 48

    companion object {
        @JvmField val INSTANCE = MinimumInteractiveModifier()
    }
}
