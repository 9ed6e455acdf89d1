// Stand-in for Compose UI's SubcomposeLayout: a layout whose measure policy composes its slots while it measures.
package unnamed

/** SubcomposeMeasureScope: the layout's MeasureScope, and subcompose(slotId, content) giving what content emits. */
class SubcomposeScope internal constructor(private val scope: LayoutScope, private val state: SubcomposeState) : LayoutScope by scope {
    fun subcompose(slotId: Any?, content: ComposeFunction): List<IntrinsicChild> = state.subcompose(slotId, content)

    /** The host view the layout is in (null while detached). */
    internal fun view() = (scope as Coordinator).layoutNode.owner?.view()
}

/**
 * The slots of one SubcomposeLayout, in the order last measured: each a composition into its own layout node
 * (a child of the layout, as big as it and placed at its origin, that does not measure the nodes in it: the
 * policy measures and places those). A slot is composed again when its content changes or the layout was
 * recomposed; the slots a measure did not use are disposed, all of them when the layout leaves.
 */
class SubcomposeState : RememberObserver {
    private class Slot(val node: LayoutNode, val composition: Composition, var content: ComposeFunction?)

    internal var locals: LocalsMap = LocalsMap.EMPTY
    internal var stale = true
    private var slots = LinkedHashMap<Any?, Slot>()
    private var measuring = LinkedHashMap<Any?, Slot>()

    internal fun subcompose(slotId: Any?, content: ComposeFunction): List<IntrinsicChild> {
        val slot = measuring[slotId] ?: slots.remove(slotId) ?: LayoutNode().let { node ->
            node.setMeasurePolicy(SlotPolicy)
            Slot(node, Composition(LayoutNodeApplier(node), locals), null)
        }
        measuring[slotId] = slot
        if (stale || slot.content !== content) {
            slot.content = content
            slot.composition.setContent(content)
        }
        return slot.node.children
    }

    /** Runs one measure of the layout node: block(scope, constraints), then the slots as its children. */
    internal fun measure(node: LayoutNode, scope: LayoutScope, constraints: Long, block: (Any?, Any?) -> Any?): LayoutResult {
        val result = block(SubcomposeScope(scope, this), constraints) as LayoutResult
        for (unused in slots.values) unused.composition.dispose()
        slots = measuring
        measuring = LinkedHashMap()
        stale = false
        val roots = slots.values.map { it.node }
        if (node.children != roots) node.setChildren(roots)
        // Each slot node is a real child measured at the layout's full size and placed at 0,0, so
        // what subcompose returned is measured inside it; in Compose the slot node is virtual and
        // its content is measured and placed as the layout's own children.
        val placeables = roots.map { it.measure(ConstraintsFactory.fixed(result.getWidth(), result.getHeight())) }
        return scope.layout(result.getWidth(), result.getHeight(), result.getAlignmentLines(), JobAction { placement ->
            for (root in placeables) (placement as PlacementScope).place(root, 0, 0)
            result.placeChildren()
            UnitValue.INSTANCE
        })
    }

    override fun onRemembered() {}

    override fun onForgotten() {
        for (slot in slots.values) slot.composition.dispose()
        slots.clear()
    }

    /** A slot node's policy: its size is the layout's; what it holds is measured and placed by the layout. */
    private object SlotPolicy : LayoutPolicy {
        override fun measure(scope: LayoutScope, list: List<*>, constraints: Long) =
            scope.layout(ConstraintsUtils.minWidth(constraints), ConstraintsUtils.minHeight(constraints), EmptyMapHolder.instance, JobAction { UnitValue.INSTANCE })
    }
}

/** The policy of a SubcomposeLayout node: block(SubcomposeScope, constraints) over the layout's slots. */
private class SubcomposePolicy(private val state: SubcomposeState, private val block: (Any?, Any?) -> Any?) : LayoutPolicy {
    override fun measure(scope: LayoutScope, list: List<*>, constraints: Long) = state.measure((scope as Coordinator).layoutNode, scope, constraints, block)
}

object SubcomposeLayouts {
    /** SubcomposeLayout(modifier, measurePolicy): a node measured by block, a (SubcomposeScope, Constraints) function. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun layout(modifier: UiModifier, block: Any, composer: Composer) {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty.VALUE) {
            state = SubcomposeState()
            composer.updateRememberedValue(state)
        }
        state as SubcomposeState
        state.locals = composer.currentLocalMap()
        state.stale = true
        Layouts.layout(modifier, SubcomposePolicy(state, block as (Any?, Any?) -> Any?), composer) {}
    }
}

/** SubcomposeSlotReusePolicy: how many unused slots a layout keeps for reuse. */
class SlotPolicy(@JvmField val maxSlotsToRetainForReuse: Int)

/** SubcomposeLayoutState: its reuse policy, and the state of the layout node it is bound to. */
class StateOwner(@JvmField val policy: SlotPolicy) {
    @JvmField var state: NodeState? = null

    fun requireState() = state ?: throw IllegalArgumentException("SubcomposeLayoutState is not attached to SubcomposeLayout")
}

/** LayoutNodeSubcompositionsState: a node's parent composition, slot, reuse policy and retained slots. */
class NodeState(@JvmField val node: TreeNode, @JvmField var policy: SlotPolicy) {
    @JvmField var composition: CompositionRef? = null
    @JvmField var slotId: Any? = null
    private val retained = ArrayList<Any?>()

    /** Drops the slots kept for reuse beyond what the policy allows (all of them when startOver). */
    fun update(startOver: Boolean) {
        val keep = if (startOver) 0 else policy.maxSlotsToRetainForReuse
        while (retained.size > keep) retained.removeAt(0)
    }

    fun reset() {
        slotId = null
        retained.clear()
    }
}

/** A node's measure through its subcomposition state: the measure policy (block) for a slot. */
class MeasureAction(@JvmField val state: NodeState, @JvmField val block: ValueProvider, @JvmField val slotId: Any?)
