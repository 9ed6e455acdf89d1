// Stand-in for the lambdas and modifier of Compose text's TextLinkScope that SelectionHighlighter (the scope) makes:
// each link's box over its text, its click, its style annotator and the effect that registers the annotator.
package unnamed

import android.graphics.RectF
import kotlin.math.roundToInt

/** TextRangeLayoutModifier: a link's box, measured to the bounds of its range in the laid-out text and placed there (in a node from the text's origin). */
class SelectionDrawModifier(private val range: TextLayoutRange) : NodeElement<SelectionDrawNode>() {
    override fun create() = SelectionDrawNode(range)

    override fun update(node: ModifierNode) {
        (node as SelectionDrawNode).range = range
    }

    override fun equals(other: Any?) =
        other is SelectionDrawModifier && other.range.textLayout === range.textLayout && other.range.start == range.start && other.range.end == range.end

    override fun hashCode() = range.start * 31 + range.end
}

class SelectionDrawNode(@JvmField var range: TextLayoutRange) : ModifierNode(), LayoutModifierNode {
    override fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult {
        val bounds = RectF()
        (range.textLayout.selectionState.getValue() as SelectionValue?)?.pathFor(range.start, range.end)?.path?.computeBounds(bounds, true)
        val placeable = measurable.measure(ConstraintsFactory.fixed(bounds.width().roundToInt(), bounds.height().roundToInt()))
        return scope.layout(bounds.right.roundToInt(), bounds.bottom.roundToInt(), EmptyMapHolder.instance, JobAction {
            (it as PlacementScope).place(placeable, bounds.left.roundToInt(), bounds.top.roundToInt())
            UnitValue.INSTANCE
        })
    }
}

/** A link's click (kind 7): a URL link opens through the host. */
class SelectionDrawLambda(private val scope: SelectionHighlighter, private val range: AnnotatedRange, private val host: HostConfig, kind: Int) :
    NoArgCallback {
    /**
     * Only a UrlLink reacts, and it always opens through host.openUri. No other link does
     * anything. Compose's link click instead calls the link's interaction listener when it has one
     * and opens a URL link's URI only when it has none.
     */
    override fun invoke(): Any? {
        (range.item as? UrlLink)?.let { host.openUri(it.url) }
        return UnitValue.INSTANCE
    }
}

/** A link's style annotator (kind 14): its style, then its focused, hovered and pressed styles as its flags say. */
class SelectionRenderLambda(private val scope: SelectionHighlighter, private val range: AnnotatedRange, private val holder: FlagHolder, kind: Int) :
    JobAction {
    override fun invoke(p1: Any?): Any? {
        val metadata = (range.item as MetadataHolder).getMetadata() ?: return UnitValue.INSTANCE
        val flags = holder.flags.bits()
        val styles = listOf(metadata.colorStyle, metadata.backgroundStyle.takeIf { flags and 1 != 0 },
            metadata.decorationStyle.takeIf { flags and 2 != 0 }, metadata.shadowStyle.takeIf { flags and 4 != 0 })
        for (style in styles) if (style != null) (p1 as AnnotatedTextBuilder).addStyle(style, range.start, range.end)
        return UnitValue.INSTANCE
    }
}

/** renderItems' effect: registers the annotator while remembered. */
class RenderItemsLambda(private val scope: SelectionHighlighter, private val action: JobAction, kind: Int) : JobAction {
    override fun invoke(p1: Any?): Any? {
        scope.animationState.add(action)
        return CleanupTask(scope, 5, action)
    }
}

/** renderItems' restart block. */
class RenderItemsBlock(private val scope: SelectionHighlighter, private val items: Array<Any?>, private val action: JobAction, private val flags: Int, kind: Int) :
    BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        scope.renderItems(items, action, p1 as UiComposer, BackHandlerKt.updateChangedFlags(flags or 1))
        return UnitValue.INSTANCE
    }
}
