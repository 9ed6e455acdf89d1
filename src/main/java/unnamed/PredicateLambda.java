/*
 * Answers a question about a transition state with no arguments, and kind picks which question.
 * Kind 0 reports whether both the current and the target state are PostExit, and any other kind
 * returns the owner's isRunning result.
 */
package unnamed;

public final class PredicateLambda extends FunctionBase implements Supplier {
    public final int kind;
    public final TransitionState owner;

    public PredicateLambda(TransitionState owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TransitionState transition = this.owner;
                Object current = transition.currentState();
                EnterExitState postExit = EnterExitState.PostExit;
                // Both the current state and the target state's stored value must be PostExit; a
                // transition still heading there gives false.
                return Boolean.valueOf(current == postExit && transition.targetState.getValue() == postExit);
            default:
                return this.owner.isRunning();
        }
    }
}
