/*
 * Pairs a ValueProducer with an AtomicReference starting at null, both exposed as public final
 * fields.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicCache {

    public final ValueProducer source;
    public final AtomicReference reference;

    public AtomicCache(ValueProducer valueProducer) {
        this.source = valueProducer;
        this.reference = new AtomicReference<>(null);
    }
}
