// Stand-in holder for library statics the files call on TopAppBarKt; here Compose text's offset-mapping range checks.
package unnamed;

public final class TopAppBarKt {
    public static void validateEncode(int transformed, int transformedLength, int original) {
        if (transformed < 0 || transformed > transformedLength) {
            throw new IllegalStateException("Offset " + original + " maps to " + transformed + ", outside the transformed text [0, " + transformedLength + "]");
        }
    }

    public static void validateDecode(int original, int originalLength, int transformed) {
        if (original < 0 || original > originalLength) {
            throw new IllegalStateException("Offset " + transformed + " maps to " + original + ", outside the original text [0, " + originalLength + "]");
        }
    }
}
