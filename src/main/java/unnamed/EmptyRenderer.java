package unnamed;

/**
 * One shared instance, EMPTY. Measuring always updates constraints with 0, whatever the inputs.
 */
public final class EmptyRenderer extends Renderer {
    public static final EmptyRenderer EMPTY = new EmptyRenderer(0, 0, 3);

    @Override
    public final void measure(RenderScope scope, Applier targetInfo, RenderState constraints, RenderOffset offset) {
        constraints.update(0);
    }

    public EmptyRenderer(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
