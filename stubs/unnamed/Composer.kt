// Stand-in for Compose's composer, composition and recomposer (ComposerImpl, slot table, RecomposeScopeImpl,
// Recomposer); the Kotlin files also call the composer UiComposer.
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.IdentityHashMap

/**
 * One group of the slot table, a plain tree: the remembered slots, the child groups in call order, the node of a
 * node group, the restart scope of a restart group, the locals in effect where it starts and its compound key hash.
 */
internal class Group(@JvmField val key: Int, @JvmField val parent: Group?) : RenderState {
    internal val slots = ArrayList<Any?>()
    internal val children = ArrayList<Group>()
    internal var isNode = false
    internal var node: Any? = null
    internal var scope: RecomposeScope? = null
    internal var locals = LocalsMap.EMPTY
    internal var hash = 0
    internal var childNodes: List<Any?> = emptyList()

    /** The slot table an operation runs at; a tree group has no parent index to update. */
    override fun update(value: Int) {}
}

/** A RememberObserver stored by updateRememberedValue; keys stored by changed() are kept bare and never forgotten. */
private class Remembered(val observer: RememberObserver)

/** The composer's place in one open group: next child, next slot, and whether the group was just inserted. */
private class Cursor(val group: Group, val inserting: Boolean, var locals: LocalsMap) {
    var child = 0
    var slot = 0
    var skipped = false
}

/**
 * The composer. Groups are matched by key at the cursor, else looked up among the remaining
 * siblings, else inserted; at a group's end the unvisited children and slots leave the composition. skipping is
 * always false: a rerun scope re-executes everything below it.
 */
class Composer internal constructor(@JvmField val applier: Applier, internal val composition: Composition) : RenderOffset {
    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0

    private val stack = ArrayList<Cursor>()
    private val scopes = ArrayList<RecomposeScope>()
    private val forgotten = ArrayList<RememberObserver>()
    private val remembered = ArrayList<RememberObserver>()
    private val sideEffects = ArrayList<() -> Any?>()

    private val top get() = stack[stack.size - 1]

    // Groups

    fun startGroup(key: Int) {
        start(key)
    }

    /**
     * objectKey, count and data are ignored here, so groups are matched by key alone. In Compose,
     * a movable group's data key also identifies it when its siblings move.
     */
    fun startGroup(key: Int, objectKey: Int, count: Int, data: Any?) = startGroup(key)

    fun startReplaceGroup(key: Int) = startGroup(key)

    fun startReplaceableGroup(key: Int) = startGroup(key)

    fun startLegacyReplaceGroup(key: Int) = startGroup(key)

    fun startDefaults() = startGroup(DEFAULTS)

    fun startRestartGroup(key: Int) {
        val group = start(key)
        val scope = group.scope ?: RecomposeScope(group).also {
            group.scope = it
            composition.scopes += it
        }
        scope.invalid = false
        scope.reads.clear()
        scopes += scope
    }

    fun endRestartGroup(): RecomposeScope? {
        // This stub always returns the scope. Compose's endRestartGroup gives null when the
        // function read no state in the pass, so no restart block is stored then.
        val scope = scopes.removeAt(scopes.size - 1)
        end(false)
        return scope
    }

    fun startNode() {
        start(NODE).isNode = true
    }

    fun startReusableNode() = startNode()

    /** Ends the innermost group; isNode tells a node group's end, which needs nothing more here. */
    fun end(isNode: Boolean) {
        val cursor = stack.removeAt(stack.size - 1)
        finish(cursor)
        top.child++
        sync()
    }

    @JvmOverloads
    fun endGroup(isNode: Boolean = false) = end(isNode)

    fun endNode(isNode: Boolean) = end(isNode)

    @JvmOverloads
    fun endReplaceGroup(isNode: Boolean = false) = end(isNode)

    fun endDefaults() = end(false)

    /** Keeps the rest of the current group as it is. */
    fun skipToGroupEnd() {
        top.skipped = true
    }

    val skipping: Boolean get() = false

    fun isSkipping() = skipping

    val defaultsInvalid: Boolean get() = false

    fun isDefaultsInvalid() = defaultsInvalid

    // Slots

