/*
 * Captures every argument of one text field composition so the call can be replayed. invoke
 * receives the composer and a change value, recomputes the stored change masks, calls
 * TextFieldKt.drawPanel with the saved arguments and returns Unit. All fields are final, so each
 * replay repeats the same call with the same inputs.
 */
package unnamed;

public final class ComposeContentLambda extends FunctionBase implements BinaryFunction {
    public final String text;
    public final JobAction onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle style;
    public final KeyboardConfig keyboardOptions;
    public final ActionCallbacks callbacks;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final VisualTransform visualTransformation;
    public final JobAction onPlaceholder;
    public final InteractionSink cursorBrush;
    public final SelectionRange selection;
    public final TextState state;
    public final int flags1;
    public final int flags2;
    public final int flags3;

    public ComposeContentLambda(String text, JobAction onValueChange, Modifier modifier, boolean enabled, TextStyle style,
            KeyboardConfig keyboardOptions, ActionCallbacks callbacks, boolean singleLine, int maxLines, int minLines,
            VisualTransform visualTransformation, JobAction onPlaceholder, InteractionSink cursorBrush,
            SelectionRange selection, TextState state, int flags1, int flags2, int flags3) {
        super(2);
        this.text = text;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.style = style;
        this.keyboardOptions = keyboardOptions;
        this.callbacks = callbacks;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.visualTransformation = visualTransformation;
        this.onPlaceholder = onPlaceholder;
        this.cursorBrush = cursorBrush;
        this.selection = selection;
        this.state = state;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        // Only the first mask gets bit 0 forced on before updating, and the third mask is passed
        // through untouched. In StyledText and PaddedText below, bit 0 together with valid
        // defaults makes the callee keep its passed arguments instead of recomputing defaults.
        int changed1 = BackHandlerKt.updateChangedFlags(this.flags1 | 1);
        int changed2 = BackHandlerKt.updateChangedFlags(this.flags2);
        SelectionRange selection = this.selection;
        TextState state = this.state;
        InteractionSink cursorBrush = this.cursorBrush;
        int flags3 = this.flags3;
        TextFieldKt.drawPanel(this.text, this.onValueChange, this.modifier, this.enabled, this.style, this.keyboardOptions,
                this.callbacks, this.singleLine, this.maxLines, this.minLines, this.visualTransformation,
                this.onPlaceholder, cursorBrush, selection, state, composer, changed1, changed2, flags3);
        return UnitValue.INSTANCE;
    }
}
