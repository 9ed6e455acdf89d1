// Stand-in holder for library statics the files call on TopAppBarKt; here Compose text's offset-mapping range checks and foundation's Image.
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

    /**
     * Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter): a layout sized and
     * drawn by the painter. Bit 32 of defaults: alpha is default (1).
     */
    public static void Image(ImagePainter painter, String contentDescription, Modifier modifier, Object alignment, Object contentScale, float alpha,
            Object colorFilter, Composer composer, int changed, int defaults) {
        // Alignment, contentScale and colorFilter are ignored in this stub, unlike Compose's
        // Image, which applies all three when drawing the painter.
        Modifier content = Elements.semantics(modifier, contentDescription).then(new PainterElement(painter, (defaults & 32) != 0 ? 1.0f : alpha));
        Layouts.layout(content, BoxLayouts.policyFor(Alignments.topStart, false), composer, inner -> kotlin.Unit.INSTANCE);
    }
}
