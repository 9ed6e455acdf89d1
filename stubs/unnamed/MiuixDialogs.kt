// Stand-in for miuix's SuperDialog and ListPopup (with its column and dropdown items), shown over the screen by
// the popup host (DumpController.showMenu / showSheetContent), and their dismiss and confirm lambdas.
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.platform.LocalContext

private fun theme(composer: Composer) = composer.consume(LocalProvider.KEY) as ThemeHolder

private fun color(state: StateHolder) = (state.getValue() as ThemeData).value

private fun styles(composer: Composer) = composer.consume(LocalTypography.KEY) as Typography

/** A DpSize (packed floats) argument, or its default when bit of defaults is set. */
private fun margin(value: Long, defaults: Int, bit: Int, default: Float) =
    if (defaults and bit != 0) floatArrayOf(default, default) else floatArrayOf(unpackX(value), unpackY(value))

object AppDialogs {
    /**
     * SuperDialog(show, modifier, title, titleColor, summary, summaryColor, backgroundColor, onDismissRequest,
     * outsideMargin, insideMargin, defaultWindowInsetsPadding, content): while show is true the popup host shows,
     * over the window dimming, a card at the bottom of the screen: title, summary, then content. A tap outside the
     * card, or Back, calls onDismissRequest; once the dialog leaves the composition (show false) the host hides it. Set bits
     * of defaults: 2 modifier, 8 titleColor, 0x20 summaryColor, 0x40 backgroundColor, 0x100 outsideMargin (12 dp),
     * 0x200 insideMargin (24 dp) take their defaults.
     */
    @JvmStatic
    fun BasicDialog(
        show: StateHolder, modifier: Modifier?, title: String?, titleColor: Long, summary: String?, summaryColor: Long, backgroundColor: Long,
        onDismissRequest: (() -> Any?)?, outsideMargin: Long, insideMargin: Long, defaultWindowInsetsPadding: Boolean, content: ComposeFunction,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // defaultWindowInsetsPadding is ignored here. miuix's SuperDialog pads the card by the
        // window insets when it is true.
        val visible = show.getValue() as Boolean
        composer.startReplaceGroup(if (visible) 1 else 0)
        if (visible) {
            val theme = theme(composer)
            val titleArgb = if (defaults and 8 != 0) color(theme.onSurface) else titleColor
            val summaryArgb = if (defaults and 0x20 != 0) theme.getOnSurfaceVariant() else summaryColor
            val background = if (defaults and 0x40 != 0) theme.color() else backgroundColor
            val outside = margin(outsideMargin, defaults, 0x100, 12f)
            val inside = margin(insideMargin, defaults, 0x200, 24f)
            val cardModifier = if (defaults and 2 != 0 || modifier == null) ModifierCompanion.INSTANCE else modifier
            EffectHelpers.restartOnChange(arrayOf(), JobAction { Disposable { DumpController.hideSheet(show) } }, composer)
            val dismiss = object : Supplier {
                override fun invoke(): Any? = onDismissRequest?.invoke()
            }
            ComposeUtils2.handleBack(true, dismiss, composer as Composer, 0)
            DumpController(0).showMenu(ComposeFunction { layer, _ ->
                layer as Composer
                val shape = RoundedShapes.roundedCorner(32f)
                val outsideTap = androidx.compose.foundation.ClickableKt.clickable(SizeKt.FillWholeMaxSize, true, null, null, dismiss, 0)
                Layouts.box(outsideTap, AlignmentBias(0f, 1f), layer) { inner ->
                    var card = Elements.padding(cardModifier.then(SizeKt.FillWholeMaxWidth), outside[0], 0f, outside[0], outside[1])
                    card = androidx.compose.foundation.BackgroundKt.background(background, Elements.clip(card, shape), shape)
                    card = Elements.padding(androidx.compose.foundation.ClickableKt.clickable(card, true, null, null, {}, 0), inside[0], inside[1], inside[0], inside[1])
                    Layouts.column(card, Arrangements.DEFAULT, Alignments.start, inner) {
                        if (title != null) MiuixWidgets.text(title, Elements.padding(ModifierCompanion.INSTANCE, 0f, 0f, 0f, 12f), titleArgb, styles(it).dialogTitleStyle, it)
                        if (summary != null) MiuixWidgets.text(summary, Elements.padding(ModifierCompanion.INSTANCE, 0f, 0f, 0f, 12f), summaryArgb, styles(it).summaryStyle, it)
                        content.invoke(it, 0)
                    }
                }
                UnitValue.INSTANCE
            })
        }
        composer.endReplaceGroup()
    }
}

