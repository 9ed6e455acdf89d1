/*
 * Restores a SnapshotMutableStateImpl from a parcel that holds the value first and then an int
 * policy code. Both createFromParcel overloads go through readState. Without a class loader, the
 * value is read with the loader of StateCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return readState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array element type is SnapshotMutableStateImpl, matching what readState returns.
        return new SnapshotMutableStateImpl[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readState(parcel, null);
    }

    public static SnapshotMutableStateImpl readState(Parcel parcel, ClassLoader classLoader) {
        Object value = parcel.readValue(classLoader == null ? StateCreator.class.getClassLoader() : classLoader);
        int i = parcel.readInt();
        SnapshotMutationPolicy ph;
        // Code 0 selects neverEqualPolicy, 1 selects defaultPolicy and 2 selects
        // referentialEqualityPolicy. Any other code, such as 3, throws IllegalStateException
        // naming it.
        if (i != 0) {
            if (i == 1) {
                ph = StatePolicies.defaultPolicy;
            } else {
                if (i != 2) {
                    throw new IllegalStateException("Unsupported MutableState policy " + i + " was restored");
                }
                ph = StatePolicies.referentialEqualityPolicy;
            }
        } else {
            ph = StatePolicies.neverEqualPolicy;
        }
        return new SnapshotMutableStateImpl(value, ph);
    }
}
