// Stand-in for miuix's basic widgets: Card, Button, TextButton, Icon and BasicComponent (the row SuperArrow and
// SuperSwitch build on), drawn through the files' Surface (CommonUtils.renderBox) and Text (ComposeUtilsKt).
package unnamed

import android.graphics.PorterDuff
import androidx.compose.foundation.layout.SizeKt

object MiuixWidgets {
    private fun theme(composer: Composer) = composer.consume(LocalProvider.KEY) as ThemeHolder

    private fun color(state: StateHolder) = (state.getValue() as ThemeData).value

    private fun styles(composer: Composer) = composer.consume(LocalTypography.KEY) as Typography

    /** Text in a colour and style (a state of the text styles), the rest Text's defaults. */
    @JvmStatic
    fun text(text: String, modifier: Modifier, color: Long, style: StateHolder, composer: Composer) = ComposeUtilsKt.StyledText(
        text, modifier, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style.getValue() as TextStyle, composer as Composer, 0, 0,
        0x8 or 0x20 or 0x200 or 0x800 or 0x2000,
    )

    /** Card: content in a column on a 16 dp rounded surface of the theme's surface colour, padded by insideMargin. */
    @JvmStatic
    fun Card(modifier: Modifier, insideMargin: Shape, content: ComposeFunction, composer: Composer) = CommonUtils.renderBox(
        modifier, RoundedShapes.roundedCorner(16f), 0L, ComposeFunction { inner, _ ->
            Layouts.column(androidx.compose.foundation.layout.PaddingKt.padding(ModifierCompanion.INSTANCE, insideMargin), Arrangements.DEFAULT, Alignments.start, inner as Composer) {
                content.invoke(it, 0)
            }
        }, composer as Composer, 0, 4,
    )

    /**
     * Button: content centred on a 16 dp rounded box, at least 40 dp high, that calls onClick when enabled; the
     * primary colour when colored, else the secondary one.
     */
    @JvmStatic
    fun Button(onClick: () -> Any?, modifier: Modifier, enabled: Boolean, colored: Boolean, content: ComposeFunction, composer: Composer) {
        val theme = theme(composer)
        val shape = RoundedShapes.roundedCorner(16f)
        val background = androidx.compose.foundation.BackgroundKt.background(color(if (colored) theme.primary else theme.secondary), Elements.clip(modifier, shape), shape)
        val clickable = androidx.compose.foundation.ClickableKt.clickable(background, enabled, null, ComponentType(0), onClick, 0)
        Layouts.box(Elements.padding(SizeKt.heightIn(clickable, 40f, 0f, 2), 16f, 10f, 16f, 10f), Alignments.center, composer) {
            Layouts.row(ModifierCompanion.INSTANCE, Arrangements.DEFAULT, Alignments.centerVertically, it) { row -> content.invoke(row, 0) }
        }
    }

    /** TextButton: text on a Button, white on the primary colour when colored. */
    @JvmStatic
    fun TextButton(text: String, onClick: () -> Any?, modifier: Modifier, enabled: Boolean, colored: Boolean, composer: Composer) {
        val theme = theme(composer)
        val color = if (!enabled) theme.getTypography() else color(if (colored) theme.onPrimary else theme.onSurface)
        Button(onClick, modifier, enabled, colored, ComposeFunction { inner, _ ->
            text(text, ModifierCompanion.INSTANCE, color, styles(inner as Composer).buttonStyle, inner)
        }, composer)
    }

    /** Icon: an Image of painter in tint (unspecified: the painter's own colours). */
    @JvmStatic
    fun Icon(painter: ImagePainter, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer) = TopAppBarKt.Image(
        painter, contentDescription, if (tint == ThemeData.UNSPECIFIED) modifier else modifier.then(TintElement(tint)), null, null, 1f, null,
        composer as Composer, 0, 32,
    )

    /**
     * BasicComponent (SuperArrow, SuperSwitch): a full-width row padded by insideMargin with leftAction, the title
     * (in titleColor, grey when disabled) filling the middle, and rightActions; clicking it calls onClick when
     * enabled. summaryColor would colour a summary, which no caller gives.
     */
    @JvmStatic
    fun BasicComponent(
        modifier: Modifier, insideMargin: Shape, title: String, titleColor: ThemeState, summaryColor: ThemeState, leftAction: ComposeFunction?,
        rightActions: ComposeFunction?, onClick: Supplier?, enabled: Boolean, interactionSource: Any?, composer: Composer, changed: Int,
    ) {
        var row = modifier.then(SizeKt.FillWholeMaxWidth)
        if (onClick != null) row = androidx.compose.foundation.ClickableKt.clickable(row, enabled, null, null, onClick, 0)
        Layouts.row(androidx.compose.foundation.layout.PaddingKt.padding(row, insideMargin), Arrangements.DEFAULT, Alignments.centerVertically, composer) {
            leftAction?.invoke(it, 0)
            text(title, Elements.weight(ModifierCompanion.INSTANCE, 1f, true), titleColor.color(enabled), styles(it).bodyStyle, it)
            rightActions?.invoke(it, 0)
        }
    }
}

/** Draws the content in one colour where it is opaque (an icon's tint). */
private data class TintElement(val color: Long) : NodeElement<TintNode>() {
    override fun create() = TintNode(color)

    override fun update(node: ModifierNode) {
        (node as TintNode).color = color
    }
}

private class TintNode(@JvmField var color: Long) : ModifierNode(), DrawModifierNode {
    override fun draw(scope: DrawingScope) {
        val canvas = scope.getDrawContext().getCanvas()
        val layer = canvas.saveLayer(null, null)
        scope.drawContent()
        canvas.drawColor(ThemeData.toArgb(color), PorterDuff.Mode.SRC_IN)
        canvas.restoreToCount(layer)
    }
}
