/*
 * Continuation frame for a SuspendTask: resume stores the result, sets the sign bit of
 * resultFlags, and re-enters owner.run with this frame so the task can read its saved fields.
 */
package unnamed;

public final class CoroutineFrame extends BaseContinuation {
    public final SuspendTask owner;
    public Object result;
    public int resultFlags;
    public Object[] stack;
    public BoundsRect context;
    public int label;
    public int flags;

    public CoroutineFrame(SuspendTask owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