/** SuperDialog under the name UiUtils calls it by. */
object Dialogs {
    @JvmStatic
    fun confirm(
        show: StateHolder, modifier: Modifier?, title: String?, titleColor: Long, summary: String?, summaryColor: Long, backgroundColor: Long,
        onDismissRequest: (() -> Any?)?, outsideMargin: Long, insideMargin: Long, defaultWindowInsetsPadding: Boolean, content: ComposeFunction,
        composer: Composer, changed: Int, defaults: Int,
    ) = AppDialogs.BasicDialog(
        show, modifier, title, titleColor, summary, summaryColor, backgroundColor, onDismissRequest, outsideMargin, insideMargin,
        defaultWindowInsetsPadding, content, composer, changed, defaults,
    )
}

object ListPopups {
    /**
     * ListPopup(show, popupModifier, placement, alignment, onDismissRequest, maxHeight, minWidth, content): the
     * anchor is the layout ListPopup is called in. While show is true the popup host shows content on a 16 dp rounded
     * card of the surface colour (at least minWidth, at most maxHeight dp), placed by
     * placement.calculatePopupPosition beside the anchor with 20 dp margins left and right; a tap outside the card
     * or Back hides it (hidePopup) and calls onDismissRequest, as does its leaving the composition (show false).
     */
    @JvmStatic
    fun ListPopup(
        show: StateHolder, popupModifier: Modifier, placement: PopupPlacement, alignment: PopupAlignment, onDismissRequest: Supplier?,
        maxHeight: Float, minWidth: Float, content: ComposeFunction, composer: Composer,
    ) {
        val anchor = remembered(composer) { SnapshotMutableStateImpl(null, MarkerObject.DEFAULT_POLICY) }
        Layouts.layout(ModifierCompanion.INSTANCE, AnchorPolicy(anchor), composer) {}
        val visible = show.getValue() as Boolean
        composer.startReplaceGroup(if (visible) 1 else 0)
        if (visible) {
            EffectHelpers.restartOnChange(arrayOf(), JobAction { CleanupTask(show, 3, onDismissRequest) }, composer)
            val dismiss = object : Supplier {
                override fun invoke(): Any? {
                    DumpController.hidePopup(show)
                    return onDismissRequest?.invoke()
                }
            }
            ComposeUtils2.handleBack(true, dismiss, composer as Composer, 0)
            val origin = object : OriginSupplier {
                override fun get() = PopupOrigin(Origin.Center)
            }
            DumpController(0).showSheetContent(origin, ComposeFunction { layer, _ ->
                val outsideTap = androidx.compose.foundation.ClickableKt.clickable(SizeKt.FillWholeMaxSize, true, null, null, dismiss, 0)
                Layouts.layout(outsideTap, PopupPolicy(placement, alignment, anchor, minWidth, maxHeight), layer as Composer) { inner ->
                    val shape = RoundedShapes.roundedCorner(16f)
                    var card = androidx.compose.foundation.BackgroundKt.background(theme(inner).color(), Elements.clip(popupModifier, shape), shape)
                    card = androidx.compose.foundation.ClickableKt.clickable(card, true, null, null, {}, 0)
                    Layouts.layout(card, BoxLayouts.policyFor(Alignments.topStart, true), inner) { content.invoke(it, 0) }
                }
                UnitValue.INSTANCE
            })
        }
        composer.endReplaceGroup()
    }

    /** ListPopupColumn: the items one under the other, all as wide as the widest. */
    @JvmStatic
    fun ListPopupColumn(content: ComposeFunction, composer: Composer) = Layouts.layout(ModifierCompanion.INSTANCE, ListColumnPolicy, composer) { content.invoke(it, 0) }

    /** A dropdown item: the text, padded, in the primary colour on a tinted row when selected; clicking calls onClick. */
    @JvmStatic
    fun DropdownItem(text: String, selected: Boolean, onClick: () -> Any?, composer: Composer) {
        val theme = theme(composer)
        var row = androidx.compose.foundation.ClickableKt.clickable(ModifierCompanion.INSTANCE.then(SizeKt.FillWholeMaxWidth), true, null, null, onClick, 0)
        if (selected) row = androidx.compose.foundation.BackgroundKt.background(color(theme.linkHighlight), row, RectangleShape)
        MiuixWidgets.text(text, Elements.padding(row, 20f, 12f, 20f, 12f), color(if (selected) theme.primary else theme.onSurface), styles(composer).bodyStyle, composer)
    }
}

