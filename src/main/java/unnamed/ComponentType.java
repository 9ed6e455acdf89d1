/*
 * Wraps an int type id with equality and a hash based only on that id; toString names ids 0
 * through 6 as component kinds.
 */
package unnamed;

public final class ComponentType {

    public final int typeId;

    public ComponentType(int i) {
        this.typeId = i;
    }

    /**
     * Plain int comparison, used by toString for each case.
     */
    public static final boolean areEqual(int i, int i2) {
        return i == i2;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ComponentType)) {
            return false;
        }
        return this.typeId == ((ComponentType) obj).typeId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.typeId);
    }

    public final String toString() {
        int i = this.typeId;
        // Example: 4 prints Tab, while 7 or -1 match no case and print Unknown.
        return areEqual(i, 0) ? "Button" :
               areEqual(i, 1) ? "Checkbox" :
               areEqual(i, 2) ? "Switch" :
               areEqual(i, 3) ? "RadioButton" :
               areEqual(i, 4) ? "Tab" :
               areEqual(i, 5) ? "Image" :
               areEqual(i, 6) ? "DropdownList" :
               "Unknown";
    }
}
