package unnamed;

/**
 * Line layout over PlacedItem content, with per-item line count and length queries.
 */
public interface TextLayoutSolver {
    LayoutResult layoutLines(PlaceableItem[] text, LayoutScope paint, int[] row, int col, int key);

    int getLineCount(PlaceableItem text);

    void fillLineMetrics(int paint, LayoutScope col, int[] key, int[] text);

    long findOffset(int row, int col, int paint, boolean key);

    int getLineLength(PlaceableItem text);
}
