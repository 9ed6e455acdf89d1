package unnamed;

/**
 * One shared instance, EMPTY. Executing always updates the slots with 0, whatever the inputs.
 */
public final class EmptyRenderer extends Renderer {
    public static final EmptyRenderer EMPTY = new EmptyRenderer(0, 0, 3);

    @Override
    public final void execute(RenderScope args, Applier applier, RenderState slots, RenderOffset manager) {
        slots.update(0);
    }

    public EmptyRenderer(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
