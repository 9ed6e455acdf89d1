// Stand-in for Compose text layout (TextLayoutInput/Result on an Android StaticLayout) and BasicText's node.
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import java.text.BreakIterator
import kotlin.math.ceil
import kotlin.math.roundToInt

/** ResolvedTextDirection. */
enum class ResolvedTextDirection { Ltr, Rtl }

/** TextLayoutInput as the files reach its text from a layout result's layout. */
open class SelectionTextLayout(@JvmField val text: AnnotatedText)

/** TextLayoutInput: what a text is laid out from. */
class TextLayoutInput(
    text: AnnotatedText, @JvmField val style: TextStyleSpec, @JvmField val density: Density, @JvmField val layoutDirection: WritingDirection,
) : SelectionTextLayout(text)

/** A character's bounding box in the layout (Rect). */
class CharBox(left: Float, top: Float, right: Float, bottom: Float) : BoundsRect(left, top, right, bottom)

/** A path (with the matrix last applied to it). */
class PathShape(@JvmField val path: Path) {
    @JvmField var matrix: Matrix? = null
}

/** TextLayoutResult: the input (layout and layoutInput are the same), the Android layout and the size (IntSize). */
class SelectionValue(@JvmField val layoutInput: TextLayoutInput, @JvmField val paragraph: Layout, @JvmField val size: Long) {
    @JvmField val layout: SelectionTextLayout = layoutInput

    /** The path around the characters start until end (getPathForRange). */
    fun pathFor(start: Int, end: Int) = PathShape(Path().also { paragraph.getSelectionPath(start, end, it) })

    /** getBoundingBox. */
    fun boxAt(offset: Int): CharBox {
        val line = paragraph.getLineForOffset(offset)
        val left = paragraph.getPrimaryHorizontal(offset)
        val right = if (offset + 1 < paragraph.text.length && paragraph.getLineForOffset(offset + 1) == line) paragraph.getPrimaryHorizontal(offset + 1) else paragraph.getLineRight(line)
        return CharBox(minOf(left, right), paragraph.getLineTop(line).toFloat(), maxOf(left, right), paragraph.getLineBottom(line).toFloat())
    }

    /** getBidiRunDirection. */
    fun directionAt(offset: Int) = if (paragraph.isRtlCharAt(offset.coerceAtMost(paragraph.text.length - 1).coerceAtLeast(0))) ResolvedTextDirection.Rtl else ResolvedTextDirection.Ltr

    /** The character offset nearest to (x, y). */
    fun offsetAt(x: Float, y: Float) = paragraph.getOffsetForHorizontal(paragraph.getLineForVertical(y.toInt()), x)

    /** The cursor's line (top, bottom) and x at offset. */
    internal fun cursorAt(offset: Int): FloatArray {
        val line = paragraph.getLineForOffset(offset)
        return floatArrayOf(paragraph.getPrimaryHorizontal(offset), paragraph.getLineTop(line).toFloat(), paragraph.getLineBottom(line).toFloat())
    }
}

/** TextLayoutResultProxy: a field's layout result; getBoundingBox as a geometry Rect. */
class TextLayoutResultHolder(@JvmField val value: SelectionValue) {
    fun getBoundingBox(offset: Int) = value.boxAt(offset).let { Rect(it.left, it.top, it.right, it.bottom) }
}

/** The size of an empty line of text in style (computeSizeForDefaultText), as a packed IntSize. */
object ConstraintsKt {
    /**
     * The size comes from laying out an empty text, so its width is 0 and its height one line's;
     * Compose's computeSizeForDefaultText measures a short run of placeholder letters on one line
     * instead.
     */
    @JvmStatic
    fun packConstraints(style: TextStyleSpec, density: Density, layoutDirection: WritingDirection): Long =
        TextLayouter.layout(RichText("", null), style, density, layoutDirection, ConstraintsFactory.create(0, ConstraintsFactory.INFINITY, 0, ConstraintsFactory.INFINITY), true, 1, 1, 1).size
}

