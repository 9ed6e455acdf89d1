/*
 * Continuation that stores the value it resumes with and re-enters SuspendOperations.run, passing
 * itself.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {

    public TaskOwner owner;
    public TaskDispatcher dispatcher;
    public Object result;
    public int flags;

    public SuspendingContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags and keeps all the other bits.
        this.flags |= Integer.MIN_VALUE;
        return SuspendOperations.run(null, null, this);
    }
}
