/*
 * A one-argument action that puts the given annotated text in place of the current selection and
 * returns whether it acted. When disabled it returns false. With a command handler, a two-step
 * edit list goes through the edit state's processor, and the result is dispatched and passed to
 * the updater. Without one, the string is spliced directly and the cursor placed after the
 * inserted text. Both enabled paths return true.
 */
package unnamed;

import java.util.List;

public final class SelectionReplacer extends AbstractLambda implements JobAction {
    public final boolean enabled;
    public final EditState editState;
    public final EditorValue selection;

    public SelectionReplacer(
        boolean hasSelection,
        EditState edits,
        TextPlaceholder placeholder,
        EditorValue value
    ) {
        super(1);

        this.enabled = hasSelection;
        this.editState = edits;
        this.selection = value;
    }

    @Override
    public final Object invoke(Object result_) {
        final var result = (AnnotatedText) result_;
        if (!this.enabled) return false;
        else {
            final var cmdHandler = this.editState.commandHandler;
            final var updater = this.editState.updater;

            Handled handled;
            // handled stays null exactly when there is no command handler, which selects the
            // direct splice below.
            if (cmdHandler != null) {
                // A NoOpEdit followed by a ReplaceEdit of the result forms the list the processor
                // applies to produce the new value.
                final List edits = Lists.listOf(new EditStep[]{
                    new NoOpEdit(),
                    new ReplaceEdit(result, 1)
                });

                final EditorValue newValue = this.editState
                    .processor.process(edits);

                cmdHandler.dispatch(null, newValue);
                updater.update(newValue);
                handled = Handled.HANDLED;
            } else handled = null;

            if (handled == null) {
                final var value = this.selection;
                final String text = value.annotatedText.text;

                // The selection is packed as start (high bits) and end (low bits)
                final long range = value.selectionRange;
                final int selectionStart = (int) (range >> 32);
                final int selectionEnd = (int) (range & 0xffffffffL);
                // A reversed selection is rejected before the splice.
                if (selectionEnd < selectionStart) {
                    throw new IndexOutOfBoundsException("End index (" + selectionEnd + ") is less than start index (" + selectionStart + ").");
                }

                // Keeps text before selectionStart, inserts result, then keeps text from
                // selectionEnd; e.g. "hello" with selection 1 to 3 and result "XY" becomes
                // "hXYlo".
                final String replaced = new StringBuilder()
                    .append(text, 0, selectionStart)
                    .append(result)
                    .append(text, selectionEnd, text.length())
                    .toString();

                // The cursor lands right after the inserted text: in the example above, start 1
                // plus length 2 gives cursor 3, stored as an empty range.
                final int cursor = result.text.length() + selectionStart;
                updater.update(new EditorValue(
                    replaced,
                    SearchBarComposables.textRangeOf(cursor, cursor),
                    4
                ));
            }

            return true;
        }
    }
}
