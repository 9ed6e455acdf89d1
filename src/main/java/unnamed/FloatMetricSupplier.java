/*
 * Each call reads the owner's current LazyListState through stateRef and returns a Float, so the
 * value follows layout and scroll changes. Mode 0 measures the viewport along the scroll axis,
 * adjusted by the content paddings. Mode 1 and the default turn the scroll position's index and
 * offset into one number: index times 500 plus offset.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Computes a float metric from the owner's layout state; mode selects which one.
public final class FloatMetricSupplier extends Lambda implements Function0 {
    public final int mode;
    public final LazySemanticsOwner owner;

    public FloatMetricSupplier(LazySemanticsOwner owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int nextCursor;
        switch (this.mode) {
            case 0:
                LazyListState lr = this.owner.stateRef.state;
                if (lr.getLayoutInfo().orientation == Orientation.Vertical) {
                    LayoutResult measureResult = lr.getLayoutInfo().measureResult;
                    // Shifting left and then arithmetically right by 32 keeps the low 32 bits of
                    // the packed size. The else branch keeps the high 32 bits.
                    nextCursor = (int) ((IntSizes.pack(measureResult.getWidth(), measureResult.getHeight()) << 32) >> 32);
                } else {
                    LayoutResult measureResult = lr.getLayoutInfo().measureResult;
                    nextCursor = (int) (IntSizes.pack(measureResult.getWidth(), measureResult.getHeight()) >> 32);
                }
                // Adds beforeContentPadding and subtracts afterContentPadding, so an extent of
                // 1000 with paddings 20 and 30 gives 990.
                return Float.valueOf(nextCursor - (-lr.getLayoutInfo().beforeContentPadding + lr.getLayoutInfo().afterContentPadding));
            case 1:
                LazyListState lr2 = this.owner.stateRef.state;
                // Index 3 with offset 40 gives 1540.
                return Float.valueOf((((IntState) lr2.scrollPosition.index).getIntValue() * 500) + ((IntState) lr2.scrollPosition.scrollOffset).getIntValue());
            default:
                LazyListState lr3 = this.owner.stateRef.state;
                int row = ((IntState) lr3.scrollPosition.index).getIntValue();
                int column = ((IntState) lr3.scrollPosition.scrollOffset).getIntValue();
                // When lr3.getCanScrollBackward() holds, the key is raised by 100, so row 2, column 7 gives 1107.
                if (lr3.getCanScrollBackward()) {
                    return Float.valueOf((row * 500) + column + 100);
                }
                return Float.valueOf((row * 500) + column);
        }
    }
}
