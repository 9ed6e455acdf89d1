/*
 * Picks the theme values a composition uses: the shared DEFAULT instance when colors and
 * typography equal the defaults, otherwise a ThemeValues held in the composer. Each branch opens
 * and closes its own replace group, so the slot layout stays consistent whichever branch runs.
 */
package unnamed;

/** Utility for acquiring the default theme */
public abstract class DefaultTheme {
    public static final ThemeValues DEFAULT = new ThemeValues();

    /** Provides the default theme values. */
    public static final ThemeValues rememberDefault(Composer composer) {
        final ThemeColors colors = ThemeDefaults.COLORS;
        final ThemeTypography typography = TypographyDefaults.TYPOGRAPHY;

        ThemeValues theme;
        // With the default colors and typography the shared instance is returned
        if (colors.equals(ThemeDefaults.COLORS)
            && typography.equals(TypographyDefaults.TYPOGRAPHY)) {
            composer.startReplaceGroup(345962472);
            composer.endReplaceGroup(false);
            theme = DefaultTheme.DEFAULT;
        } else {
            composer.startReplaceGroup(346016319);
            // The non-short-circuit | makes the composer record both inputs; a new instance is
            // stored when either input changed or nothing was remembered yet.
            boolean changed = composer.changed(colors) | composer.changed(typography);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == ComposerEmpty.EMPTY) {
                remembered = new ThemeValues();
                composer.updateRememberedValue(remembered);
            }
            theme = (ThemeValues) remembered;
            composer.endReplaceGroup(false);
        }
        return theme;
    }
}