/** A zero-size node that keeps the bounds (in the window) of the layout it is in (its coordinates): a popup's anchor. */
private class AnchorPolicy(private val anchor: StateHolder) : LayoutPolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long) = scope.layout(0, 0, EmptyMapHolder.instance, JobAction {
        val parent = (scope as Coordinator).layoutNode.parentNode()?.inner
        if (parent != null) {
            val position = parent.positionInRoot()
            val left = IntSizes.width(position)
            val top = IntSizes.height(position)
            val rect = IntBounds(left, top, left + parent.width, top + parent.height)
            if (anchor.getValue() != rect) anchor.setValue(rect)
        }
        UnitValue.INSTANCE
    })
}

/** The popup layer's policy: the card measured within minWidth and maxHeight and placed where placement says. */
private class PopupPolicy(
    private val placement: PopupPlacement, private val alignment: PopupAlignment, private val anchor: StateHolder,
    private val minWidth: Float, private val maxHeight: Float,
) : LayoutPolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long): LayoutResult {
        val width = ConstraintsUtils.maxWidth(constraints)
        val height = ConstraintsUtils.maxHeight(constraints)
        val card = (list.single() as IntrinsicChild).measure(
            ConstraintsFactory.create(minOf(scope.roundToPx(minWidth), width), width, 0, minOf(scope.roundToPx(maxHeight), height)),
        )
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction {
            val origin = (scope as Coordinator).positionInRoot()
            val window = IntBounds(IntSizes.width(origin), IntSizes.height(origin), IntSizes.width(origin) + width, IntSizes.height(origin) + height)
            val margin = scope.roundToPx(20f)
            val position = placement.calculatePopupPosition(
                anchor.getValue() as IntBounds? ?: window, window, scope.getLayoutDirection(), IntSizes.pack(card.width, card.height),
                IntBounds(margin, 0, margin, 0), alignment,
            )
            (it as PlacementScope).place(card, IntSizes.width(position) - window.left, IntSizes.height(position) - window.top)
            UnitValue.INSTANCE
        })
    }
}

/** ListPopupColumn's policy: the width is the widest item's (within the constraints), each item measured to it. */
private object ListColumnPolicy : LayoutPolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long): LayoutResult {
        val items = list.map { it as IntrinsicChild }
        val width = (items.maxOfOrNull { it.maxWidthForHeight(ConstraintsFactory.INFINITY) } ?: 0)
            .coerceIn(ConstraintsUtils.minWidth(constraints), ConstraintsUtils.maxWidth(constraints))
        val placeables = items.map { it.measure(ConstraintsFactory.create(width, width, 0, ConstraintsFactory.INFINITY)) }
        val height = ConstraintsUtils.constrainHeight(constraints, placeables.sumOf { it.height })
        return scope.layout(width, height, EmptyMapHolder.instance, JobAction {
            var y = 0
            for (placeable in placeables) {
                (it as PlacementScope).place(placeable, 0, y)
                y += placeable.height
            }
            UnitValue.INSTANCE
        })
    }
}

/** A dialog's dismiss action (kinds 3, 10): the popup host hides the dialog and clears its show flag. */
class DismissAction(private val show: StateHolder, kind: Int) : Supplier {
    override fun invoke(): Any? = DumpController.hideSheet(show)
}

/** The storage permission dialog's buttons: Cancel hides it; OK hides it and calls onConfirm. */
class ConfirmContent(private val onConfirm: Supplier, kind: Int, private val visible: StateHolder) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val context = composer.consume(LocalContext) as Context
        Layouts.row(ModifierCompanion.INSTANCE.then(SizeKt.FillWholeMaxWidth), SpacedArrangement(20f), Alignments.centerVertically, composer) {
            MiuixWidgets.TextButton(context.getString(android.R.string.cancel), { DumpController.hideSheet(visible) }, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), true, false, it)
            MiuixWidgets.TextButton(context.getString(android.R.string.ok), {
                DumpController.hideSheet(visible)
                onConfirm.invoke()
            }, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), true, true, it)
        }
        return UnitValue.INSTANCE
    }
}

/** The storage permission dialog's restart: the same call again. */
class PermissionDialogRecompose(private val enabled: Boolean, private val onConfirm: Supplier, private val changed: Int) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        UiUtils.showStoragePermissionDialog(enabled, onConfirm, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}
