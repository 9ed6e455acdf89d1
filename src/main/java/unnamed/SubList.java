/*
 * A read-only view over a range of a BaseList. The constructor checks fromIndex and toIndex
 * against the parent's size and stores the offset and length, and get shifts each index by the
 * offset.
 */
package unnamed;

import java.util.RandomAccess;

public final class SubList extends BaseList implements RandomAccess {
    public final BaseList parentList;
    public final int offset;
    public final int size;

    public SubList(BaseList list, int fromIndex, int toIndex) {
        this.parentList = list;
        this.offset = fromIndex;
        InternalUtils.checkRangeIndexes(fromIndex, toIndex, list.getSize());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int i) {
        int currentSize = this.size;
        // Indices are checked against the view's own size. For a view over 2 to 5, get(2) reads
        // parent index 4 and get(3) throws.
        if (i >= 0 && i < currentSize) {
            return parentList.get(i + offset);
        }
        throw new IndexOutOfBoundsException(Preconditions.formatPair(i, currentSize, "index: ", ", size: "));
    }
}
