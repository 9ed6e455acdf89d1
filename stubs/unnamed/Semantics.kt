// Stand-in for Compose UI's semantics tree (nodes, configuration, property and action keys), the vector node walks
// use, and bring-into-view, under the names the files use.
package unnamed

/** MutableVector: a growable array (content) and how much of it is used (size). */
open class MutableVector(@JvmField var content: Array<Any?>) {
    @JvmField var size = 0

    fun add(item: Any?): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(16, size * 2))
        content[size++] = item
        return true
    }

    fun addAll(index: Int, items: List<*>): Boolean {
        if (size + items.size > content.size) content = content.copyOf(maxOf(16, size + items.size))
        content.copyInto(content, index + items.size, index, size)
        for ((i, item) in items.withIndex()) content[index + i] = item
        size += items.size
        return items.isNotEmpty()
    }

    fun removeAt(index: Int): Any? {
        val item = content[index]
        content.copyInto(content, index, index + 1, size)
        content[--size] = null
        return item
    }

    fun isNotEmpty() = size != 0
}

class NodeStack(content: Array<Any?>) : MutableVector(content)

/** SemanticsPropertyKey. */
interface PropertyKey

/** SemanticsConfiguration: the value of each property and action key (values, also read as props). */
class PropertyMap {
    @JvmField val values = LinkedHashMap<Any?, Any?>()
    @JvmField val props = values
}

/** SemanticsNode of a layout node: its configuration, its coordinator and the semantics nodes of its children. */
class SemanticsItem(@JvmField val layoutNode: LayoutNode) {
    @JvmField val config = PropertyMap()

    fun coordinator(): Coordinator? = if (layoutNode.isAttached()) layoutNode.outer else null

    /**
     * Both flags are ignored, and every child layout node gets a fresh node with an empty
     * configuration. Compose lists only the nearest descendants that carry semantics.
     */
    fun children(unmergedChildren: Boolean, includeReplaced: Boolean): List<SemanticsItem> = layoutNode.children.map { SemanticsItem(it) }
}

/** A visitor of semantics nodes (add). */
fun interface NodeSink {
    fun add(node: ScrollableNode)
}

/** A scrollable semantics node found by a walk, at its depth, with its bounds and coordinator. */
class ScrollableNode(@JvmField val node: SemanticsItem, @JvmField val depth: Int, @JvmField val bounds: IntBounds, @JvmField val coordinator: Coordinator)

/** ScrollAxisRange: the current and largest scroll values (suppliers). */
class ScrollRange(@JvmField val value: Supplier, @JvmField val maxValue: Supplier, @JvmField val reverseScrolling: Boolean)

/** AccessibilityAction: a label and the action. */
class ActionSpec(@JvmField val label: String?, @JvmField val action: Any?)

/** SemanticsProperties and SemanticsActions keys the files read. */
object PropertyKeys {
    @JvmField val invisibleToUser = SemanticsKey("InvisibleToUser", false, MergePolicies.testTagsPolicy)
    @JvmField val scrollRange = SemanticsKey("VerticalScrollAxisRange", false, MergePolicies.testTagsPolicy)
}

object ActionKeys {
    @JvmField val scrollBy = SemanticsKey("ScrollBy", false, MergePolicies.testTagsPolicy)
}

/** isVisible: a node laid out on an attached layout. */
object SemanticsChecks {
    @JvmStatic
    fun isVisible(node: SemanticsItem) = node.layoutNode.isAttached()
}

/** BringIntoViewParent: brings a child's bounds (boundsProvider) into view. */
interface BringIntoViewParent {
    fun bringChildIntoView(childCoordinates: Coordinates?, boundsProvider: Supplier, continuation: kotlin.coroutines.Continuation<*>): Any?
}

object BringIntoViewKeys {
    @JvmField val TRAVERSE_KEY: Any = BringIntoViewKeys
}

/** The parent when no ancestor takes the request: the host view asked to show the bounds. */
class DefaultBringIntoViewParent(private val node: DelegatableNode) : BringIntoViewParent {
    override fun bringChildIntoView(childCoordinates: Coordinates?, boundsProvider: Supplier, continuation: kotlin.coroutines.Continuation<*>): Any? {
        val bounds = boundsProvider.get() as BoundsRect? ?: return UnitValue.INSTANCE
        val view = (node as ModifierNode).layoutNode?.owner?.view() ?: return UnitValue.INSTANCE
        val origin = (childCoordinates as? LayoutCoords)?.toRootOffset(0L) ?: 0L
        view.requestRectangleOnScreen(android.graphics.Rect(
            (bounds.left + unpackX(origin)).toInt(), (bounds.top + unpackY(origin)).toInt(),
            (bounds.right + unpackX(origin)).toInt(), (bounds.bottom + unpackY(origin)).toInt(),
        ))
        return UnitValue.INSTANCE
    }
}

/** The bounds to bring into view (kind 16): block's, or the whole of coordinates. */
class BoundsProvider(private val block: SuspendBlock?, kind: Int, private val coordinates: Coordinates?) : Supplier {
    override fun invoke(): Any? = block?.bounds() ?: (coordinates as? Coordinator)?.let { Rect(0f, 0f, it.width.toFloat(), it.height.toFloat()) }
}

/** The part of a node to bring into view (null: all of it). */
fun interface SuspendBlock {
    fun bounds(): BoundsRect?
}

/** TextFormatEscaper.ByteSequence. */
interface ByteSeq {
    fun size(): Int

    fun byteAt(index: Int): Byte
}

/** Offset packing's class-init trigger. */
object PackedFloats {
    @JvmField val origin = 0
}

/** WindowInsetsCompat.toWindowInsetsCompat(insets, view). */
object WindowInsetsHelper {
    @JvmStatic
    fun apply(view: android.view.View?, insets: android.view.WindowInsets) = insets
}

/** An object with work to apply after a snapshot (commit). */
interface Snapshotable {
    fun commit()
}

/** Layout(modifier)'s content: no children; its size is the smallest allowed. */
object EmptyContent : LayoutPolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long) =
        scope.layout(ConstraintsUtils.minWidth(constraints), ConstraintsUtils.minHeight(constraints), EmptyMapHolder.instance, JobAction { UnitValue.INSTANCE })
}

/** rememberScrollState's initializer (kind 13): a scroll state at value. */
class RememberDefault(private val value: Int, kind: Int) : Supplier {
    override fun invoke(): Any? = ScrollableState(value)
}

/** BringIntoViewRequester as a text field's cursor uses it: state.current is the requester in charge; requester scrolls. */
class BringIntoViewState(@JvmField val requester: ScrollRequester) {
    @JvmField val state = RequesterState()

    init {
        state.current.set(this)
    }
}

class RequesterState {
    @JvmField val current = java.util.concurrent.atomic.AtomicReference<Any?>(null)
}

fun interface ScrollRequester {
    fun scrollTo(rect: Rect)
}
