// Stand-in for Compose UI's LayoutNode, its modifier node chain and its coordinators (NodeCoordinator): measure,
// place, draw and hit testing of the node tree the composer builds.
package unnamed

import android.graphics.Canvas
import android.view.View

/**
 * The node the composer makes (NodeSetters.CONSTRUCTOR): a measure policy, a modifier chain turned into modifier
 * nodes and coordinators, and child nodes in order. Any change asks its owner (the host view) for a new layout.
 */
class LayoutNode : ComposeUiNode, IntrinsicChild {
    @JvmField val nodes = NodeChain()
    @JvmField var children: List<LayoutNode> = emptyList()
    private var parent: LayoutNode? = null
    internal var policy: LayoutPolicy = BoxLayouts.policyFor(Alignments.topStart, false)
    internal var modifier: Modifier = ModifierCompanion.INSTANCE
    @JvmField var locals: LocalsMap = LocalsMap.EMPTY
    @JvmField var compositeKeyHash = 0

    /** The host view this node is attached to (null while detached). */
    @JvmField var owner: Owner? = null
    internal val inner = InnerCoordinator(this)
    internal var outer: Coordinator = inner
    internal var zIndex = 0f
    private var chain: List<Pair<Modifier.Element, ModifierNode>> = emptyList()

    fun parentNode() = parent

    val density: Density get() = owner?.density() ?: DensityValue(1f, 1f)

    val layoutDirection: WritingDirection get() = owner?.layoutDirection() ?: WritingDirection.Ltr

    override fun setMeasurePolicy(policy: Any?) {
        this.policy = policy as LayoutPolicy
        invalidate()
    }

    override fun setModifier(modifier: Any?) {
        this.modifier = modifier as Modifier
        updateChain()
        invalidate()
    }

    override fun setCompositionLocalMap(locals: LocalsMap) {
        this.locals = locals
    }

    override fun setCompositeKeyHash(hash: Int) {
        compositeKeyHash = hash
    }

    /** Asks the owner for a new measure, layout and draw. */
    fun invalidate() {
        owner?.onNodeChanged()
    }

    internal fun setChildren(children: List<LayoutNode>) {
        for (child in this.children) if (child !in children && child.parent === this) child.detach()
        for (child in children) {
            child.parent = this
            if (owner != null && child.owner == null) child.attach(owner!!)
        }
        this.children = children
        invalidate()
    }

    internal fun attach(owner: Owner) {
        this.owner = owner
        for ((_, node) in chain) attachNode(node)
        for (child in children) child.attach(owner)
    }

    internal fun detach() {
        for (child in children) child.detach()
        for ((_, node) in chain) detachNode(node)
        owner = null
        parent = null
    }

    private fun attachNode(node: ModifierNode) {
        if (node.attached) return
        node.attached = true
        node.onAttach()
    }

    private fun detachNode(node: ModifierNode) {
        if (!node.attached) return
        node.onDetach()
        node.attached = false
    }

    /** Turns the modifier's elements into nodes, keeping the node of an element of the same class in the same place. */
    private fun updateChain() {
        val elements = modifier.foldIn(ArrayList<ModifierNodeElement>()) { list, element -> if (element is ModifierNodeElement) list += element; list }
        val updated = ArrayList<Pair<Modifier.Element, ModifierNode>>()
        for ((index, element) in elements.withIndex()) {
            val old = chain.getOrNull(index)
            val node = if (old != null && old.first.javaClass == element.javaClass) {
                if (old.first != element) element.update(old.second)
                old.second
            } else {
                element.create()
            }
            updated += element to node
        }
        val kept = updated.map { it.second }.toSet()
        for ((_, node) in chain) if (node !in kept) detachNode(node)
        chain = updated
        linkChain()
        if (owner != null) for ((_, node) in chain) attachNode(node)
    }

