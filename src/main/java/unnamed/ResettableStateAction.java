/*
 * Runs one of two zero-argument actions on a FocusState, chosen by classId.
 */
package unnamed;

public final class ResettableStateAction extends AbstractLambda implements Supplier {
    public final int classId;
    public final FocusState value;

    public ResettableStateAction(FocusState focusState, int classId) {
        super(0);
        this.classId = classId;
        this.value = focusState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // Id 0 returns a new wrapper holding the packed value from the state; any other id
                // clears isResetting and returns the unit value.
                long packed = ((ValueWrapper) this.value.stateHolder.getValue()).value;
                return new ValueWrapper(packed);
            }
            case 1:
                this.value.isResetting = false;
                return UnitValue.INSTANCE;
            default:
                this.value.isResetting = false;
                return UnitValue.INSTANCE;
        }
    }
}
