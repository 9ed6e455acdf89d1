// Stand-in for the restart lambdas the Compose compiler makes for the files' text composables (PaddedText,
// StyledText, LabelText, TextInput), and TextFieldKt's drawPanel (TextInput under its other name).
package unnamed

/** PaddedText's restart: the same call with bit 0 of changed set. */
class PaddedTextRestart(
    private val text: String, private val modifier: Modifier, private val color: Long, private val padding: Shape, private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        ComposeUtilsKt.PaddedText(text, modifier, color, padding, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}

class StyledTextRestart(
    private val text: String, private val modifier: Modifier, private val color: Long, private val fontSize: Long, private val fontWeight: FontWeight?,
    private val letterSpacing: Long, private val align: TextAlignment?, private val lineHeight: Long, private val overflow: Int,
    private val softWrap: Boolean, private val maxLines: Int, private val minLines: Int, private val style: TextStyle?, private val changed: Int,
    private val changed1: Int, private val defaults: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        ComposeUtilsKt.StyledText(text, modifier, color, fontSize, fontWeight, letterSpacing, align, lineHeight, overflow, softWrap, maxLines,
            minLines, style, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1), BackHandlerKt.updateChangedFlags(changed1), defaults)
        return UnitValue.INSTANCE
    }
}

class LabelTextRestart(
    private val text: AnnotatedText, private val modifier: Modifier, private val color: Long, private val fontSize: Long,
    private val letterSpacing: Long, private val lineHeight: Long, private val overflow: Int, private val softWrap: Boolean, private val maxLines: Int,
    private val minLines: Int, private val inlineContent: InlineContent?, private val onTextLayout: JobAction?, private val style: TextStyle?,
    private val changed: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        ComposeUtilsKt.LabelText(text, modifier, color, fontSize, letterSpacing, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent,
            onTextLayout, style, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1))
        return UnitValue.INSTANCE
    }
}

/** TextInput's restart. */
class TextInputRecompose(
    private val value: String, private val onValueChange: JobAction, private val modifier: Modifier, private val enabled: Boolean,
    private val textStyle: TextStyleSpec?, private val keyboardOptions: KeyboardConfig?, private val keyboardActions: KeyboardCallbacks?,
    private val singleLine: Boolean, private val maxLines: Int, private val minLines: Int, private val transform: TextTransform?,
    private val onTextLayout: JobAction?, private val interactionSource: InteractionState?, private val cursorBrush: CursorPaint?,
    private val decorationBox: ComposeFunction?, private val changed: Int, private val changed1: Int, private val defaults: Int,
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        PanelKt.TextInput(value, onValueChange, modifier, enabled, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines,
            transform, onTextLayout, interactionSource, cursorBrush, decorationBox, p1 as Composer, BackHandlerKt.updateChangedFlags(changed or 1),
            BackHandlerKt.updateChangedFlags(changed1), defaults)
        return UnitValue.INSTANCE
    }
}

/** BasicTextField(String) under TextFieldKt: PanelKt.TextInput. */
object TextFieldKt {
    /**
     * Unlike BasicTextField, whose parameters are typed, this stub casts callbacks,
     * visualTransformation, interactionSource and cursorBrush to the types PanelKt.TextInput
     * takes, so a non-null argument of any other type throws ClassCastException here at runtime
     * instead of failing to compile.
     */
    @JvmStatic
    fun drawPanel(
        text: String, onValueChange: JobAction, modifier: Modifier, enabled: Boolean, style: TextStyle?, keyboardOptions: KeyboardConfig?,
        callbacks: ActionCallbacks?, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: VisualTransform?,
        onTextLayout: JobAction?, interactionSource: InteractionSink?, cursorBrush: SelectionRange?, decorationBox: TextState?, composer: Composer,
        changed: Int, changed1: Int, defaults: Int,
    ) = PanelKt.TextInput(text, onValueChange, modifier, enabled, style, keyboardOptions, callbacks as KeyboardCallbacks?, singleLine, maxLines,
        minLines, visualTransformation as TextTransform?, onTextLayout, interactionSource as InteractionState?, cursorBrush as CursorPaint?,
        decorationBox, composer, changed, changed1, defaults)
}
