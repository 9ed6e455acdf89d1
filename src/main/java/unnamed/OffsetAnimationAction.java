/*
 * Turns drag deltas into a bounded offset and fires one feedback call each time the offset reaches
 * a stop. invoke adds half of each delta to offsetState and clamps the sum to [-21, 0] when
 * isReversed holds, or to [0, 21] otherwise. Offsets in the bands 1 to 20 or -20 to -1 re-arm
 * edgeHandled. Offsets at -21, 0 or 21 call perform(0), but only while edgeHandled is false, and
 * then set it, so staying at a stop fires once.
 */
package unnamed;

public final class OffsetAnimationAction implements BinaryAction {
    public final FeedbackPerformer callback;
    public final StateHolder offsetState;
    public final StateHolder isReversed;
    public final StateHolder edgeHandled;

    public OffsetAnimationAction(FeedbackPerformer callback, StateHolder offsetState, StateHolder isReversed, StateHolder edgeHandled) {
        this.callback = callback;
        this.offsetState = offsetState;
        this.isReversed = isReversed;
        this.edgeHandled = edgeHandled;
    }

    @Override
    public final Object invoke(Object scopeArg, Object deltaArg) {
        ActionScope scope = (ActionScope) scopeArg;
        float floatValue = ((Float) deltaArg).floatValue();
        StateHolder offset = this.offsetState;
        // Only half the delta is applied. For example, offset 10 with delta 6 gives 13.
        float newOffset = (floatValue / 2) + ((Number) offset.getValue()).floatValue();
        offset.setValue(((Boolean) this.isReversed.getValue()).booleanValue() ? MathUtils.coerceIn(newOffset, -21.0f, 0.0f) : MathUtils.coerceIn(newOffset, 0.0f, 21.0f));
        float currentOffset = ((Number) offset.getValue()).floatValue();
        StateHolder handled = this.edgeHandled;
        // Offsets strictly between 0 and 1, or between 20 and 21, in magnitude match neither
        // branch, so they leave edgeHandled as it is.
        if ((-20.0f <= currentOffset && currentOffset <= -1.0f) || (1.0f <= ((Number) offset.getValue()).floatValue() && ((Number) offset.getValue()).floatValue() <= 20.0f)) {
            handled.setValue(Boolean.FALSE);
        } else if ((((Number) offset.getValue()).floatValue() == -21.0f || ((Number) offset.getValue()).floatValue() == 0.0f || ((Number) offset.getValue()).floatValue() == 21.0f) && !((Boolean) handled.getValue()).booleanValue()) {
            ((FeedbackPerformerImpl) this.callback).perform(0);
            handled.setValue(Boolean.TRUE);
        }
        return UnitResult.INSTANCE;
    }
}
