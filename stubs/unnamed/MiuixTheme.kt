// Stand-in for miuix's theme: the colour scheme (Colors) and its local, the component colour and margin defaults,
// switch colours; and for foundation's Column defaults under the names DefaultTheme gives them.
package unnamed

/** The colours a theme gives under the material3 names some files read (surface, surface tint); background. */
abstract class ColorPalette(@JvmField val baseSurface: Long, @JvmField val tint: Long) {
    abstract fun background(): Long
}

/**
 * miuix Colors: each colour a state holding a Color box (ThemeData), read as a field (primary.getValue()) or
 * through a getter. The light scheme is the only one: no file selects a dark one.
 */
class ThemeHolder : ColorPalette(SURFACE, PRIMARY) {
    private fun color(argb: Long): StateHolder = SnapshotMutableStateImpl(ThemeData(argb), StatePolicies.defaultPolicy)

    @JvmField val primary = color(PRIMARY)
    @JvmField val onPrimary = color(WHITE)
    @JvmField val secondary = color(0xFFE6E6E6L shl 32)
    @JvmField val onSecondary = color(WHITE)
    @JvmField val surface = color(SURFACE)
    @JvmField val onSurface = color(BLACK)
    @JvmField val surfaceVariant = color(0xFFF0F0F0L shl 32)
    @JvmField val onSurfaceVariant = color(0xFF8C8C8CL shl 32)
    @JvmField val background = color(0xFFF7F7F7L shl 32)
    @JvmField val onBackground = color(BLACK)
    @JvmField val outline = color(0xFFE0E0E0L shl 32)
    @JvmField val disabled = color(0xFFBFBFBFL shl 32)
    @JvmField val windowDimming = color(0x4D000000L shl 32)
    @JvmField val linkHighlight = color(0x333482FFL shl 32)

    /** The colour of a row's trailing arrow (SuperArrow). */
    @JvmField val data = color(0xFFB3B3B3L shl 32)

    private fun value(state: StateHolder) = (state.getValue() as ThemeData).value

    /** The colour of a Surface. */
    fun color() = value(surface)

    /** The colour of text and icons on the background. */
    fun contentColor() = value(onBackground)

    fun linkColor() = value(primary)

    fun getBackground() = value(background)

    override fun background() = getBackground()

    fun getOnSurfaceVariant() = value(onSurfaceVariant)

    /** The colour of disabled text and marks. */
    fun getTypography() = value(disabled)

    private companion object {
        const val PRIMARY = 0xFF3482FFL shl 32
        const val SURFACE = 0xFFFFFFFFL shl 32
        const val WHITE = SURFACE
        const val BLACK = 0xFF000000L shl 32
    }
}

/** The colours local (LocalColors), under the names the files read it by; provide() makes the light scheme. */
object LocalProvider {
    @JvmField val KEY = CompositionKey<ThemeHolder> { provide() }
    @JvmField val themeKey = KEY
    @JvmField val THEME = KEY
    @JvmField val LOCAL_THEME = KEY

    @JvmStatic
    fun provide() = ThemeHolder()
}

/** A component's text colour when enabled and when not (miuix BasicComponentColors). */
class ThemeState(@JvmField val color: Long, @JvmField val disabledColor: Long) {
    fun color(enabled: Boolean) = if (enabled) color else disabledColor
}

/** miuix SwitchColors. */
open class SwitchColors(
    @JvmField val checkedTrackColor: Long, @JvmField val checkedThumbColor: Long, @JvmField val disabledCheckedTrackColor: Long,
    @JvmField val disabledCheckedThumbColor: Long, @JvmField val disabledUncheckedThumbColor: Long, @JvmField val uncheckedTrackColor: Long,
    @JvmField val uncheckedThumbColor: Long, @JvmField val disabledUncheckedTrackColor: Long,
)

/** SwitchColors as SuperSwitch builds them from the theme. */
class TitleColors(
    checkedTrack: Long, checkedThumb: Long, disabledCheckedTrack: Long, disabledCheckedThumb: Long, disabledUncheckedThumb: Long,
    uncheckedTrack: Long, uncheckedThumb: Long, disabledUncheckedTrack: Long,
) : SwitchColors(checkedTrack, checkedThumb, disabledCheckedTrack, disabledCheckedThumb, disabledUncheckedThumb, uncheckedTrack, uncheckedThumb, disabledUncheckedTrack)

/** Arrangement.Vertical under the name DefaultTheme reads it by. */
interface ThemeColors

/** Alignment.Horizontal under the name DefaultTheme reads it by. */
interface ThemeTypography

/** The default column measure policy: Top arrangement, Start alignment. */
class ThemeValues : ColumnPolicy(Arrangements.DEFAULT, Alignments.start)

/** Column's defaults (COLORS: Arrangement.Top) and the miuix component defaults: colours and inside margin. */
object ThemeDefaults {
    @JvmField val COLORS: ThemeColors = Arrangements.DEFAULT
    @JvmField val DEFAULT_SHAPE = Shape(16f, 16f, 16f, 16f)
    @JvmField val shape = DEFAULT_SHAPE

    private fun theme(composer: Composer) = composer.consume(LocalProvider.KEY) as ThemeHolder

    /** A row's title colours. */
    @JvmStatic
    fun defaultColors(composer: Composer) = theme(composer).let { ThemeState((it.onSurface.getValue() as ThemeData).value, it.getTypography()) }

    /** A row's summary colours. */
    @JvmStatic
    fun defaultTypography(composer: Composer) = theme(composer).let { ThemeState(it.getOnSurfaceVariant(), it.getTypography()) }

    @JvmStatic
    fun secondaryState(composer: Composer) = defaultColors(composer)

    @JvmStatic
    fun primaryState(composer: Composer) = defaultTypography(composer)
}

/** Column's default horizontal alignment (Alignment.Start) under the name DefaultTheme reads it by. */
object TypographyDefaults {
    @JvmField val TYPOGRAPHY: ThemeTypography = Alignments.start
}