    /** Links the chain (head outermost, then the tail sentinel) and gives each node its coordinator. */
    private fun linkChain() {
        val list = chain.map { it.second }
        val tail = nodes.tail
        tail.layoutNode = this
        var aggregate = 0
        var next: ModifierNode = tail
        next.parent = list.lastOrNull()
        for (i in list.indices.reversed()) {
            val node = list[i]
            node.layoutNode = this
            node.kindSet = node.kinds()
            node.child = next
            node.parent = list.getOrNull(i - 1)
            aggregate = aggregate or node.kindSet
            node.aggregateChildKindSet = aggregate
            next = node
        }
        nodes.head = list.firstOrNull() ?: tail
        val previous = HashMap<ModifierNode, Coordinator>()
        var coordinator = outer
        while (coordinator is LayoutModifierCoordinator) {
            previous[coordinator.node] = coordinator
            coordinator = coordinator.wrapped
        }
        var current: Coordinator = inner
        inner.nodes.clear()
        for (node in list.reversed()) {
            if (node is LayoutModifierNode) {
                val wrapped = current
                current = (previous[node] as LayoutModifierCoordinator?) ?: LayoutModifierCoordinator(this, node, wrapped)
                (current as LayoutModifierCoordinator).wrapped = wrapped
                current.nodes.clear()
            }
            node.coordinator = current
            current.nodes.add(0, node)
        }
        outer = current
        zIndex = list.sumOf { ((it as? ZIndexNode)?.zIndex ?: 0f).toDouble() }.toFloat()
    }

    /** Measurable */

    override fun measure(constraints: Long): PlaceableItem = outer.measureWith(constraints)

    /** The parent data the modifiers give (weight, alignment...), inner ones first so outer ones win. */
    override fun data(): Any? {
        var data: Any? = null
        for ((_, node) in chain.asReversed()) if (node is ParentDataModifierNode) data = node.modifyParentData(density, data)
        return data
    }

    override fun minWidthForHeight(height: Int) = intrinsic(ConstraintsFactory.create(0, ConstraintsFactory.INFINITY, 0, height)).width

    /**
     * Max and min intrinsic width are the same number here, both taken from one full measure at
     * the given height; Compose asks the measure policy for each one separately, so the two can
     * differ.
     */
    override fun maxWidthForHeight(height: Int) = minWidthForHeight(height)

    override fun minHeightForWidth(width: Int) = intrinsic(ConstraintsFactory.create(0, width, 0, ConstraintsFactory.INFINITY)).height

    override fun maxHeightForWidth(width: Int) = minHeightForWidth(width)

    /**
     * Intrinsics here run a real measure of the outer coordinator chain, so they overwrite its
     * result, width and height; in Compose an intrinsic query leaves the measured size untouched.
     */
    private fun intrinsic(constraints: Long) = outer.measureWith(constraints)

    /** The node's bounds in its owner's coordinates: left, top, right, bottom. */
    fun boundsInRoot(): IntArray {
        val position = outer.positionInRoot()
        val x = IntSizes.width(position)
        val y = IntSizes.height(position)
        return intArrayOf(x, y, x + outer.width, y + outer.height)
    }

    /** This node and its descendants, parents first. */
    fun descendants(): List<LayoutNode> = listOf(this) + children.flatMap { it.descendants() }

    /** What the node's semantics say: text and descriptions of its semantics nodes, joined. */
    fun semanticsText(): String? =
        chain.mapNotNull { (it.second as? SemanticsModifierNode)?.semanticsText() }.joinToString(" ").ifEmpty { null }

    internal fun modifierNodes() = chain.map { it.second }

    /** Children in drawing order: by zIndex, then placement order. */
    internal fun drawOrder() = children.sortedBy { it.zIndex }

    override fun toString() = "LayoutNode(${policy.javaClass.simpleName}, children=${children.size})"

    fun isAttached() = owner != null
}

/** What a layout node needs from its host view; its snapshot observer runs an observed block at once. */
interface Owner {
    /**
     * Runs the block at once and records no state reads, so a state change never triggers a new
     * layout by itself; the real OwnerSnapshotObserver observes the reads and invalidates the node
     * when they change.
     */
    fun getSnapshotObserver(): OwnerSnapshotObserver = OwnerSnapshotObserver { _, _, block -> block() }

    fun density(): Density

    fun layoutDirection(): WritingDirection

    fun onNodeChanged()

    fun view(): View

    /** Gives the key focus to node (null: nobody). */
    fun requestFocus(node: ModifierNode?)
}

/** requireOwner. */
object OwnerLookup {
    @JvmStatic
    fun requireOwner(node: LayoutNode): Any = node.owner ?: throw IllegalStateException("LayoutNode should be attached to an owner")
}

