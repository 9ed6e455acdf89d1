/*
 * Holds a start anchor, an end anchor and a handlesCrossed flag, with value equality over all
 * three. copy builds a new Selection and uses a bit mask to choose which anchors come from the
 * existing one.
 */
package unnamed;

public final class Selection {
    public final SelectionAnchor start;
    public final SelectionAnchor end;
    public final boolean handlesCrossed;

    public Selection(SelectionAnchor start, SelectionAnchor end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }

    /**
     * Bit 1 of mask keeps the old start and bit 2 keeps the old end, while handlesCrossed always
     * comes from the argument. Example: mask 3 with true keeps both anchors and sets the flag.
     */
    public static Selection copy(Selection selection, SelectionAnchor start, SelectionAnchor end, boolean handlesCrossed, int mask) {
        if ((mask & 1) != 0) {
            start = selection.start;
        }
        if ((mask & 2) != 0) {
            end = selection.end;
        }
        // getClass() throws NullPointerException when selection is null, even if the mask bits did
        // not read it.
        selection.getClass();
        return new Selection(start, end, handlesCrossed);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Selection)) {
            return false;
        }
        Selection selection = (Selection) obj;
        return RuntimeHelpers.equalsNullSafe(this.start, selection.start) && RuntimeHelpers.equalsNullSafe(this.end, selection.end) && this.handlesCrossed == selection.handlesCrossed;
    }

    public final int hashCode() {
        int hashCode = this.start.hashCode();
        int result = hashCode * 31;
        // Combines start, end and the flag as ((start × 31 + end) × 31) + flag.
        return Boolean.hashCode(this.handlesCrossed) + ((this.end.hashCode() + result) * 31);
    }

    public final String toString() {
        return "Selection(start=" + this.start + ", end=" + this.end + ", handlesCrossed=" + this.handlesCrossed + ')';
    }
}
