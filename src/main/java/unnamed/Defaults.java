/*
 * Shared constants: an offset made of two NaN values, a converter built from the offset lambdas,
 * and a default spec whose value is the pair (0.01, 0.01) packed by UiHelpers.packFloats.
 */
package unnamed;

public abstract class Defaults {
    public static final FloatPair unsetOffset = new FloatPair(Float.NaN, Float.NaN);
    public static final Converter defaultSpring;
    public static final long defaultSize;
    public static final AnimSpec defaultVector;

    static {
        OffsetLambda toVector = OffsetLambda.toVector;
        OffsetLambda fromVector = OffsetLambda.fromVector;
        Converter floatConverter = Converters.floatConverter;
        defaultSpring = new Converter(toVector, fromVector);
        defaultSize = UiHelpers.packFloats(0.01f, 0.01f);
        defaultVector = new AnimSpec(new ValueWrapper(defaultSize));
    }
}
