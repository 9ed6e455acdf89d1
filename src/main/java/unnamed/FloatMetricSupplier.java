package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Computes a float metric from the owner's layout state; mode selects which one.
public final class FloatMetricSupplier extends Lambda implements Function0 {
    public final int mode;
    public final vr owner;

    public FloatMetricSupplier(vr owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int nextCursor;
        switch (this.mode) {
            case 0:
                Lr lr = this.owner.r.a;
                if (lr.g().n == Ax.Vertical) {
                    LayoutResult measureResult = lr.g().q;
                    // Left shift then arithmetic right shift by 32 keeps the low half of the
                    // packed pair, sign-extended. The other branch keeps the high half.
                    nextCursor = (int) ((R1.g(measureResult.c(), measureResult.d()) << 32) >> 32);
                } else {
                    LayoutResult measureResult = lr.g().q;
                    nextCursor = (int) (R1.g(measureResult.c(), measureResult.d()) >> 32);
                }
                return Float.valueOf(nextCursor - (-lr.g().k + lr.g().o));
            case 1:
                Lr lr2 = this.owner.r.a;
                // Row times 500 plus column gives one key, so row 2, column 7 gives 1007. Keys
                // stay distinct only while the column is below 500.
                return Float.valueOf((((qy) lr2.d.b).g() * 500) + ((qy) lr2.d.c).g());
            default:
                Lr lr3 = this.owner.r.a;
                int row = ((qy) lr3.d.b).g();
                int column = ((qy) lr3.d.c).g();
                // When lr3.a() holds, the key is raised by 100, so row 2, column 7 gives 1107.
                if (lr3.a()) {
                    return Float.valueOf((row * 500) + column + 100);
                }
                return Float.valueOf((row * 500) + column);
        }
    }
}
