package unnamed;

/**
 * The steps of a row or column measure policy: a child's main and cross axis sizes, the constraints for a child, the
 * children's main axis positions, and their placement.
 */
public interface TextLayoutSolver {
    LayoutResult placeHelper(PlaceableItem[] placeables, LayoutScope scope, int[] positions, int mainSize, int crossSize);

    int mainAxisSize(PlaceableItem placeable);

    void populateMainAxisPositions(int totalSize, LayoutScope scope, int[] sizes, int[] outPositions);

    long createConstraints(int minMain, int maxMain, int maxCross, boolean clampToLimit);

    int crossAxisSize(PlaceableItem placeable);
}
