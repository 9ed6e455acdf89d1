/*
 * Answers a scroll-edge question about a ScrollableState each time it is invoked, choosing the
 * check by classId and reading the current values rather than a cached result.
 */
package unnamed;

public final class ScrollCanScrollPredicate extends AbstractLambda implements Supplier {
    public final int classId;
    public final ScrollableState value;

    public ScrollCanScrollPredicate(ScrollableState scrollableState, int classId) {
        super(0);
        this.classId = classId;
        this.value = scrollableState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Scrolled away from the start
                return this.value.position.getIntValue() > 0;
            default: {
                // Not yet at the end
                ScrollableState scrollableState = this.value;
                // Once position reaches maxPosition this returns false.
                return scrollableState.position.getIntValue() < scrollableState.maxPosition.getIntValue();
            }
        }
    }
}
