package unnamed;

/**
 * Returns its input unchanged, e.g. alpha(0.3f) is 0.3f.
 */
public final class IdentityFloatFunction implements FloatTransform {
    @Override
    public final float alpha(float x) {
        return x;
    }
}