/** Lays out annotated text with the span and paragraph styles turned into Android spans. */
internal object TextLayouter {
    fun layout(
        text: AnnotatedText, style: TextStyleSpec, density: Density, layoutDirection: WritingDirection, constraints: Long, softWrap: Boolean,
        maxLines: Int, minLines: Int, overflow: Int,
    ): SelectionValue {
        val paint = TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.textSize = TextUnits.toPx(TextUnits.sp(14), density, 0f)
        paint.color = android.graphics.Color.BLACK
        applySpan(paint, style.spanSpec, density, true)
        val spanned = spannable(text, density)
        val desired = ceil(Layout.getDesiredWidth(spanned, paint)).toInt()
        val maxWidth = ConstraintsUtils.maxWidth(constraints)
        val width = if (softWrap && maxWidth != ConstraintsFactory.INFINITY) desired.coerceIn(ConstraintsUtils.minWidth(constraints), maxWidth) else desired
        val lineHeight = TextUnits.toPx(style.paragraph.lineHeight, density, paint.textSize)
        if (!lineHeight.isNaN()) spanned.setSpan(LineHeightSpan.Standard(lineHeight.roundToInt().coerceAtLeast(1)), 0, spanned.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val layout = StaticLayout.Builder.obtain(spanned, 0, spanned.length, paint, width.coerceAtLeast(0))
            .setAlignment(alignment(style.paragraph.align, layoutDirection))
            .setIncludePad(false)
            .setMaxLines(maxLines)
            .setEllipsize(if (overflow == 2) TextUtils.TruncateAt.END else null)
            .build()
        val extraLines = (minLines - layout.lineCount).coerceAtLeast(0)
        val height = layout.height + extraLines * (layout.getLineBottom(layout.lineCount - 1) - layout.getLineTop(layout.lineCount - 1))
        val input = TextLayoutInput(text, style, density, layoutDirection)
        return SelectionValue(input, layout, IntSizes.pack(ConstraintsUtils.constrainWidth(constraints, width), ConstraintsUtils.constrainHeight(constraints, height)))
    }

    private fun alignment(align: Int, layoutDirection: WritingDirection) = when (align) {
        3 -> Layout.Alignment.ALIGN_CENTER
        1 -> if (layoutDirection == WritingDirection.Ltr) Layout.Alignment.ALIGN_NORMAL else Layout.Alignment.ALIGN_OPPOSITE
        2 -> if (layoutDirection == WritingDirection.Ltr) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL
        6 -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }

    /** The text with its span styles, its links' styles and its paragraph alignments as spans. */
    private fun spannable(text: AnnotatedText, density: Density): SpannableString {
        val spanned = SpannableString(text.text)
        for (range in text.annotations.orEmpty()) {
            val start = range.start.coerceIn(0, text.length)
            val end = range.end.coerceIn(start, text.length)
            val item = range.item
            val span = when {
                item is SpanSpec -> StyleSpan(item, density)
                item is MetadataHolder && item.getMetadata()?.colorStyle is SpanSpec -> StyleSpan(item.getMetadata()!!.colorStyle as SpanSpec, density)
                // Only the alignment of a paragraph style is used, and it is resolved as for left
                // to right text whatever the layout direction; Compose also applies a paragraph's
                // other settings and resolves alignment by direction.
                item is ParagraphSpec && item.align != Int.MIN_VALUE -> AlignmentSpan.Standard(alignment(item.align, WritingDirection.Ltr))
                else -> null
            }
            if (span != null && start < end) spanned.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanned
    }

    /** A span style over part of the text. */
    private class StyleSpan(private val span: SpanSpec, private val density: Density) : MetricAffectingSpan() {
        override fun updateMeasureState(paint: TextPaint) = applySpan(paint, span, density, false)

        override fun updateDrawState(paint: TextPaint) = applySpan(paint, span, density, true)
    }

    /** Puts what span says (colour, size, weight, style, family, spacing, shift, background, decoration) on paint. */
    fun applySpan(paint: TextPaint, span: SpanSpec, density: Density, draw: Boolean) {
        val size = TextUnits.toPx(span.fontSize, density, paint.textSize)
        if (!size.isNaN()) paint.textSize = size
        val weight = (span.letterSpacing as FontWeight?)?.weight
        if (weight != null || span.wordSpacing != null || span.fontVariation != null) {
            val base = span.fontVariation?.typeface ?: paint.typeface ?: Typeface.DEFAULT
            paint.typeface = Typeface.create(base, weight ?: base.weight, span.wordSpacing?.value == 1 || (span.wordSpacing == null && base.isItalic))
        }
        val spacing = TextUnits.toPx(span.fontFeature, density, paint.textSize)
        if (!spacing.isNaN() && paint.textSize > 0f) paint.letterSpacing = spacing / paint.textSize
        span.backgroundColor?.let {
            paint.textScaleX = it.scaleX
            paint.textSkewX = it.skewX
        }
        span.lineHeight?.let { paint.baselineShift += (paint.ascent() * it.value).roundToInt() }
        if (!draw) return
        val color = span.getColor()
        if (color != ThemeData.UNSPECIFIED) paint.color = ThemeData.toArgb(color)
        if (span.textMotion != ThemeData.UNSPECIFIED) paint.bgColor = ThemeData.toArgb(span.textMotion)
        span.textMotionStyle?.let {
            paint.isUnderlineText = it.mask and 1 != 0
            paint.isStrikeThruText = it.mask and 2 != 0
        }
    }
}

/** BasicText's element: the text, its style and line settings; onTextLayout hears each new layout. */
data class TextElement(
    val text: AnnotatedText, val style: TextStyleSpec, val overflow: Int, val softWrap: Boolean, val maxLines: Int, val minLines: Int,
    val onTextLayout: ((Any?) -> Any?)?,
) : NodeElement<TextNode>() {
    override fun create() = TextNode(this)

    override fun update(node: ModifierNode) {
        (node as TextNode).element = this
    }
}

/** Measures the text within the constraints, draws it (clipped when it overflows and is not visible) and says it. */
class TextNode(@JvmField var element: TextElement) : ModifierNode(), LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    private var result: SelectionValue? = null

    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val e = element
        val result = TextLayouter.layout(e.text, e.style, scope, scope.getLayoutDirection(), constraints, e.softWrap, e.maxLines, e.minLines, e.overflow)
        this.result = result
        // onTextLayout is called on every measure, even when the layout did not change; Compose's
        // BasicText calls it only when a new layout is made.
        e.onTextLayout?.invoke(result)
        val placeable = measurable.measure(ConstraintsFactory.fixed(IntSizes.width(result.size), IntSizes.height(result.size)))
        return scope.layout(placeable.width, placeable.height, EmptyMapHolder.instance, JobAction { (it as PlacementScope).place(placeable, 0, 0) })
    }