    fun rememberedValue(): Any? {
        val cursor = top
        if (cursor.inserting) return ComposerEmpty.VALUE
        val slots = cursor.group.slots
        if (cursor.slot == slots.size) slots += ComposerEmpty.VALUE
        val value = slots[cursor.slot++]
        return if (value is Remembered) value.observer else value
    }

    fun updateRememberedValue(value: Any?) {
        if (value is RememberObserver) {
            remembered += value
            setSlot(Remembered(value))
        } else {
            setSlot(value)
        }
    }

    /** Replaces the slot just read, or adds one while inserting; a RememberObserver replaced is forgotten. */
    private fun setSlot(value: Any?) {
        val cursor = top
        val slots = cursor.group.slots
        if (cursor.inserting || cursor.slot == 0) {
            slots.add(cursor.slot++, value)
        } else {
            val old = slots.set(cursor.slot - 1, value)
            if (old is Remembered && old.observer !== (value as? Remembered)?.observer) forget(old.observer)
        }
    }

    fun changed(value: Any?): Boolean {
        if (rememberedValue() == value) return false
        setSlot(value)
        return true
    }

    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() === value) return false
        setSlot(value)
        return true
    }

    fun changedBoolean(value: Boolean) = changed(value)

    fun changedInt(value: Int) = changed(value)

    fun changedLong(value: Long) = changed(value)

    fun changedFloat(value: Float) = changed(value)

    fun changedValue(value: Float) = changed(value)

    // Locals

    fun consume(local: LocalKey): Any? = top.locals.read(local)

    fun currentLocalMap(): LocalsMap = top.locals

    fun currentCompositionLocalMap() = currentLocalMap()

    fun currentLocals() = currentLocalMap()

    fun currentLocalsScope() = currentLocalMap()

    fun getCompositionContext(): CompositionContext = currentLocalMap()

    /** CompositionLocalProvider: content runs in a group whose locals add provided. */
    internal fun provide(provided: ProvidedLocal, content: (Any?, Any?) -> Any?) {
        startGroup(PROVIDER)
        val parent = top.locals
        val local = provided.local
        var map = parent
        if (provided.canOverride || !parent.containsKey(local)) {
            map = LocalsMapBuilder(parent).put(local, local.updatedHolder(provided, parent.get(local))).build()
        }
        val previous = rememberedValue()
        if (previous == map) map = previous as LocalsMap else setSlot(map)
        top.locals = map
        content(this, 0)
        end(false)
    }

    // Nodes

    fun createNode(factory: () -> Any?) {
        val node = factory()
        top.group.node = node
        applier.current = node
    }

    fun useNode() {
        applier.current = top.group.node
    }

    /** Runs block(node, value) on the current node now, through the node-update operation. */
    fun apply(value: Any?, block: Function2<*, *, *>) {
        // Here the node update runs at once, during composition. Compose's composer only records
        // it, and it reaches the node while the changes are applied.
        val group = stack.lastOrNull { it.group.isNode }?.group
        applier.current = if (group != null) group.node else applier.root
        SlotKindProvider.DEFAULT.execute(RenderScope(value, block), applier, top.group, this)
    }

    // Passes

    internal fun recordRead(state: Any) {
        scopes.lastOrNull()?.reads?.add(state)
    }

    internal fun recordSideEffect(effect: () -> Any?) {
        sideEffects += effect
    }

    private fun start(key: Int): Group {
        val parent = top
        val siblings = parent.group.children
        var group: Group? = null
        if (!parent.inserting) {
            for (i in parent.child until siblings.size) {
                if (siblings[i].key == key) {
                    group = siblings.removeAt(i)
                    siblings.add(parent.child, group)
                    break
                }
            }
        }
        val inserted = group == null
        if (group == null) {
            group = Group(key, parent.group)
            siblings.add(parent.child, group)
        }
        group.hash = Integer.rotateLeft(parent.group.hash, 3) xor key
        group.locals = parent.locals
        stack += Cursor(group, parent.inserting || inserted, parent.locals)
        sync()
        return group
    }

    private fun finish(cursor: Cursor) {
        if (cursor.skipped) return
        val group = cursor.group
        while (group.children.size > cursor.child) remove(group.children.removeAt(group.children.size - 1))
        while (group.slots.size > cursor.slot) {
            val slot = group.slots.removeAt(group.slots.size - 1)
            if (slot is Remembered) forget(slot.observer)
        }
    }

    private fun remove(group: Group) {
        for (slot in group.slots) if (slot is Remembered) forget(slot.observer)
        group.scope?.let { composition.scopes -= it }
        for (child in group.children) remove(child)
    }

    private fun forget(observer: RememberObserver) {
        if (!remembered.remove(observer)) forgotten += observer
    }

    private fun sync() {
        val cursor = top
        inserting = cursor.inserting
        compoundKeyHash = cursor.group.hash
    }

    /** Runs a pass over root: with this composer current and reads recorded into the scope being composed. */
    internal fun compose(root: Group, locals: LocalsMap, pass: () -> Unit) {
        stack.clear()
        scopes.clear()
        stack += Cursor(root, root.children.isEmpty(), locals)
        sync()
        val previous = local.get()
        local.set(this)
        val snapshot = GlobalSnapshot(null, JobAction { recordRead(it!!) }, null, false, false)
        val outer = snapshot.enter()
        try {
            pass()
        } finally {
            Snapshot.restore(outer)
            local.set(previous)
        }
    }

    internal fun composeRoot(content: (Any?, Any?) -> Any?) {
        startRestartGroup(ROOT)
        content(this, 1)
        endRestartGroup()?.block = { composer, _ -> (composer as Composer).composeRoot(content) }
    }

    /** Ends the root: groups the content no longer makes leave. */
    internal fun finishRoot() = finish(stack[0])

    /** Reruns scope's block with the cursor at its group, in the locals in effect there. */
    internal fun rerun(scope: RecomposeScope) {
        val group = scope.group
        val parent = group.parent!!
        scope.invalid = false
        stack += Cursor(parent, false, group.locals).also { it.child = parent.children.indexOf(group) }
        sync()
        scope.restartBlock()!!(this, 1)
        stack.removeAt(stack.size - 1)
    }

    internal fun removeAll(root: Group) {
        root.children.forEach(::remove)
        root.children.clear()
    }

    /** Gives the applier each changed child-node list, then runs forgotten, remembered and side effects. */
    internal fun applyChanges(root: Group) {
        updateNodes(root, applier.root)
        applier.onEndChanges()
        val gone = ArrayList(forgotten)
        val kept = ArrayList(remembered)
        val effects = ArrayList(sideEffects)
        forgotten.clear()
        remembered.clear()
        sideEffects.clear()
        for (i in gone.indices.reversed()) gone[i].onForgotten()
        for (observer in kept) observer.onRemembered()
        for (effect in effects) effect()
    }

    private fun updateNodes(group: Group, node: Any?) {
        val nodes = ArrayList<Group>()
        collectNodes(group, nodes)
        val children = nodes.map { it.node }
        if (children != group.childNodes) {
            group.childNodes = children
            applier.setChildren(node, children)
        }
        for (child in nodes) updateNodes(child, child.node)
    }

    private fun collectNodes(group: Group, into: MutableList<Group>) {
        for (child in group.children) if (child.isNode) into += child else collectNodes(child, into)
    }

    companion object {
        private const val ROOT = 100
        private const val NODE = 125
        private const val DEFAULTS = -127
        private const val PROVIDER = 201
        private val local = ThreadLocal<Composer?>()

        /** The composer composing on this thread, for code written as plain @Composable calls. */
        @JvmStatic
        val current: Composer get() = local.get() ?: error("No composition is running on this thread")
    }
}

