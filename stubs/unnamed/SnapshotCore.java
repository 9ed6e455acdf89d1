// Stand-in holder for library statics the files call on SnapshotCore; here the default methods of Kotlin's CoroutineContext.Element.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SnapshotCore {
    public static CoroutineContext withoutKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext.Element elementFor(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext combine(CoroutineContext context, CoroutineContext other) {
        return CoroutineContext.DefaultImpls.plus(context, other);
    }
}
