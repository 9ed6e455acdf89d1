package unnamed;

/**
 * Singleton that is both an element and its own key, which is why getKey returns this.
 */
public final class EmptyContext implements ContextElement, ContextKey {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return SnapshotCore.withoutKey(this, key);
    }

    @Override
    public final Object fold(Object obj, BinaryFunction operation) {
        // The operation is applied once, to the accumulator and this element.
        return operation.invoke(obj, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return SnapshotCore.elementFor(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return SnapshotCore.combine(this, context);
    }
}
