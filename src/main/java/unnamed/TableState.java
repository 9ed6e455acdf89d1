package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * A measure result with a fixed width and height (c() and d()) and alignment lines (a()).
 */
public final class TableState implements LayoutResult {
    public final int width;
    public final int height;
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
    public final Map a() {
        return this.lines;
    }

    @Override
    public final void b() {
        PlacementScope scope = this.owner.placementScope;
        // Placement runs against the owner's scope as it is at call time, not at construction.
        this.placement.invoke(scope);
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
    public final Function1 e() {
        // Always returns null, even though a placement is held.
        return null;
    }
}