/**
 * NodeCoordinator: one measuring step of a layout node (a layout modifier, or the node's own policy at the inner
 * end) with the draw and pointer nodes that work on its bounds. x, y: its place in the coordinator outside it, or
 * for the outermost, in the parent's inner coordinator.
 */
abstract class Coordinator(@JvmField val layoutNode: LayoutNode) : LookaheadCapablePlaceable(), LayoutScope, LayoutCoordinates {
    @JvmField var x = 0
    @JvmField var y = 0
    internal var result: LayoutResult? = null
    internal val nodes = ArrayList<ModifierNode>()

    protected abstract fun measureResult(constraints: Long): LayoutResult

    protected abstract fun drawContent(canvas: Canvas)

    internal abstract fun hitTestContent(x: Float, y: Float, hits: MutableList<PointerHit>): Boolean

    fun measureWith(constraints: Long): Coordinator {
        val result = measureResult(constraints)
        this.result = result
        width = ConstraintsUtils.constrainWidth(constraints, result.getWidth())
        height = ConstraintsUtils.constrainHeight(constraints, result.getHeight())
        return this
    }

    /**
     * The zIndex argument is ignored; draw and hit-test order come only from the ZIndex nodes
     * summed in linkChain, while in Compose the zIndex given at placement also orders the
     * siblings.
     */
    override fun placeAt(x: Int, y: Int, zIndex: Float) {
        this.x = x
        this.y = y
        placementScope = PlacementScope(width, getLayoutDirection())
        result?.placeChildren()
    }

    override fun density() = layoutNode.density.density()

    override fun fontScale() = layoutNode.density.fontScale()

    override fun getLayoutDirection() = layoutNode.layoutDirection

    override fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: (Any?) -> Any?): LayoutResult =
        TableState(width, height, alignmentLines, placement, this)

    /** Draws this coordinator at the canvas origin: its draw nodes, outermost first, around the content. */
    fun draw(canvas: Canvas) {
        val drawNodes = nodes.filterIsInstance<DrawModifierNode>()
        drawFrom(canvas, drawNodes, 0)
    }

    private fun drawFrom(canvas: Canvas, drawNodes: List<DrawModifierNode>, index: Int) {
        if (index == drawNodes.size) {
            drawContent(canvas)
        } else {
            drawNodes[index].draw(DrawingScope(canvas, width, height, layoutNode.density, getLayoutDirection()) { drawFrom(canvas, drawNodes, index + 1) })
        }
    }

    /** Collects the pointer nodes hit at (x, y) (local), outermost first; true if any was hit. */
    internal fun hitTest(x: Float, y: Float, hits: MutableList<PointerHit>): Boolean {
        if (x < 0 || y < 0 || x >= width || y >= height) return false
        val start = hits.size
        for (node in nodes) if (node is PointerInputModifierNode && (node as ModifierNode).attached) hits += PointerHit(node, this)
        val found = hits.size > start
        return hitTestContent(x, y, hits) || found
    }

    /** The offset of this coordinator's origin in the owner's coordinates. */
    fun positionInRoot(): Long {
        var x = 0
        var y = 0
        var coordinator: Coordinator? = this
        while (coordinator != null) {
            x += coordinator.x
            y += coordinator.y
            coordinator = coordinator.outerOf()
        }
        return IntSizes.pack(x, y)
    }

    override fun toRootOffset(local: Long): Long {
        val origin = positionInRoot()
        return Geometry.packOffset(ValueWrapper.getX(local) + IntSizes.width(origin), ValueWrapper.getY(local) + IntSizes.height(origin))
    }

    override fun localPositionOf(local: Long) = toRootOffset(local)

    /** The coordinator this one is placed in. */
    private fun outerOf(): Coordinator? {
        var coordinator: Coordinator = layoutNode.outer
        if (coordinator === this) return layoutNode.parentNode()?.inner
        while (coordinator is LayoutModifierCoordinator) {
            if (coordinator.wrapped === this) return coordinator
            coordinator = coordinator.wrapped
        }
        return null
    }
}

/** LayoutCoordinates: where a layout is in its owner (offsets packed as Offset). */
interface Coordinates

interface LayoutCoords : Coordinates {
    /** local (packed Offset) in the owner's coordinates. */
    fun toRootOffset(local: Long): Long
}

interface LayoutCoordinates : LayoutCoords {
    /** local (packed Offset) in the coordinates of the window's content, here the owner's. */
    fun localPositionOf(local: Long): Long
}

