/*
 * A one-argument callback whose kind picks its job: kind 0 marks the renderer dirty and calls its
 * invalidate callback, and any other kind draws the renderer's root group scaled by its scaleX and
 * scaleY.
 */
package unnamed;

public final class StateUpdateLambda extends AbstractLambda implements JobAction {

    public final int kind;
    public final VectorRenderer state;
    public StateUpdateLambda(VectorRenderer state, int kind) {
        super(1);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ChangeEvent event = (ChangeEvent) obj;
                VectorRenderer changedState = this.state;
                changedState.dirty = true;
                changedState.invalidateCallback.get();
                return UnitValue.INSTANCE;
            default:
                DrawingScope drawScope = (DrawingScope) obj;
                VectorRenderer drawState = this.state;
                GroupNode root = drawState.root;
                float scaleX = drawState.scaleX;
                float scaleY = drawState.scaleY;
                DrawingContext context = drawScope.getDrawContext();
                long savedSize = context.getSize();

                // The canvas is saved before scaling, and Preconditions.restoreCanvas gets the
                // size read earlier from a finally block, so it runs even when drawing the root
                // throws.
                context.getCanvas().save();
                try {
                    context.transform.scale(scaleX, scaleY, 0L);
                    root.draw(drawScope);
                    return UnitValue.INSTANCE;
                } finally {
                    Preconditions.restoreCanvas(context, savedSize);
                }
        }
    }
}