typealias UiComposer = Composer

/**
 * The restart scope endRestartGroup returns. The files store the block that reruns the function under three field
 * names (block, updateBlock, updater); the runtime reads whichever is set and calls it with (composer, 1).
 */
open class RestartScope {
    @JvmField var block: ((Any?, Any?) -> Any?)? = null
    @JvmField var updateBlock: ((Any?, Any?) -> Any?)? = null
    @JvmField var updater: ((Any?, Any?) -> Any?)? = null

    internal fun restartBlock() = block ?: updateBlock ?: updater
}

open class ScopeUpdateScope : RestartScope()

/** A restart group's scope: the states read while it last ran; a write to one of them makes it invalid. */
class RecomposeScope internal constructor(internal val group: Group) : ScopeUpdateScope() {
    internal var invalid = false
    internal val reads: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
}

/**
 * The composition's link to the node tree, whose nodes are opaque to the runtime. After every pass the runtime
 * calls setChildren(parent, children) for each node (root first, then down) whose ordered list of child nodes
 * changed; a node left out of its parent's list has left the composition. current is the node that node setters
 * (UpdateFunction objects, via SlotKindProvider) are applied to.
 */
abstract class Applier(@JvmField val root: Any?) {
    @JvmField var current: Any? = root

    abstract fun setChildren(parent: Any?, children: List<Any?>)