/** A pointer node hit by a pointer, with the coordinator whose bounds it works in. */
class PointerHit(@JvmField val node: PointerInputModifierNode, @JvmField val coordinator: Coordinator)

/** The coordinator of a layout modifier node: measures and places wrapped through it. */
class LayoutModifierCoordinator(layoutNode: LayoutNode, @JvmField val node: ModifierNode, @JvmField var wrapped: Coordinator) : Coordinator(layoutNode), IntrinsicChild {
    override fun measureResult(constraints: Long) = (node as LayoutModifierNode).measure(this, this, constraints)

    override fun drawContent(canvas: Canvas) {
        canvas.save()
        canvas.translate(wrapped.x.toFloat(), wrapped.y.toFloat())
        wrapped.draw(canvas)
        canvas.restore()
    }

    override fun hitTestContent(x: Float, y: Float, hits: MutableList<PointerHit>) = wrapped.hitTest(x - wrapped.x, y - wrapped.y, hits)

    /** As a Measurable: the content inside the modifier. */
    override fun measure(constraints: Long): PlaceableItem = wrapped.measureWith(constraints)

    override fun data() = layoutNode.data()

    override fun minWidthForHeight(height: Int) = wrapped.measureWith(ConstraintsFactory.create(0, ConstraintsFactory.INFINITY, 0, height)).width

    override fun maxWidthForHeight(height: Int) = minWidthForHeight(height)

    override fun minHeightForWidth(width: Int) = wrapped.measureWith(ConstraintsFactory.create(0, width, 0, ConstraintsFactory.INFINITY)).height

    override fun maxHeightForWidth(width: Int) = minHeightForWidth(width)
}

/** The innermost coordinator: the node's measure policy over its children. */
class InnerCoordinator(layoutNode: LayoutNode) : Coordinator(layoutNode) {
    override fun measureResult(constraints: Long) = layoutNode.policy.measure(this, layoutNode.children, constraints)

    override fun drawContent(canvas: Canvas) {
        for (child in layoutNode.drawOrder()) {
            canvas.save()
            canvas.translate(child.outer.x.toFloat(), child.outer.y.toFloat())
            child.outer.draw(canvas)
            canvas.restore()
        }
    }

    override fun hitTestContent(x: Float, y: Float, hits: MutableList<PointerHit>): Boolean {
        for (child in layoutNode.drawOrder().asReversed()) {
            if (child.outer.hitTest(x - child.outer.x, y - child.outer.y, hits)) return true
        }
        return false
    }
}

/** The applier of the host's composition: gives each layout node its ordered children. */
class LayoutNodeApplier(root: LayoutNode) : Applier(root) {
    @Suppress("UNCHECKED_CAST")
    override fun setChildren(parent: Any?, children: List<Any?>) = (parent as LayoutNode).setChildren(children as List<LayoutNode>)

    /** Makes the current node's parent current. */
    fun up() {
        current = (current as LayoutNode).parentNode()
    }
}

/**
 * The LayoutNode members R8 put on TreeNode's class: the lookahead root, the parent node, the layout delegate, the
 * subcomposition state and the measure it runs.
 */
abstract class NodeRecord {
    @JvmField var lookaheadRoot: NodeRecord? = null
    @JvmField var stateHolder: NodeState? = null
    @JvmField val layoutDelegate = LayoutDelegate()
    @JvmField var measureAction: MeasureAction? = null

    fun parentNode(): TreeNode? = (this as TreeNode).parent

    fun attach(action: MeasureAction) {
        measureAction = action
        requestRemeasure(this as TreeNode, false, 7)
    }

    companion object {
        /** Marks node to be measured again (mask: the defaulted arguments). */
        @JvmStatic
        fun requestRemeasure(node: TreeNode, forceRequest: Boolean, mask: Int) {
            // forceRequest and mask are ignored and only the flag is set; Compose's
            // requestRemeasure also asks the owner to schedule a measure pass, which nothing here
            // does.
            node.layoutDelegate.measurePending = true
        }
    }
}

/** LayoutNodeLayoutDelegate: whether a measure is pending and whether it left its parent's lookahead. */
class LayoutDelegate {
    @JvmField var measurePending = false
    @JvmField var detachedFromParentLookahead = false
}