    override fun draw(scope: DrawingScope) {
        scope.drawContent()
        val result = result ?: return
        val canvas: Canvas = scope.getDrawContext().getCanvas()
        canvas.save()
        if (element.overflow != 3) canvas.clipRect(0f, 0f, unpackX(scope.getSize()), unpackY(scope.getSize()))
        result.paragraph.draw(canvas)
        canvas.restore()
    }

    override fun semanticsText() = element.text.text
}

/** LabelText's default onTextLayout (mode 11 of an R8-merged lambda class): nothing. */
class SwitchLambda(mode: Int) : JobAction {
    override fun invoke(p1: Any?): Any? = UnitValue.INSTANCE
}

/** BasicText (basicText for a string, basicAnnotatedText for annotated text) under the mixed holder UiPrimitives. */
object UiPrimitives {
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun basicText(
        text: String, modifier: Modifier, style: TextStyleSpec, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, composer: Composer,
        changed: Int, defaults: Int,
    ) = basicAnnotatedText(RichText(text, null), modifier, style, null, overflow, softWrap, maxLines, minLines, InlineContent.EMPTY, composer, changed)

    /**
     * A text with links goes through its link scope (SelectionHighlighter, remembered for the text): shown with the
     * link styles its annotators add, its layout kept in the scope, and a clickable box over each link.
     */
    @JvmStatic
    fun basicAnnotatedText(
        text: AnnotatedText, modifier: Modifier, style: TextStyleSpec, onTextLayout: ((Any?) -> Any?)?, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, inlineContent: InlineContent?, composer: Composer, changed: Int,
    ) {
        // inlineContent is never read in this stub, so inline content in the text is not shown,
        // unlike Compose's BasicText, which places it.
        if (!ComposeUtilsKt.hasLinkSpan(text)) {
            Layouts.layout(modifier.then(TextElement(text, style, overflow, softWrap, maxLines, minLines, onTextLayout)), BoxLayouts.policyFor(Alignments.topStart, false), composer) {}
            return
        }
        var remembered = composer.rememberedValue()
        if (remembered !is Pair<*, *> || (remembered.first as SelectionHighlighter).textLayout != text) {
            remembered = SelectionHighlighter(text).let { it to it.annotatedLayout }
            composer.updateRememberedValue(remembered)
        }
        val scope = remembered.first as SelectionHighlighter
        scope.annotatedLayout = scope.animationState.apply(remembered.second as AnnotatedText)
        val onLayout = JobAction { result ->
            val last = scope.selectionState.getValue() as SelectionValue?
            result as SelectionValue
            if (last == null || last.layoutInput.text != result.layoutInput.text || last.size != result.size) scope.selectionState.setValue(result)
            onTextLayout?.invoke(result)
        }
        Layouts.layout(
            modifier.then(TextElement(scope.annotatedLayout, style, overflow, softWrap, maxLines, minLines, onLayout)),
            BoxLayouts.policyFor(Alignments.topStart, false), composer,
        ) { scope.drawSelection(0, it as UiComposer) }
    }
}

