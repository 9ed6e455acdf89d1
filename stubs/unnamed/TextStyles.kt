// Stand-in for Compose text's units and styles (TextUnit, TextRange, FontWeight/Style/Family, SpanStyle, ParagraphStyle, TextStyle).
package unnamed

import android.graphics.Typeface
import java.util.Locale

/**
 * TextUnit packed in a long: the unit in bits 32-39 (0 unspecified, 1 sp, 2 em), the value's float bits below.
 * scale packs a value with a unit.
 */
object TextUnits {
    const val UNSPECIFIED = 0x7FC00000L
    const val SP = 0x100000000L
    const val EM = 0x200000000L

    @JvmStatic
    fun scale(unit: Long, value: Float) = unit or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun sp(value: Int) = scale(SP, value.toFloat())

    @JvmStatic
    fun sp(value: Float) = scale(SP, value)

    internal fun value(unit: Long) = Float.fromBits(unit.toInt())

    /** The unit in px: sp through the density, em as a share of fontSize (px); NaN when unspecified. */
    internal fun toPx(unit: Long, density: Density, fontSize: Float) = when (unit and 0xFF00000000L) {
        // Compose's Density.toPx accepts only sp and throws for any other unit. This stub also
        // turns em into px as the value times fontSize, and gives NaN for unspecified or any other
        // unit instead of throwing.
        SP -> value(unit) * density.fontScale() * density.density()
        EM -> value(unit) * fontSize
        else -> Float.NaN
    }
}

object Units {
    @JvmStatic
    fun isUnspecified(unit: Long) = unit and 0xFF00000000L == 0L
}

/** TextRange packed in a long (start high, end low), as packInts packs it; TextRange? boxed is CompositionRange. */
object TextRanges {
    const val DEFAULT = 0

    @JvmStatic
    fun start(range: Long) = IntSizes.width(range)

    @JvmStatic
    fun end(range: Long) = IntSizes.height(range)

    internal fun min(range: Long) = minOf(start(range), end(range))

    internal fun max(range: Long) = maxOf(start(range), end(range))

    internal fun collapsed(range: Long) = start(range) == end(range)

    /** The range with both ends clamped into 0..length. */
    internal fun coerce(range: Long, length: Int) = IntSizes.pack(start(range).coerceIn(0, length), end(range).coerceIn(0, length))
}

object Spans {
    @JvmStatic
    fun start(range: Long) = TextRanges.start(range)

    @JvmStatic
    fun end(range: Long) = TextRanges.end(range)

    @JvmStatic
    fun length(range: Long) = TextRanges.max(range) - TextRanges.min(range)
}

class TextRange private constructor() {
    companion object {
        @JvmField val companion = 0

        @JvmStatic
        fun getEnd(range: Long) = TextRanges.end(range)
    }
}

class CompositionRange(@JvmField val value: Long) {
    override fun equals(other: Any?) = other is CompositionRange && other.value == value

    override fun hashCode() = value.hashCode()
}

/** FontWeight as SpanSpec's field types it (its "letterSpacing"); normal is FontWeight.Normal. */
abstract class LetterSpacing internal constructor() {
    companion object {
        @JvmField val normal: LetterSpacing = FontWeights(400)
    }
}

/** FontWeight: 1..1000, 400 normal, 700 bold. */
open class FontWeight internal constructor(@JvmField val weight: Int) : LetterSpacing() {
    /**
     * The constructor takes any weight, including 0, negatives or values over 1000. Compose's
     * FontWeight requires 1..1000 and throws IllegalArgumentException outside that range.
     */
    override fun equals(other: Any?) = other is FontWeight && other.weight == weight

    override fun hashCode() = weight

    override fun toString() = "FontWeight(weight=$weight)"

    companion object {
        @JvmField val Normal: FontWeight = FontWeights(400)
        @JvmField val EMPHASIZED: FontWeight = FontWeights(500)
    }
}

