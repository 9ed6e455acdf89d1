// Stand-in for the mixed static holder BackHandlerKt (R8-merged): modifier materializing and chaining, restart
// flags, Offset/Rect helpers and node type checks; the back handler and the app's rows join it in their issues.
package unnamed

import kotlin.math.ceil
import kotlin.math.floor

object BackHandlerKt {
    @JvmStatic
    fun materializeModifier(composer: Composer, modifier: UiModifier) = ModifierMaterializer.materialize(composer, modifier)

    @JvmStatic
    fun resolveModifier(composer: Composer, modifier: UiModifier) = ModifierMaterializer.materialize(composer, modifier)

    @JvmStatic
    fun then(modifier: UiModifier, other: UiModifier) = modifier.then(other)

    /** updateChangedFlags: the changed bits a restarted function is called with (the same here). */
    @JvmStatic
    fun updateChangedFlags(flags: Int) = flags

    /** Offset(x, y). */
    @JvmStatic
    fun toOffset(x: Float, y: Float) = Geometry.packOffset(x, y)

    @JvmStatic
    fun roundOut(rect: BoundsRect) = IntBounds(floor(rect.left).toInt(), floor(rect.top).toInt(), ceil(rect.right).toInt(), ceil(rect.bottom).toInt())

    /**
     * BackHandler: while enabled and in the composition, a back press in the host activity calls onBack (the latest
     * one passed) instead of the activity's own handling; the latest handler added takes it.
     */
    @JvmStatic
    fun BackHandler(enabled: Boolean, onBack: Supplier, composer: Composer, changed: Int) {
        var context = composer.consume(androidx.compose.ui.platform.LocalContext) as android.content.Context?
        while (context is android.content.ContextWrapper && context !is android.app.Activity) context = context.baseContext
        // With no ComponentActivity behind the context, this stub returns and never handles a back
        // press. Androidx.activity's BackHandler instead fails when no
        // OnBackPressedDispatcherOwner is provided.
        val activity = context as? androidx.activity.ComponentActivity ?: return
        val current = androidx.compose.runtime.remember { arrayOfNulls<Supplier>(1) }
        current[0] = onBack
        EffectHelpers.restartOnChange(arrayOf(activity, enabled), JobAction {
            val callback: () -> Any? = { current[0]?.invoke() }
            if (enabled) activity.backCallbacks.add(callback)
            Disposable { activity.backCallbacks.remove(callback) }
        }, composer)
    }

    /** Whether two nodes are of one class (areEqual of their classes). */
    @JvmStatic
    fun sameType(first: Any, second: Any) = first.javaClass == second.javaClass

    /** The app's label and value row: the label small and grey, the value under it. */
    @JvmStatic
    fun InfoRow(label: String, value: String, composer: Composer, changed: Int) {
        val theme = composer.consume(LocalProvider.KEY) as ThemeHolder
        val styles = composer.consume(LocalTypography.KEY) as Typography
        Layouts.column(Elements.padding(ModifierCompanion.INSTANCE, 0f, 0f, 0f, 8f), Arrangements.DEFAULT, Alignments.start, composer) {
            MiuixWidgets.text(label, ModifierCompanion.INSTANCE, theme.getOnSurfaceVariant(), styles.captionStyle, it)
            MiuixWidgets.text(value, ModifierCompanion.INSTANCE, theme.contentColor(), styles.bodyStyle, it)
        }
    }
}
