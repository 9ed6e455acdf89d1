/*
 * Immutable measure result: width, height and alignment lines come back exactly as passed in,
 * getRulers always returns null, and placeChildren runs the stored placement block.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * A measure result with a fixed width and height and alignment lines.
 */
public final class TableState implements LayoutResult {
    public final int width;
    public final int height;
    /**
     * Returned without copying, so getAlignmentLines shows the caller's map as is.
     */
    public final Map lines;
    public final Function1 placement;
    public final LookaheadCapablePlaceable owner;

    public TableState(int width, int height, Map lines, Function1 placement, LookaheadCapablePlaceable owner) {
        this.width = width;
        this.height = height;
        this.lines = lines;
        this.placement = placement;
        this.owner = owner;
    }

    @Override
    public final Map getAlignmentLines() {
        return this.lines;
    }

    @Override
    public final void placeChildren() {
        // The placement scope is read from owner at each call rather than captured at
        // construction.
        PlacementScope scope = this.owner.placementScope;
        this.placement.invoke(scope);
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final Function1 getRulers() {
        return null;
    }
}