typealias FontWeightSpec = FontWeight

class FontWeights(weight: Int) : FontWeight(weight) {
    companion object {
        @JvmField val BOLD = FontWeights(700)
        @JvmField val TITLE = FontWeights(600)
        @JvmField val titleWeight = FontWeights(500)
        @JvmField val largeTitleWeight = FontWeights(300)
    }
}

/** FontStyle boxed (SpanSpec's "wordSpacing"): 0 normal, 1 italic. */
open class WordSpacing(@JvmField val value: Int) {
    override fun equals(other: Any?) = other is WordSpacing && other.value == value

    override fun hashCode() = value
}

class FontSlant(value: Int) : WordSpacing(value)

object FontStyleValue {
    @JvmStatic
    fun matches(style: Int, other: Int) = style == other
}

/** FontSynthesis boxed (SpanSpec's "maxLines"). */
class MaxLines(@JvmField val value: Int)

/** FontFamily (SpanSpec's "fontVariation"): the typeface it stands for, null for the default one. */
open class FontVariation internal constructor(internal val typeface: Typeface?) {
    override fun equals(other: Any?) = other is FontVariation && other.typeface == typeface

    override fun hashCode() = typeface.hashCode()

    companion object {
        @JvmField val defaultValue = FontVariation(null)
    }
}

open class FontFamilyRef internal constructor(typeface: Typeface?) : FontVariation(typeface) {
    companion object {
        @JvmField val SERIF = FontFamilyRef(Typeface.SERIF)
        @JvmField val SANS_SERIF = FontFamilyRef(Typeface.SANS_SERIF)
        @JvmField val MONOSPACE = FontFamilyRef(Typeface.MONOSPACE)
        @JvmField val CURSIVE = FontFamilyRef(Typeface.create("cursive", Typeface.NORMAL))
    }
}

class TypefaceWrapper(@JvmField val typeface: Typeface)

class TypefaceFamily(wrapper: TypefaceWrapper) : FontFamilyRef(wrapper.typeface)

/** BaselineShift (SpanSpec's "lineHeight"): the baseline raised by value times the ascent. */
open class LineHeight(@JvmField val value: Float)

class BaselineOffset(value: Float) : LineHeight(value)

/** TextGeometricTransform (SpanSpec's "backgroundColor"). */
class BackgroundColor(@JvmField val scaleX: Float, @JvmField val skewX: Float) {
    companion object {
        @JvmField val none = BackgroundColor(1f, 0f)
    }
}

/** LocaleList of LocaleEntry (Locale), and the cache of the system one. */
class LocaleEntry(@JvmField val locale: Locale)

class LocaleSet(@JvmField val locales: List<LocaleEntry>) {
    companion object {
        @JvmField val defaultSet: LocaleSet? = null
    }
}

class LockObject

class LocaleListCache {
    @JvmField val lock = LockObject()
    @JvmField var cached: Any? = null
    @JvmField var lastList: Any? = null
}

object LocaleCaches {
    @JvmField val cache = LocaleListCache()
}

/** TextDecoration (SpanSpec's "textMotionStyle"): mask 1 underline, 2 line through. */
open class TextMotionStyle internal constructor(@JvmField val mask: Int) {
    companion object {
        @JvmField val none = TextMotionStyle(0)
    }
}

class TextDecorations private constructor(mask: Int) : TextMotionStyle(mask) {
    companion object {
        @JvmField val UNDERLINE = TextDecorations(1)
        @JvmField val LINE_THROUGH = TextDecorations(2)
    }
}

/** Shadow (SpanSpec's "textBoundary"). */
class TextBoundary private constructor() {
    companion object {
        @JvmField val none = TextBoundary()
    }
}

/** PlatformSpanStyle (SpanSpec's "textDirection"). */
class TextDirectionStyle

object StyleConstants {
    @JvmField val defaultDirection: TextDirectionStyle? = null
}

