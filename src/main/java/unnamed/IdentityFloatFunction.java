package unnamed;

/**
 * Returns its input unchanged, e.g. transform(0.3f) is 0.3f.
 */
public final class IdentityFloatFunction implements FloatTransform {
    @Override
    public final float transform(float fraction) {
        return fraction;
    }
}
