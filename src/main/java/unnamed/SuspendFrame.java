/*
 * Continuation frame that, on resume, records the result, sets the sign bit of flags, and calls
 * ownerRef.continueWith with itself.
 */
package unnamed;

public final class SuspendFrame extends BaseContinuation {
    public SuspendTarget finalOwner;
    public Object result;
    public int flags;
    public final SuspendTarget ownerRef;

    public SuspendFrame(SuspendTarget owner, BaseContinuation completion) {
        super(completion);
        this.ownerRef = owner;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.ownerRef.continueWith(this);
    }
}