/** TextForegroundStyle as SpanSpec's field types it (its "fontFamily"); every value is a ForegroundStyle. */
interface FamilyStyle

/** A span style or a text style (the files give both this type). */
interface StyleSpec

/**
 * SpanStyle. The files read its fields under these names: fontFamily = the foreground (colour), letterSpacing =
 * the font weight, wordSpacing = the font style, maxLines = the font synthesis, fontVariation = the font family,
 * language = the font feature settings, fontFeature = the letter spacing, lineHeight = the baseline shift,
 * backgroundColor = the geometric transform, textMotion = the background colour, textMotionStyle = the decoration,
 * textBoundary = the shadow, textDirection = the platform style.
 */
open class SpanSpec(
    @JvmField val fontFamily: FamilyStyle, @JvmField val fontSize: Long, @JvmField val letterSpacing: LetterSpacing?,
    @JvmField val wordSpacing: WordSpacing?, @JvmField val maxLines: MaxLines?, @JvmField val fontVariation: FontVariation?,
    @JvmField val language: String?, @JvmField val fontFeature: Long, @JvmField val lineHeight: LineHeight?,
    @JvmField val backgroundColor: BackgroundColor?, @JvmField val locales: LocaleSet?, @JvmField val textMotion: Long,
    @JvmField val textMotionStyle: TextMotionStyle?, @JvmField val textBoundary: TextBoundary?,
    @JvmField val textDirection: TextDirectionStyle?,
) : StyleSpec {
    /** The colour (16: unspecified). */
    fun getColor() = (fontFamily as ForegroundStyle).getValue()

    internal fun copy(color: Long, size: Long, weight: LetterSpacing?, spacing: Long) =
        SpanSpec(
            if (color == getColor()) fontFamily else foregroundOf(color), size, weight, wordSpacing, maxLines, fontVariation,
            language, spacing, lineHeight, backgroundColor, locales, textMotion, textMotionStyle, textBoundary, textDirection,
        )

    /**
     * Only fontFamily, fontSize, letterSpacing, wordSpacing, fontVariation, fontFeature,
     * textMotion, textMotionStyle's mask and lineHeight's value are compared. Two styles that
     * differ just in maxLines, language, backgroundColor, locales, textBoundary or textDirection
     * are therefore equal here. Compose's SpanStyle.equals compares every attribute.
     */
    override fun equals(other: Any?) = other is SpanSpec && other.fontFamily == fontFamily && other.fontSize == fontSize &&
        other.letterSpacing == letterSpacing && other.wordSpacing == wordSpacing && other.fontVariation == fontVariation &&
        other.fontFeature == fontFeature && other.textMotion == textMotion && other.textMotionStyle?.mask == textMotionStyle?.mask &&
        other.lineHeight?.value == lineHeight?.value

    override fun hashCode() = (fontFamily.hashCode() * 31 + fontSize.hashCode()) * 31 + letterSpacing.hashCode()

    internal companion object {
        fun foregroundOf(color: Long): FamilyStyle = if (color == ThemeData.UNSPECIFIED) StyleDefaults.unspecified else ColorStyle(color)
    }
}

/** SpanStyle(color, fontSize, ...) with the mask of the arguments left at their defaults (bit n: argument n). */
class TextSpanStyle(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontSlant?, fontSynthesis: MaxLines?, fontFamily: FontFamilyRef?,
    fontFeatureSettings: String?, letterSpacing: Long, baselineShift: BaselineOffset?, textGeometricTransform: BackgroundColor?,
    localeList: LocaleSet?, background: Long, textDecoration: TextMotionStyle?, shadow: TextBoundary?, mask: Int,
) : SpanSpec(
    SpanSpec.foregroundOf(if (mask and 1 != 0) ThemeData.UNSPECIFIED else color), if (mask and 2 != 0) TextUnits.UNSPECIFIED else fontSize,
    fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, if (mask and 0x80 != 0) TextUnits.UNSPECIFIED else letterSpacing,
    baselineShift, textGeometricTransform, localeList, if (mask and 0x800 != 0) ThemeData.UNSPECIFIED else background, textDecoration, shadow,
    null,
)

