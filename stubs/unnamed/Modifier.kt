// Stand-in for Compose UI's Modifier, Modifier.Element, Modifier.Node and the node kinds (layout, draw, pointer
// input, parent data, semantics, key input, traversal), under the names the files use.
package unnamed

/** Modifier under its Kotlin name: an ordered chain of elements; then appends. */
interface UiModifier {
    fun then(other: UiModifier): Modifier = if (other is EmptyModifier) this as Modifier else CombinedModifier(this as Modifier, other as Modifier)

    fun combine(other: UiModifier) = then(other)

    fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R

    fun any(predicate: (Modifier.Element) -> Boolean) = foldIn(false) { found, element -> found || predicate(element) }
}

interface Modifier : UiModifier {
    /** Modifier.Element: one link of the chain. */
    interface Element : Modifier {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R) = operation(initial, this)
    }
}

/** outer then inner. */
class CombinedModifier(private val outer: Modifier, private val inner: Modifier) : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R) = inner.foldIn(outer.foldIn(initial, operation), operation)

    override fun equals(other: Any?) = other is CombinedModifier && other.outer == outer && other.inner == inner

    /**
     * Compose hashes this as outer.hashCode() + 31 * inner.hashCode(), while this stub uses outer
     * * 31 + inner. Equal modifiers still hash alike, but the values differ from Compose's.
     */
    override fun hashCode() = outer.hashCode() * 31 + inner.hashCode()
}

/** The empty Modifier (Modifier.Companion). */
open class EmptyModifier internal constructor() : Modifier {
    override fun then(other: UiModifier) = other as Modifier

    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R) = initial

    companion object {
        /** An instance of its own: ModifierCompanion's initialization needs this class initialized first. */
        @JvmField val instance = EmptyModifier()
    }
}

class ModifierCompanion private constructor() : EmptyModifier() {
    override fun toString() = "Modifier"

    companion object {
        @JvmField val INSTANCE = ModifierCompanion()
        @JvmField val instance = INSTANCE
        @JvmField val Default = INSTANCE
        @JvmField val EMPTY = INSTANCE
    }
}

/** materializeModifier: this stand-in has no composed elements, so the modifier is used as it is. */
object ModifierMaterializer {
    @JvmStatic
    fun materialize(composer: Composer, modifier: UiModifier) = modifier as Modifier
}

object UiHelpers {
    @JvmStatic
    fun materialize(composer: Composer, modifier: UiModifier) = modifier as Modifier

    @JvmStatic
    fun packFloats(x: Float, y: Float) = Geometry.packOffset(x, y)

    /** LineBreak.Simple (R8 put it here): strategy simple, strictness normal, word break default. */
    @JvmField val defaultLayoutDirection = 0x010201
}

/**
 * ModifierNodeElement: makes the node for its place in a chain (create), or brings a node it made before up to
 * date (update). Elements are compared with equals, so an equal element keeps its node as it is.
 */
abstract class ModifierNodeElement : Modifier.Element {
    abstract fun create(): ModifierNode

    /**
     * Compose's ModifierNodeElement declares update as abstract, so every element must bring its
     * node up to date. Here the default body does nothing, so an element that does not override
     * update leaves a reused node with its old values.
     */
    open fun update(node: ModifierNode) {}
}

/** A node of a layout node's modifier chain with the kinds it has (from the interfaces it implements). */
interface DelegatableNode

typealias NodeDelegate = DelegatableNode

/** Modifier.Node: node is itself (or the node delegating to it); parent/child link the chain, outermost first. */
abstract class ModifierNode : DelegatableNode, TargetNode {
    @JvmField var node: ModifierNode = this
    @JvmField var parent: ModifierNode? = null
    @JvmField var child: ModifierNode? = null
    @JvmField var kindSet = 0
    @JvmField var aggregateChildKindSet = 0
    @JvmField var attached = false

    /** The layout node whose chain holds this node, and the coordinator it works on. */
    @JvmField var layoutNode: LayoutNode? = null
    @JvmField var coordinator: Coordinator? = null

    open fun onAttach() {}

    open fun onDetach() {}

