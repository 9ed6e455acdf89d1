/*
 * Provides one coroutine context element that is its own key, so getKey returns the instance
 * itself. Lookup, removal and combining are passed to SnapshotCore, while fold applies the
 * operation once to the initial value and this element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext.Element, CoroutineContext.Key<EmptyContext> {

    public static final EmptyContext INSTANCE = new EmptyContext();
    /**
     * An alias, so both names refer to the one object.
     */
    public static final EmptyContext instance = INSTANCE;

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return SnapshotCore.withoutKey(this, key);
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        return operation.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return SnapshotCore.elementFor(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return SnapshotCore.combine(this, context);
    }
}