    open fun onEndChanges() {}
}

/**
 * The host's entry: a composition over applier.root (parent: the locals of an enclosing composition, for a
 * subcomposition). setContent(content) composes content, a composable lambda (composer, changed), at once on the
 * calling (main) thread; state writes later rerun the restart scopes that read them, on the main looper; dispose()
 * forgets everything and empties the root.
 */
class Composition @JvmOverloads constructor(private val applier: Applier, parent: CompositionContext? = null) {
    private val root = Group(0, null)
    private val locals = parent as? LocalsMap ?: LocalsMap.EMPTY
    private val composer = Composer(applier, this)
    internal val scopes = ArrayList<RecomposeScope>()
    private var disposed = false

    fun setContent(content: (Any?, Any?) -> Any?) {
        // A disposed composition is added back and composed again here. Compose's setContent
        // throws IllegalStateException once the composition is disposed.
        Recomposer.add(this)
        composer.compose(root, locals) {
            composer.composeRoot(content)
            composer.finishRoot()
        }
        composer.applyChanges(root)
    }

    fun dispose() {
        if (disposed) return
        disposed = true
        Recomposer.remove(this)
        composer.removeAll(root)
        scopes.clear()
        composer.applyChanges(root)
    }

    internal fun invalidate(changed: Collection<Any?>): Boolean {
        for (scope in scopes) if (changed.any { it != null && it in scope.reads }) scope.invalid = true
        return scopes.any { it.invalid }
    }

    /** Reruns the invalid scopes, outermost first; a scope inside one rerun is rerun with it. */
    internal fun recompose() {
        composer.compose(root, locals) {
            while (true) {
                val scope = scopes.filter { it.invalid }.minByOrNull { depth(it.group) } ?: break
                if (scope.restartBlock() != null) {
                    composer.rerun(scope)
                } else {
                    scope.invalid = false
                    generateSequence(scope.group.parent) { it.parent }.firstNotNullOfOrNull { it.scope }?.invalid = true
                }
            }
        }
        composer.applyChanges(root)
    }

    private fun depth(group: Group) = generateSequence(group) { it.parent }.count()
}

/** Takes every state change (any thread) and reruns, on the main looper, the compositions that read it. */
internal object Recomposer {
    private val compositions = ArrayList<Composition>()
    private val changes = ArrayList<Any?>()
    private val handler = Handler(Looper.getMainLooper())
    private val task = Runnable { recompose() }

    init {
        Snapshot.registerApplyObserver { changed, _ ->
            synchronized(changes) {
                changes.addAll(changed)
                if (!handler.hasCallbacks(task)) handler.post(task)
            }
        }
    }

    fun add(composition: Composition) {
        if (composition !in compositions) compositions += composition
    }

    fun remove(composition: Composition) {
        compositions -= composition
    }

    private fun recompose() {
        val changed = synchronized(changes) { ArrayList(changes).also { changes.clear() } }
        for (composition in ArrayList(compositions)) {
            if (composition in compositions && composition.invalidate(changed)) composition.recompose()
        }
    }
}

/** Composer.Empty, the value of a slot nothing was remembered in yet, under the names the files read it by. */
class ComposerEmpty private constructor() {
    companion object {
        @JvmField val VALUE = MarkerObject.empty
        @JvmField val EMPTY = VALUE
        @JvmField val Empty = VALUE
        @JvmField val INSTANCE = VALUE
        @JvmField val empty = VALUE
    }
}

object ComposerSentinels {
    @JvmField val empty = ComposerEmpty.VALUE
}

/** A composable lambda (composer, changed). */
fun interface ComposeFunction : BinaryFunction

typealias ComposableBlock = ComposeFunction

/** A composable lambda written as content(composer, changed). */
interface ContentLambda : ComposeFunction {
    fun content(composer: Any?, changed: Any?): Any?

