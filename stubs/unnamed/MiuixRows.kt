// Stand-in for the pieces of miuix's SuperArrow row: its trailing arrow and its click.
package unnamed

/** SuperArrow's trailing arrow: a 10 x 16 dp chevron in the arrow colour (grey when disabled). */
class DismissLambda(private val colors: ThemeState, private val enabled: Boolean) : ComposeFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val color = colors.color(enabled)
        val arrow = Elements.drawBehind(Elements.size(ModifierCompanion.INSTANCE, 10f, 16f), JobAction {
            val scope = it as DrawingScope
            val width = unpackX(scope.getSize())
            val height = unpackY(scope.getSize())
            val stroke = scope.toPx(2f)
            scope.drawLine(color, packFloats(width * 0.2f, height * 0.15f), packFloats(width * 0.8f, height * 0.5f), stroke)
            scope.drawLine(color, packFloats(width * 0.8f, height * 0.5f), packFloats(width * 0.2f, height * 0.85f), stroke)
            UnitValue.INSTANCE
        })
        Layouts.box(arrow, Alignments.topStart, p1 as Composer) {}
        return UnitValue.INSTANCE
    }
}

/** SuperArrow's click: the latest onClick (held in a state), when enabled. */
class ScrollLambda(private val onClick: ValueProvider, private val enabled: Boolean) : Supplier {
    override fun invoke(): Any? {
        if (enabled) (onClick.getValue() as Supplier?)?.invoke()
        return UnitValue.INSTANCE
    }
}
