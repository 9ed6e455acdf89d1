// Stand-in for Compose text's AnnotatedString (ranges, builder, link annotations) and fromHtml's tag handler.
package unnamed

import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler

/** AnnotatedString.Range: item over [start, end) with a tag ("" for styles and links); holder is item. */
open class AnnotationRange(@JvmField val item: Any?, @JvmField val start: Int, @JvmField val end: Int, @JvmField val tag: String) {
    @JvmField val holder = item

    internal fun shifted(by: Int) = RangeAnnotation(item, start + by, end + by, tag)

    override fun equals(other: Any?) = other is AnnotationRange && other.item == item && other.start == start && other.end == end && other.tag == tag

    override fun hashCode() = ((item.hashCode() * 31 + start) * 31 + end) * 31 + tag.hashCode()
}

open class AnnotatedRange(item: Any?, start: Int, end: Int, tag: String) : AnnotationRange(item, start, end, tag)

class RangeAnnotation(item: Any?, start: Int, end: Int, tag: String) : AnnotatedRange(item, start, end, tag) {
    constructor(start: Int, end: Int, item: Any?) : this(item, start, end, "")
}

/** intersect(lStart, lEnd, rStart, rEnd): the ranges overlap, or an empty one sits at the other's start. */
object RangeUtils {
    @JvmStatic
    fun intersects(lStart: Int, lEnd: Int, rStart: Int, rEnd: Int) =
        ((lStart == lEnd || rStart == rEnd) && lStart == rStart) || (lStart < rEnd && rStart < lEnd)
}

/**
 * AnnotatedString: text with ranges of span styles (SpanSpec), paragraph styles (ParagraphSpec), string annotations
 * (tagged) and links (LinkSpan), all in annotations.
 */
open class AnnotatedText(@JvmField val text: String, @JvmField val annotations: List<AnnotationRange>?) : CharSequence by text {
    /** The link ranges that meet 0..end. */
    fun rangesIn(end: Int) = annotations.orEmpty().filter { it.item is LinkSpan && RangeUtils.intersects(0, end, it.start, it.end) }

    /**
     * subSequence and the other CharSequence members come straight from text, so a slice is a
     * plain String. Compose's AnnotatedString.subSequence gives an AnnotatedString that keeps the
     * ranges meeting the slice.
     */
    override fun equals(other: Any?) = other is AnnotatedText && other.text == text && other.annotations.orEmpty() == annotations.orEmpty()

    override fun hashCode() = text.hashCode() * 31 + annotations.orEmpty().hashCode()

    override fun toString() = text
}

class RichText(text: String, annotations: List<AnnotationRange>?) : AnnotatedText(text, annotations) {
    /** AnnotatedString(text, spanStyles) with the mask of the defaulted arguments (bit 1: no span styles). */
    constructor(text: String, spanStyles: List<AnnotationRange>?, mask: Int) : this(text, if (mask and 2 != 0) null else spanStyles)

    companion object {
        @JvmField val DEFAULT = 0
    }
}

/** AnnotatedString.Builder: text, and the ranges added over it in order. */
open class RichTextBuilder(capacity: Int) {
    constructor() : this(16)

    @JvmField val text = StringBuilder(capacity)
    @JvmField val annotations = ArrayList<AnnotationRange>()

    fun append(string: String) {
        text.append(string)
    }

    /** Appends text with its ranges moved to where it lands. */
    fun appendRich(rich: AnnotatedText) {
        for (range in rich.annotations.orEmpty()) annotations += range.shifted(text.length)
        text.append(rich.text)
    }

    fun addStyle(style: StyleSpec, start: Int, end: Int) {
        annotations += RangeAnnotation(start, end, style)
    }

    fun addParagraphStyle(style: ParagraphSpec, start: Int, end: Int) {
        annotations += RangeAnnotation(start, end, style)
    }

    fun build() = RichText(text.toString(), ArrayList(annotations))
}

class AnnotatedTextBuilder(text: AnnotatedText) : RichTextBuilder() {
    init {
        appendRich(text)
    }
}

/** TextLinkStyles: the span styles of a link (colorStyle = style), and while focused, hovered and pressed. */
open class TextMetadata(
    @JvmField val colorStyle: StyleSpec?, @JvmField val backgroundStyle: StyleSpec?, @JvmField val decorationStyle: StyleSpec?,
    @JvmField val shadowStyle: StyleSpec?,
)

class LinkStyles(style: SpanSpec?, focusedStyle: SpanSpec?, hoveredStyle: SpanSpec?, pressedStyle: SpanSpec?) :
    TextMetadata(style, focusedStyle, hoveredStyle, pressedStyle)

/** An annotation with link styles (LinkAnnotation.styles). */
interface MetadataHolder {
    fun getMetadata(): TextMetadata?
}

/** LinkAnnotation. */
abstract class LinkSpan : MetadataHolder

/** LinkAnnotation.Url. */
class UrlLink(@JvmField val url: String, private val styles: TextMetadata?) : LinkSpan() {
    override fun getMetadata() = styles

    override fun equals(other: Any?) = other is UrlLink && other.url == url && other.styles == styles

    override fun hashCode() = url.hashCode()
}

/** The span an <annotation key="value"> tag leaves on HTML text. */
class AnnotationSpan(@JvmField val key: String, @JvmField val contents: String)

/**
 * The tag handler of fromHtml: at <ContentHandlerReplacementTag /> it puts itself before the parser's content
 * handler, so that <annotation> tags (whose attributes Html drops) become AnnotationSpans over their text.
 */
object HtmlTags {
    @JvmField val HANDLER: Html.TagHandler = Html.TagHandler { opening, tag, output, reader ->
        if (opening && tag == "ContentHandlerReplacementTag") reader.contentHandler = AnnotationHandler(reader.contentHandler, output)
    }

    private class AnnotationHandler(private val next: ContentHandler, private val output: Editable) :
        ContentHandler by next {
        private val open = ArrayList<Pair<Int, Attributes>>()

        override fun startElement(uri: String?, localName: String, qName: String?, atts: Attributes) {
            if (localName == "annotation") open += output.length to org.xml.sax.helpers.AttributesImpl(atts) else next.startElement(uri, localName, qName, atts)
        }

        override fun endElement(uri: String?, localName: String, qName: String?) {
            if (localName != "annotation") return next.endElement(uri, localName, qName)
            val (start, atts) = open.removeLastOrNull() ?: return
            for (i in 0 until atts.length) {
                output.setSpan(AnnotationSpan(atts.getLocalName(i), atts.getValue(i)), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}

/** The inline content a text places (none here). */
class InlineContent private constructor() {
    companion object {
        @JvmField val EMPTY = InlineContent()
    }
}
