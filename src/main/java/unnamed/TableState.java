package unnamed;

import java.util.Map;

/**
 * A measure result with a fixed width and height (c() and d()) and alignment lines (a()).
 */
public final class TableState implements LayoutResult {
    public final int width;
    public final int height;
    public final Map lines;
    public final Tk placement;
    public final LookaheadCapablePlaceable owner;

    public TableState(int width, int height, Map lines, Tk placement, LookaheadCapablePlaceable owner) {
        this.width = width;
        this.height = height;
        this.lines = lines;
        this.placement = placement;
        this.owner = owner;
    }

    @Override
    public final Map a() {
        return this.lines;
    }

    @Override
    public final void b() {
        PlacementScope scope = this.owner.placementScope;
        // Placement runs against the owner's scope as it is at call time, not at construction.
        this.placement.k(scope);
    }

    @Override
    public final int c() {
        return this.width;
    }

    @Override
    public final int d() {
        return this.height;
    }

    @Override
    public final Tk e() {
        // Always returns null, even though a placement is held.
        return null;
    }
}