/** TextLayout as handwriting reads it: the Android layout, and a line's end before trailing whitespace. */
class TextLayoutHelper(@JvmField val layout: Layout) {
    fun getLineEndOffset(line: Int) = layout.getLineVisibleEnd(line)
}

/** HorizontalPositionCache: a character edge's x, the primary or secondary one. */
class CharPositionCalculator(private val helper: TextLayoutHelper) {
    /**
     * upstream and cache are ignored in this stub, so an offset at a line break gets the x Android
     * gives for its own line; in Compose, upstream takes the end of the line before.
     */
    fun getHorizontalPosition(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean) =
        if (primary) helper.layout.getPrimaryHorizontal(offset) else helper.layout.getSecondaryHorizontal(offset)
}

/** LayoutHelper: the layout's paragraphs (split at line feeds) and their bidi analysis (null when left to right only). */
class BidiWrapper(@JvmField val layout: Any) {
    private val text get() = (layout as Layout).text

    /** The paragraph that offset is in (upstream: the one ending there). */
    fun findRunStart(offset: Int, upstream: Boolean): Int {
        val at = if (upstream) offset - 1 else offset
        return (0 until at.coerceIn(0, text.length)).count { text[it] == '\n' }
    }

    fun getParagraphStart(paragraph: Int): Int {
        var start = 0
        repeat(paragraph) { start = text.indexOf('\n', start).let { if (it < 0) text.length else it + 1 } }
        return start
    }

    fun getBidi(paragraph: Int): java.text.Bidi? {
        val start = getParagraphStart(paragraph)
        val end = text.indexOf('\n', start).let { if (it < 0) text.length else it }
        val chars = text.subSequence(start, end).toString().toCharArray()
        if (!java.text.Bidi.requiresBidi(chars, 0, chars.size)) return null
        return java.text.Bidi(chars, 0, null, 0, chars.size, java.text.Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT)
    }
}

/** A bidi run of a line: start, end and its direction. */
class BidiRun(@JvmField val start: Int, @JvmField val end: Int, @JvmField val isRtl: Boolean)

/** SegmentFinder over words: where words start and end (-1 when there is none that way). */
class LineBreaker(private val text: CharSequence) {
    private val words = BreakIterator.getWordInstance().also { it.setText(text.toString()) }

    private fun isStart(offset: Int) = offset < text.length && Character.isLetterOrDigit(text[offset])

    private fun isEnd(offset: Int) = offset > 0 && Character.isLetterOrDigit(text[offset - 1])

    private fun find(offset: Int, forward: Boolean, accept: (Int) -> Boolean): Int {
        var at = offset.coerceIn(0, text.length)
        while (true) {
            at = if (forward) (if (at >= text.length) BreakIterator.DONE else words.following(at)) else (if (at <= 0) BreakIterator.DONE else words.preceding(at))
            if (at == BreakIterator.DONE) return -1
            if (accept(at)) return at
        }
    }

    fun nextStartBoundary(offset: Int) = find(offset, true, ::isStart)

    fun nextEndBoundary(offset: Int) = find(offset, true, ::isEnd)

    fun previousStartBoundary(offset: Int) = find(offset, false, ::isStart)

    fun previousEndBoundary(offset: Int) = find(offset, false, ::isEnd)
}
