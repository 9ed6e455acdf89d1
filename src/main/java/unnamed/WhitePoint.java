package unnamed;

/**
 * Chromaticity coordinates (x and y) of a white point.
 */
public final class WhitePoint {

    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    /**
     * Converts the chromaticity coordinates into an XYZ color
     *
     * @return The equivalent XYZ color
     */
    public final float[] toXyz() {
        float x = this.x;
        float y = this.y;
        // This is xyY with Y = 1: X = x / y and Z = (1 − x − y) / y. For x 0.3127 and y 0.3290
        // that gives about (0.9505, 1.0, 1.0891). A y of 0 yields infinity or NaN.
        return new float[]{x / y, 1.0f, ((1.0f - x) - y) / y};
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WhitePoint)) {
            return false;
        }
        WhitePoint whitePoint = (WhitePoint) obj;
        // Float.compare makes NaN equal to itself and 0.0 differ from −0.0, which keeps equals
        // consistent with Float.hashCode.
        return Float.compare(this.x, whitePoint.x) == 0 && Float.compare(this.y, whitePoint.y) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    public final String toString() {
        return "WhitePoint(x=" + this.x + ", y=" + this.y + ')';
    }
}