/** TextIndent (ParagraphSpec's "lineHeightStyle"). */
class LineHeightStyle private constructor() {
    companion object {
        @JvmField val defaultStyle = LineHeightStyle()
    }
}

/** LineHeightStyle (ParagraphSpec's "textIndent"). */
class IndentSpec

/** PlatformParagraphStyle (ParagraphSpec's "textDirection"). */
class TextDirectionSpec

/** TextMotion (ParagraphSpec's "overline"). */
class OverlineStyle private constructor() {
    companion object {
        @JvmField val none = OverlineStyle()
    }
}

/** PlatformTextStyle. */
class PlatformStyle

/** TextAlign boxed: 1 left, 2 right, 3 center, 4 justify, 5 start, 6 end, MIN_VALUE unspecified. */
class TextAlignment(@JvmField val value: Int)

object Aligns {
    @JvmStatic
    fun isEqual(align: Int, other: Int) = align == other
}

object BreakModes {
    @JvmStatic
    fun isEqual(mode: Int, other: Int) = mode == other
}

/**
 * ParagraphStyle. Field names as the files read them: align = the text align, breakMode = the text direction,
 * lineHeightStyle = the text indent, textDirection = the platform style, textIndent = the line height style,
 * layoutDirection = the line break, motionPriority = the hyphens, overline = the text motion.
 */
class ParagraphSpec(
    @JvmField val align: Int, @JvmField val breakMode: Int, @JvmField val lineHeight: Long, @JvmField val lineHeightStyle: LineHeightStyle?,
    @JvmField val textDirection: TextDirectionSpec?, @JvmField val textIndent: IndentSpec?, @JvmField val layoutDirection: Int,
    @JvmField val motionPriority: Int, @JvmField val overline: OverlineStyle?,
) {
    /** ParagraphStyle(textAlign, textDirection, lineHeight, textIndent) with the mask of the defaulted ones. */
    constructor(textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: LineHeightStyle?, mask: Int) : this(
        if (mask and 1 != 0) Int.MIN_VALUE else textAlign, if (mask and 2 != 0) Int.MIN_VALUE else textDirection,
        if (mask and 4 != 0) TextUnits.UNSPECIFIED else lineHeight, if (mask and 8 != 0) null else textIndent, null, null, 0, Int.MIN_VALUE, null,
    )

    /**
     * Only align, breakMode and lineHeight are compared. Styles that differ in lineHeightStyle,
     * textDirection, textIndent, layoutDirection, motionPriority or overline are equal here, while
     * Compose's ParagraphStyle.equals compares all of them.
     */
    override fun equals(other: Any?) = other is ParagraphSpec && other.align == align && other.breakMode == breakMode && other.lineHeight == lineHeight

    override fun hashCode() = (align * 31 + breakMode) * 31 + lineHeight.hashCode()
}

object ParagraphDefaults {
    @JvmField val defaultBreak = 0
    @JvmField val defaultLineHeight = TextUnits.UNSPECIFIED
}

/** The defaults a resolved style takes: black, 14 sp, letter spacing 0 sp, a transparent background. */
object TextDefaults {
    @JvmField val defaultFamily: FamilyStyle = ColorStyle(ThemeData.fromArgb(android.graphics.Color.BLACK))
    @JvmField val defaultFontSize = TextUnits.sp(14)
    @JvmField val defaultFontFeature = TextUnits.sp(0)
    @JvmField val defaultTextMotion = 0L
}

/**
 * StyleDefaults: unspecified, the foreground with no colour (TextForegroundStyle.Unspecified); and miuix's default
 * text styles (first to fourteenth: main, paragraph, body1, body2, button, footnote1, footnote2, headline1,
 * headline2, subtitle, title1 to title4), the default style at their font sizes.
 */
