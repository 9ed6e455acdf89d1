/*
 * Supplier task that walks a chain of targets. Each run asks ComposableLambdas.nextMatching for
 * the target after this one, using the controller's spacing. Mode 0 hands each found target to the
 * callback together with a new mode-0 task for that target, so the chain advances one step per
 * dispatch; when no target is found, the owner loads without one. Any other mode passes the next
 * target straight to the owner.
 */
package unnamed;

public final class ItemLoadTask extends AbstractLambda implements Supplier {
    public final int mode;
    public final LoadOwner owner;
    public final TargetNode target;
    public final DumpController source;
    public final long token;
    public final float scale;
    public final TaskCallback callback;
    public final boolean skipCache;
    public final boolean force;

    public ItemLoadTask(LoadOwner owner, TargetNode target, DumpController source, long token,
                        TaskCallback callback, boolean skipCache, boolean force, float scale, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.source = source;
        this.token = token;
        this.callback = callback;
        this.skipCache = skipCache;
        this.force = force;
        this.scale = scale;
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 0: {
                TargetNode spacedTarget = ComposableLambdas.nextMatching(this.target, this.source.getSpacing());
                boolean force = this.force;
                LoadOwner owner = this.owner;
                DumpController source = this.source;
                long token = this.token;
                TaskCallback callback = this.callback;
                boolean skipCache = this.skipCache;
                // A null result ends the chain, and the owner loads with the same source, token,
                // callback and flags but no target.
                if (spacedTarget == null) {
                    owner.loadWithoutTarget(source, token, callback, skipCache, force);
                    return UnitValue.INSTANCE;
                }
                // This throws NullPointerException if owner is null, before any child task is
                // built.
                owner.getClass();
                ItemLoadTask childFlow = new ItemLoadTask(
                        owner, spacedTarget, source, token, callback, skipCache, force,
                        this.scale, 0);
                // The callback receives the child task; running it repeats this step starting from
                // spacedTarget.
                callback.dispatch(spacedTarget, this.scale, force, childFlow);
                return UnitValue.INSTANCE;
            }
            default: {
                TargetNode spacedTarget = ComposableLambdas.nextMatching(this.target, this.source.getSpacing());
                TaskCallback callback = this.callback;
                boolean skipCache = this.skipCache;
                // In this mode the next target goes directly to loadTarget together with the
                // scale, and no child task is created.
                this.owner.loadTarget(spacedTarget, this.source, this.token, callback, skipCache, this.force, this.scale);
                return UnitValue.INSTANCE;
            }
        }
    }
}
