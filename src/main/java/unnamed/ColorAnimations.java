/*
 * Animates a color, given as a packed long, toward a target by passing it to the generic value
 * animator with a converter that the composer remembers between calls. The converter is rebuilt
 * only when the target's color space changes or nothing has been remembered yet.
 */
package unnamed;

public abstract class ColorAnimations {
    public static final AnimSpec defaultAnimation = CoreUtils.createSpec(0.0f, 0.0f, null, 7);

    public static final AnimatedState animateColor(long targetColor, FiniteSpec customAnimation, Composer customComposer, int customParam, int mask) {
        // Bit 2 of mask means no spec was supplied, so the shared default spec is used.
        AnimationSpecBase animation = (mask & 2) != 0 ? ColorAnimations.defaultAnimation : customAnimation;

        boolean isChanged = customComposer.changed(ThemeData.colorSpaceOf(targetColor));
        Object composedState = customComposer.rememberedValue();

        if (isChanged || composedState == ComposerEmpty.empty) {
            ColorSpaceInfo colorSpace = ThemeData.colorSpaceOf(targetColor);
            SharedLambda toVector = SharedLambda.colorToVector;
            CapturingLambda convert = new CapturingLambda(5, colorSpace);
            Converter converterColor = Converters.floatConverter;
            Converter newConverter = new Converter(toVector, convert);
            customComposer.updateRememberedValue(newConverter);
            composedState = newConverter;
        }

        Converter converter = (Converter) composedState;

        ThemeData themeData = new ThemeData(targetColor);

        return Animations.animateValue(themeData, converter, animation, null, "ColorAnimation", customComposer, (customParam << 3) & 896, 8);
    }
}
