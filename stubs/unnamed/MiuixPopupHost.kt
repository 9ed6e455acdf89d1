// Stand-in for miuix's popup host state (MiuixPopupUtil's dialog and popup flags, contents and origin), the
// layers its host shows them in, popup alignment and position provider, and the window size it reads.
package unnamed

import androidx.compose.foundation.layout.SizeKt

/** The transform origin a popup scales from and back to (TransformOrigin boxed). */
class PopupOrigin(@JvmField val packedValue: Long)

/** The provider of a popup's origin, read when it shows and when it hides. */
interface OriginSupplier : Supplier {
    override fun get(): PopupOrigin

    override fun invoke(): Any? = get()
}

/**
 * What the popup host shows: the dialog ("menu": showMenu/hideSheet) and the popup ("sheet":
 * showSheetContent/hidePopup), each a visibility flag and a composable content, the popup also its origin.
 */
object OverlayState {
    @JvmField val menuVisible = state(false)
    @JvmField val menuContent = state<ComposeFunction?>(null)
    @JvmField val sheetVisible = state(false)
    @JvmField val sheetOrigin = state<OriginSupplier>(object : OriginSupplier {
        override fun get() = PopupOrigin(Origin.Center)
    })
    @JvmField val sheetContent = state<ComposeFunction?>(null)

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(value: T) = SnapshotMutableStateImpl(value, StatePolicies.defaultPolicy) as MutableState<T>
}

/**
 * The host's layers (AnimatedVisibility contents): scrim, the window dimming over the screen while either shows;
 * menu, the dialog's content; sheet, the popup's content. Each fills the host.
 */
class OverlayLambdas private constructor(private val kind: Int) : ScopedComposeFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        when (kind) {
            0 -> {
                val dimming = ((composer.consume(LocalProvider.KEY) as ThemeHolder).windowDimming.getValue() as ThemeData).value
                Layouts.box(androidx.compose.foundation.BackgroundKt.background(dimming, SizeKt.FillWholeMaxSize, RectangleShape), Alignments.topStart, composer) {}
            }
            1 -> OverlayState.menuContent.getValue()?.invoke(composer, 0)
            else -> OverlayState.sheetContent.getValue()?.invoke(composer, 0)
        }
        return UnitValue.INSTANCE
    }

    companion object {
        @JvmField val scrim = OverlayLambdas(0)
        @JvmField val menu = OverlayLambdas(1)
        @JvmField val sheet = OverlayLambdas(2)
    }
}

/** PopupPositionProvider.Align. */
enum class PopupAlignment { Left, Right, TopLeft, TopRight, BottomLeft, BottomRight }

/**
 * PopupPositionProvider: the top-left of a popup of size offset (packed IntSize) for an anchor, in a window,
 * keeping popupMargin (left, top, right, bottom px) clear; a packed IntOffset.
 */
interface PopupPlacement {
    fun calculatePopupPosition(
        anchorBounds: IntBounds, windowBounds: IntBounds, layoutDirection: LayoutDir, offset: Long, popupMargin: IntBounds,
        alignment: PopupAlignment,
    ): Long
}

/** A hit-test node kind source (DumpController.getSpacing). */
interface SpacingSource

/** The window's size in px (WindowSize). */
data class WindowSize(@JvmField val width: Int, @JvmField val height: Int)

/** Read by getWindowSize before it measures (a class-init trigger). */
object WindowSizeConst {
    @JvmField val value = 0
}

/**
 * Whether the window is large (at least 480 dp high and 840 dp wide), from states holding its height and width
 * (DpValue): the popup host shows dialogs there scaled in the middle instead of sliding up from the bottom.
 */
class ComputedSupplier(private val heightState: ValueProvider, private val widthState: ValueProvider, kind: Int) : Supplier {
    override fun invoke(): Any? = (heightState.getValue() as DpValue).value >= 480f && (widthState.getValue() as DpValue).value >= 840f
}