    /**
     * Compose sets the Any bit (1) for every node, and a FocusEvent bit (4096) for a
     * FocusEventModifierNode. This stub sets neither, so the mask it returns never holds 1 or
     * 4096, even for a node that implements FocusEventModifierNode.
     */
    internal fun kinds(): Int {
        var kinds = 0
        if (this is LayoutModifierNode) kinds = kinds or NodeKinds.LAYOUT
        if (this is DrawModifierNode) kinds = kinds or NodeKinds.DRAW
        if (this is SemanticsModifierNode) kinds = kinds or NodeKinds.SEMANTICS
        if (this is PointerInputModifierNode) kinds = kinds or NodeKinds.POINTER_INPUT
        if (this is ParentDataModifierNode) kinds = kinds or NodeKinds.PARENT_DATA
        if (this is FocusTargetModifierNode) kinds = kinds or NodeKinds.FOCUS
        if (this is KeyInputModifierNode) kinds = kinds or NodeKinds.KEY_INPUT
        if (this is TraversableNode) kinds = kinds or NodeKinds.TRAVERSABLE
        return kinds
    }
}

/** A node as the hit-test walk (ItemLoadTask) sees it. */
interface TargetNode

/** NodeCoordinator's hit test: with a next target it hands the hit to result; without one, it goes on inside. */
interface LoadOwner {
    fun loadWithoutTarget(source: SpacingSource, pointer: Long, result: TaskCallback, isTouch: Boolean, isInLayer: Boolean)

    fun loadTarget(target: TargetNode?, source: SpacingSource, pointer: Long, result: TaskCallback, isTouch: Boolean, isInLayer: Boolean, distance: Float)
}

/** HitTestResult: dispatch records a hit on target and runs childHitTest for what is inside it. */
interface TaskCallback {
    fun dispatch(target: TargetNode, distance: Float, isInLayer: Boolean, childHitTest: Supplier)
}

/** The node kinds (NodeKind bit masks). */
object NodeKinds {
    const val LAYOUT = 2
    const val DRAW = 4
    const val SEMANTICS = 8
    const val POINTER_INPUT = 16
    const val PARENT_DATA = 64
    const val FOCUS = 1024
    const val KEY_INPUT = 8192
    const val TRAVERSABLE = 0x40000
}

/** Modifier.Node base under another name (BaseNode extends it). */
abstract class AbstractNode : ModifierNode()

/** DelegatingNode: a node that hands its work to delegate. */
abstract class DelegatingNode : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null
}

/** The pointer-input node base (hover icons walk it). */
abstract class PointerNode : ModifierNode()

/** TraversableNode: found by walks with the same traverseKey. */
interface TraversableNode : DelegatableNode {
    fun traverseKey(): Any?
}

/** TraversableNode.Companion.TraverseDescendantsAction. */
enum class TraversalAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }

/** The head and tail of a layout node's chain (tail: its innermost node, a TailNode). */
class NodeChain internal constructor() {
    @JvmField var head: ModifierNode = TailNode()
    @JvmField var tail: ModifierNode = head
}

/** The sentinel at the inner end of every chain. */
class TailNode : ModifierNode()

/** LayoutModifierNode: measures the content inside it (measurable) and places it. */
interface LayoutModifierNode {
    fun measure(scope: LayoutScope, measurable: IntrinsicChild, constraints: Long): LayoutResult
}

/** DrawModifierNode: draws on scope, calling scope.drawContent() where the content inside goes. */
interface DrawModifierNode {
    fun draw(scope: DrawingScope)
}

/**
 * PointerInputModifierNode: hears each pointer event on the layout it sits on, in the Main pass from the innermost
 * node out (so a child consumes first); size is the packed IntSize of the layout.
 */
interface PointerInputModifierNode {
    fun onPointerEvent(event: PointerEvent, pass: PointerEventPass, size: Long)

    /**
     * In Compose, onCancelPointerInput is abstract, so each pointer-input node must handle a
     * cancel. Here it defaults to doing nothing, so a node that does not override it ignores
     * cancellation.
     */
    fun onCancelPointerInput() {}
}

/** ParentDataModifierNode: what the parent layout reads from this child (Measurable.parentData). */
interface ParentDataModifierNode {
    fun modifyParentData(density: Density, parentData: Any?): Any?
}

/** SemanticsModifierNode: what the node says (text, description), for lookups and accessibility. */
interface SemanticsModifierNode {
    fun semanticsText(): CharSequence?
}

/** KeyInputModifierNode: key events, and text the soft keyboard commits, while it holds the focus; true = handled. */
interface KeyInputModifierNode {
    fun onKeyEvent(event: android.view.KeyEvent): Boolean

    fun onCommitText(text: CharSequence) = false
}

/** FocusTargetModifierNode: a node that can take the focus (then its layout node gets the keys). */
interface FocusTargetModifierNode {
    fun onFocusChanged(focused: Boolean)
}

/** FocusEventModifierNode: told when the focus enters or leaves its layout node or the nodes below it. */
interface FocusEventModifierNode {
    fun onFocusEvent(focused: Boolean)
}
