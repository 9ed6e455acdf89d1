/*
 * Ties a SelectionHighlighter to a start and an end index, all fixed at construction; no order
 * between start and end is checked.
 */
package unnamed;

public final class TextLayoutRange {
    public final SelectionHighlighter textLayout;
    public final int start;
    public final int end;

    public TextLayoutRange(SelectionHighlighter textLayout, int start, int end) {
        this.textLayout = textLayout;
        this.start = start;
        this.end = end;
    }
}
