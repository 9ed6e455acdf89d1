/*
 * A finite spring animation over values that a converter maps to and from vectors. The constructor
 * computes the per-component target, the total duration and the end velocity once. valueAt and
 * velocityAt then evaluate the spring per component at a play time. SpringState holds the spec and
 * scratch vectors that are allocated on first use and then reused, so valueAt overwrites the same
 * valueVector on each call. Once isFinishedAt reports true, both queries return the precomputed
 * final value and end velocity.
 */
package unnamed;

public final class SpringAnimation implements TimedAnimation {

    public final SpringState state;

    public final ValueConverter typeConverter;

    public final Object initialValue;

    public final AnimVector initialVector;

    public final AnimVector initialVelocityVector;

    public final Object finalValue;

    public final long durationNanos;

    public final AnimVector endVelocity;

    public SpringAnimation(SpringConfig spring, ValueConverter typeConverter, Object initialValue, AnimVector initialVelocity) {
        this.state = new SpringState(spring.spec);
        this.typeConverter = typeConverter;
        this.initialValue = initialValue;
        final AnimVector startVector = (AnimVector) typeConverter.toVector.invoke(initialValue);
        initialVector = startVector;
        initialVelocityVector = VectorUtils.copyVector(initialVelocity);

        // The target vector is created on first use with the same shape as the start vector.
        if (state.targetVector == null) state.targetVector = startVector.newVector();

        for (int index = 0, size = state.targetVector.size(); index < size; ++index) {
            // Each target component comes from the spec's ratio of that component's start value
            // and initial velocity.
            state.targetVector.set(state.spec.ratio(startVector.get(index), initialVelocity.get(index)), index);
        }

        // The final value is the target vector converted back into the animated type.
        finalValue = typeConverter.fromVector.invoke(state.targetVector);

        if (state.velocityVector == null) state.velocityVector = initialVector.newVector();

        // The duration is the largest per-component duration, so the slowest component decides it;
        // e.g. components needing 300 ms and 450 ms give 450 ms.
        long maxDuration = 0;
        for (int index = 0, size = state.velocityVector.size(); index < size; ++index) {
            maxDuration = Math.max(
                maxDuration,
                state.spec.durationFor(initialVelocity.get(index))
            );
        }

        durationNanos = maxDuration;

        // The end velocity is the spring velocity evaluated at durationNanos from the initial
        // vector and velocity.
        this.endVelocity = VectorUtils.copyVector(
            state.velocityFromSpring(
                durationNanos,
                initialVector,
                initialVelocity
            )
        );

        // Clamp the end velocity to the state's threshold
        for (int index = 0, size = endVelocity.size(); index < size; ++index) {
            final float threshold = state.threshold;
            // Each component is clamped to plus or minus the threshold; with threshold 2, -5
            // becomes -2 and 1.5 stays 1.5.
            endVelocity.set(ComposeHelpers.clamp(endVelocity.get(index), -threshold, threshold), index);
        }
    }

    @Override
    public final boolean isInfinite() { return false; }

    @Override
    public final Object valueAt(long playTimeNanos) {
        // At and after the finished time the precomputed final value is returned, without
        // evaluating the spring.
        if (isFinishedAt(playTimeNanos)) return finalValue;

        final JobAction fromVector = typeConverter.fromVector;
        final SpringState current = state;
        // The scratch value vector is shared state, so a result vector passed to fromVector is
        // overwritten by the next call.
        if (current.valueVector == null) current.valueVector = initialVector.newVector();

        for (int index = 0, size = current.valueVector.size(); index < size; ++index) {
            current.valueVector.set(
                current.spec.valueFor(
                    initialVector.get(index),
                    initialVelocityVector.get(index),
                    playTimeNanos
                ),
                index
            );
        }

        return fromVector.invoke(current.valueVector);
    }

    @Override
    public final long getDurationNanos() { return durationNanos; }

    @Override
    public final ValueConverter getTypeConverter() { return typeConverter; }

    @Override
    public final Object getFinalValue() { return finalValue; }

    @Override
    public final AnimVector velocityAt(long playTimeNanos) {
        // At and after the finished time the clamped end velocity computed in the constructor is
        // returned.
        if (isFinishedAt(playTimeNanos)) return endVelocity;

        return state.velocityFromSpring(
            playTimeNanos,
            initialVector,
            initialVelocityVector
        );
    }
}
