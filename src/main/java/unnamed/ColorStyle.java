/*
 * Foreground style that wraps a single long color value and has no brush; equality, luminance and
 * the text form are all worked out by ThemeData helpers from that long.
 */
package unnamed;

public final class ColorStyle implements ForegroundStyle {
    public final long value;

    public ColorStyle(long value) {
        this.value = value;
        // A value of 16 is refused at construction; as the message says, that case belongs to
        // TextForegroundStyle.Unspecified rather than to a ColorStyle.
        if (value == 16L) {
            throw new IllegalArgumentException("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorStyle)) {
            return false;
        }
        ColorStyle colorStyle = (ColorStyle) obj;
        // Equality follows ThemeData.same on the two values, not a raw comparison of the longs.
        if (!ThemeData.same(this.value, colorStyle.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final long getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int seed = ThemeData.seed;
        return Long.hashCode(this.value);
    }

    @Override
    public final FillBrush getBrush() {
        return null;
    }

    @Override
    public final float getLuminance() {
        return ThemeData.luminance(this.value);
    }

    @Override
    public final String toString() {
        return "ColorStyle(value=" + ThemeData.format(this.value) + ")";
    }
}