    override fun invoke(p1: Any?, p2: Any?): Any? = content(p1, p2)
}

/** The value remembered at this point of the composition, made by create the first time. */
inline fun <T> remembered(composer: Composer, create: () -> T): T {
    var value = composer.rememberedValue()
    if (value === ComposerEmpty.VALUE) {
        value = create()
        composer.updateRememberedValue(value)
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/**
 * rememberComposableLambda: one remembered lambda per call site whose block runs in its own restart group.
 * The same R8-merged holder carries the app's open local payload file, `raf`.
 */
object ComposableLambdas {
    /** nextUntil: the first node after target in its chain that has a kind in kinds. */
    @JvmStatic
    fun nextMatching(target: TargetNode, kinds: Int): TargetNode? =
        generateSequence((target as ModifierNode).child) { it.child }.firstOrNull { it.kinds() and kinds != 0 }

    /** A text link's pointerHoverIcon(Hand) (R8 put it here): a touch host shows no pointer icon. */
    @JvmField val DEFAULT: Modifier = ModifierCompanion.INSTANCE

    /** The open local payload file: written when a local file is opened, read by the dump. */
    lateinit var raf: java.io.RandomAccessFile

    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: Composer): ComposeFunction {
        val lambda = composer.rememberedValue()
        if (lambda is ComposableLambda) {
            // Only the block is replaced. Compose's ComposableLambdaImpl also invalidates the
            // scopes that ran the old block when a different block arrives, which this stub does
            // not do.
            lambda.block = block
            return lambda
        }
        return ComposableLambda(key, block).also(composer::updateRememberedValue)
    }

    @JvmStatic
    fun create(key: Int, block: Any, composer: Composer) = composableLambda(key, block, composer)

    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer) = composableLambda(key, block, composer)
}

object Lambdas {
    @JvmStatic
    fun rememberComposable(key: Int, block: Any, composer: Composer) = ComposableLambdas.composableLambda(key, block, composer)
}

/** The lambda of ComposableLambdas: (composer, changed), or (receiver, composer, changed) for a scoped block. */
private class ComposableLambda(private val key: Int, var block: Any) : ComposeFunction, ScopedComposeFunction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        composer.startRestartGroup(key)
        val result = (block as (Any?, Any?) -> Any?)(composer, p2)
        composer.endRestartGroup()?.block = { next, _ -> invoke(next, p2) }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        composer.startRestartGroup(key)
        // A block that is also a two-argument function fails Kotlin's checked cast to three arguments.
        val result = if (block is ScopedComposeFunction) (block as ScopedComposeFunction).invoke(p1, composer, p3) else (block as (Any?, Any?, Any?) -> Any?)(p1, composer, p3)
        composer.endRestartGroup()?.block = { next, _ -> invoke(p1, next, p3) }
        return result
    }
}

/** ComposeUiNode: the node interface the UI layer's nodes implement; the node setters below call it. */
interface ComposeUiNode {
    fun setMeasurePolicy(policy: Any?)

    fun setModifier(modifier: Any?)

    fun setCompositionLocalMap(locals: LocalsMap)

    fun setCompositeKeyHash(hash: Int)

    companion object {
        @JvmField val COMPANION: Any = NodeSetters
        @JvmField val companion: Any = NodeSetters
        @JvmField val instance: Any = NodeSetters
    }
}

/** Node constructor types (the factories given to createNode). */
interface NodeFactory : () -> Any?

fun interface NodeConstructor : NodeFactory {
    override fun invoke(): Any?
}

/** Node setter types: a setter is block(node, value). */
interface KeyHashSetter : (Any?, Any?) -> Any?

/** A node setter (or other two-argument function object of the files) around block. */
open class UpdateFunction(private val block: (Any?, Any?) -> Any?) : KeyHashSetter {
    override fun invoke(p1: Any?, p2: Any?): Any? = block(p1, p2)

    /** The text savers' save lambdas merged into this class: each keeps the value itself. */
    companion object {
        @JvmField val STANDALONE_SAVE = UpdateFunction { _, value -> value }
        @JvmField val ALPHA_SAVE = UpdateFunction { _, value -> value }
        @JvmField val BETA_SAVE = UpdateFunction { _, value -> value }
        @JvmField val EPSILON_SAVE = UpdateFunction { _, value -> value }
        @JvmField val ZETA_SAVE = UpdateFunction { _, value -> value }
        @JvmField val NU_SAVE = UpdateFunction { _, value -> value }
        @JvmField val XI_SAVE = UpdateFunction { _, value -> value }
        @JvmField val PI_SAVE = UpdateFunction { _, value -> value }
    }
}