object StyleDefaults {
    @JvmField val unspecified: FamilyStyle = object : ForegroundStyle {
        override fun getValue() = ThemeData.UNSPECIFIED

        override fun getBrush(): FillBrush? = null

        override fun getLuminance() = Float.NaN
    }

    private fun style(fontSize: Int): StyleSpec =
        TextStyle.copy(TextStyleSpec.defaultStyle, 0L, TextUnits.sp(fontSize), null, 0L, 0, 0L, 0x1 or 0x4 or 0x80 or 0x8000 or 0x20000)

    @JvmStatic fun firstStyle() = style(17)

    @JvmStatic fun secondStyle() = style(17)

    @JvmStatic fun thirdStyle() = style(16)

    @JvmStatic fun fourthStyle() = style(14)

    @JvmStatic fun fifthStyle() = style(17)

    @JvmStatic fun sixthStyle() = style(13)

    @JvmStatic fun seventhStyle() = style(11)

    @JvmStatic fun eighthStyle() = style(17)

    @JvmStatic fun ninthStyle() = style(16)

    @JvmStatic fun tenthStyle() = style(14)

    @JvmStatic fun eleventhStyle() = style(32)

    @JvmStatic fun twelfthStyle() = style(24)

    @JvmStatic fun thirteenthStyle() = style(20)

    @JvmStatic fun fourteenthStyle() = style(18)
}

/** TextStyle: a span style, a paragraph style and a platform style. spanStyle is spanSpec. */
open class TextStyleSpec(@JvmField val spanSpec: SpanSpec, @JvmField val paragraph: ParagraphSpec, @JvmField val platform: PlatformStyle?) : StyleSpec {
    @JvmField val spanStyle = spanSpec

    fun getColor() = spanSpec.getColor()

    /**
     * platform is not compared, so two styles that differ only there are equal in this stub.
     * Compose's TextStyle.equals also compares the platform style.
     */
    override fun equals(other: Any?) = other is TextStyleSpec && other.spanSpec == spanSpec && other.paragraph == paragraph

    override fun hashCode() = spanSpec.hashCode() * 31 + paragraph.hashCode()

    companion object {
        @JvmField val defaultStyle = TextStyle(
            SpanSpec(StyleDefaults.unspecified, TextUnits.UNSPECIFIED, null, null, null, null, null, TextUnits.UNSPECIFIED, null, null, null,
                ThemeData.UNSPECIFIED, null, null, null),
            ParagraphSpec(0, 0, 0L, null, 0xF), null,
        )
    }
}

class TextStyle(spanSpec: SpanSpec, paragraph: ParagraphSpec, platform: PlatformStyle?) : TextStyleSpec(spanSpec, paragraph, platform) {
    companion object {
        /** copy(style, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight): mask bits 0, 1, 2, 7, 15, 17 keep the style's. */
        @JvmStatic
        fun copy(style: TextStyleSpec, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: Int, lineHeight: Long, mask: Int): TextStyle {
            val span = style.spanSpec
            val paragraph = style.paragraph
            fun given(bit: Int) = mask and (1 shl bit) == 0
            return TextStyle(
                span.copy(
                    if (given(0)) color else span.getColor(), if (given(1)) fontSize else span.fontSize,
                    if (given(2)) fontWeight else span.letterSpacing, if (given(7)) letterSpacing else span.fontFeature,
                ),
                ParagraphSpec(
                    if (given(15)) textAlign else paragraph.align, paragraph.breakMode, if (given(17)) lineHeight else paragraph.lineHeight,
                    paragraph.lineHeightStyle, paragraph.textDirection, paragraph.textIndent, paragraph.layoutDirection, paragraph.motionPriority,
                    paragraph.overline,
                ),
                style.platform,
            )
        }
    }
}
