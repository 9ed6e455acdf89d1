// Stand-in for the material3 and foundation indication pieces a Surface reads (minimum touch target, colour scheme
// and tonal elevation locals, ripple indications and the ripple host views), under the names the files use.
package unnamed

import android.content.Context
import android.view.View

/** LocalMinimumInteractiveComponentSize. */
object TouchTargetLocals {
    @JvmField val LOCAL = CompositionKey<Float> { 48f }
}

/** LocalColorScheme (the theme's colours) and LocalTonalElevationEnabled. */
object ColorLocals {
    @JvmField val PALETTE = LocalProvider.KEY
    @JvmField val TONAL_ENABLED = CompositionKey<Boolean> { true }
}

/** Dp equality. */
object ComposeMaterialThemeAdapterKt {
    @JvmStatic
    fun dpEquals(first: Float, second: Float) = first == second || (first.isNaN() && second.isNaN())
}

/** Indication: what draws a component's presses (here nothing is drawn). */
interface IndicationFactory

/** RippleAlpha: the ripple's alpha while dragged, focused, hovered and pressed. */
class IndicationAlpha(@JvmField val dragged: Float, @JvmField val focused: Float, @JvmField val hovered: Float, @JvmField val pressed: Float)

object IndicationDefaults {
    @JvmField val ALPHA = IndicationAlpha(0.16f, 0.1f, 0.08f, 0.1f)
}

/** The legacy ripple of a colour state, and the ripple of a fixed colour. */
class StatefulIndication(@JvmField val color: StateHolder) : IndicationFactory

class ColoredIndication(@JvmField val color: Long, @JvmField val bounded: Boolean) : IndicationFactory

/** LocalUseFallbackRippleImplementation and the default ripple. */
object IndicationLocals {
    @JvmField val USE_LEGACY = CompositionKey<Boolean> { false }
    @JvmField val DEFAULT_INDICATION: IndicationFactory = ColoredIndication(16L, true)
}

/** A view that draws one component's ripple (RippleHostView); disposeRipple drops it. */
class RippleHostView(context: Context) : View(context) {
    @JvmField var owner: RippleOwner? = null

    fun disposeRipple() {
        owner = null
        invalidate()
    }
}

/** A component with a ripple, which gives up its host view when the pool reuses it. */
interface RippleOwner {
    fun resetHostView()
}