/** ComposeUiNode's setters under the names the files read them by. */
object NodeSetters {
    @JvmField val CONSTRUCTOR = NodeConstructor { LayoutNode() }
    @JvmField val factory = CONSTRUCTOR
    @JvmField val nodeConstructor = CONSTRUCTOR
    @JvmField val constructor = CONSTRUCTOR
    @JvmField val SET_MEASURE_POLICY = UpdateFunction { node, policy -> (node as ComposeUiNode).setMeasurePolicy(policy) }
    @JvmField val setMeasurePolicy = SET_MEASURE_POLICY
    @JvmField val setPolicy = SET_MEASURE_POLICY
    @JvmField val SET_MODIFIER = UpdateFunction { node, modifier -> (node as ComposeUiNode).setModifier(modifier) }
    @JvmField val setModifier = SET_MODIFIER
    @JvmField val SET_LOCALS = UpdateFunction { node, locals -> (node as ComposeUiNode).setCompositionLocalMap(locals as LocalsMap) }
    @JvmField val SET_LOCAL_MAP = SET_LOCALS
    @JvmField val setLocals = SET_LOCALS
    @JvmField val setLocalMap = SET_LOCALS
    @JvmField val SET_COMPOSITE_KEY_HASH = UpdateFunction { node, hash -> (node as ComposeUiNode).setCompositeKeyHash(hash as Int) }
    /** A layout's content (EmptyContent: its measure policy) and its composition context (the locals). */
    @JvmField val SET_CONTENT = SET_MEASURE_POLICY
    @JvmField val SET_COMPOSITION_CONTEXT = SET_LOCALS
    @JvmField val SET_COMPOSITE_KEY = SET_COMPOSITE_KEY_HASH
    @JvmField val SET_KEY_HASH = SET_COMPOSITE_KEY_HASH
    @JvmField val UPDATE = SET_COMPOSITE_KEY_HASH
    @JvmField val setCompositeKey = SET_COMPOSITE_KEY_HASH
    @JvmField val setCompositeKeyHash = SET_COMPOSITE_KEY_HASH
}

typealias NodeOps = NodeSetters

/** Sets the node's compound key hash (Updater.set of the key hash), after the caller's own check. */
object Preconditions {
    /** A message of two values: prefix, first, middle, second. */
    @JvmStatic
    fun formatPair(first: Int, second: Int, prefix: String, middle: String) = prefix + first + middle + second

    /** message + value. */
    @JvmStatic
    fun concat(value: Int, message: String) = message + value

    @JvmStatic
    fun formatBounds(first: Int, second: Int, prefix: String, middle: String) = formatPair(first, second, prefix, middle)

    @JvmStatic
    fun applyCompositeKeyHash(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) {
        composer.updateRememberedValue(value)
        composer.apply(value, block)
    }

    @JvmStatic
    fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) = applyCompositeKeyHash(hash, composer, value, block)

    @JvmStatic
    fun updateCompositeKey(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) = applyCompositeKeyHash(hash, composer, value, block)

    @JvmStatic
    fun applyKeyHash(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) = applyCompositeKeyHash(hash, composer, value, block)

    /** Undoes a draw's canvas save and gives the drawing context its size back. */
    @JvmStatic
    fun restoreCanvas(context: DrawingContext, size: Long) {
        context.getCanvas().restore()
        context.setSize(size)
    }
}

object NodeUpdates {
    @JvmStatic
    fun updateKeyHash(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) = Preconditions.applyCompositeKeyHash(hash, composer, value, block)
}

object InlineSupport {
    @JvmStatic
    fun applyCompoundKeyHash(hash: Int, composer: Composer, value: Int, block: Function2<*, *, *>) = Preconditions.applyCompositeKeyHash(hash, composer, value, block)

    /** The failed cast of a value of an unexpected type. */
    @JvmStatic
    fun unsupported(value: Any?): Nothing = throw ClassCastException("${value?.javaClass?.name} cannot be cast to the expected type")
}
