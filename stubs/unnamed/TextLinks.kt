// Stand-in for the pieces of Compose text's TextLinkScope (link annotators, link flags, path clip, modifier helpers).
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.collect

/** TextLinkScope's annotators: blocks given a builder of the shown text that add the links' current styles. */
class SelectionAnimation {
    private val annotators = SnapshotMutableStateImpl(emptyList<(Any?) -> Any?>(), MarkerObject.DEFAULT_POLICY)

    @Suppress("UNCHECKED_CAST")
    private fun list() = annotators.getValue() as List<(Any?) -> Any?>

    fun add(annotator: (Any?) -> Any?) = annotators.setValue(list() + annotator)

    fun remove(annotator: (Any?) -> Any?) = annotators.setValue(list() - annotator)

    /** text with every annotator's styles added. */
    fun apply(text: AnnotatedText): AnnotatedText {
        val annotators = list()
        if (annotators.isEmpty()) return text
        val builder = AnnotatedTextBuilder(text)
        for (annotator in annotators) annotator(builder)
        return builder.build()
    }
}

/** LinkStateInteractionSourceObserver: the link's interaction flags, 1 focused, 2 hovered, 4 pressed. */
class FlagHolder {
    @JvmField val flags = LinkFlags()
}

class LinkFlags : SnapshotMutableStateImpl(0, MarkerObject.DEFAULT_POLICY) {
    fun bits() = getValue() as Int

    internal fun set(bit: Int, on: Boolean) = setValue(if (on) bits() or bit else bits() and bit.inv())
}

/** A LaunchedEffect block (scope, continuation). */
interface StateUpdate : (Any?, Any?) -> Any?

/** collectInteractionsForLinks: keeps the flags up to date with source's focus and press interactions. */
class SelectionActionLambda(private val holder: FlagHolder, private val source: InteractionFeed, completion: Any?) : StateUpdate {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val collect: suspend () -> Unit = {
            source.getInteractions().collect {
                // Bit 2 is never set here, so the hovered style never applies. Compose's observer
                // sets it on a hover enter and clears it on a hover exit.
                when (it) {
                    is FocusInteraction, is UnfocusInteraction -> holder.flags.set(1, it is FocusInteraction)
                    is StartInteraction, is CancelInteraction -> holder.flags.set(4, it is StartInteraction)
                }
            }
        }
        return collect.startCoroutineUninterceptedOrReturn(p2 as kotlin.coroutines.Continuation<Unit>)
    }
}

/** A link box's clip to the link's path (kind 5 of an R8-merged modifier class). */
class PathClip(private val kind: Int, private val shape: PathShape) : NodeElement<PathClipNode>() {
    override fun create() = PathClipNode(shape)

    override fun update(node: ModifierNode) {
        (node as PathClipNode).shape = shape
    }

    override fun equals(other: Any?) = other is PathClip && other.shape === shape

    override fun hashCode() = shape.hashCode()
}

class PathClipNode(@JvmField var shape: PathShape) : ModifierNode(), DrawModifierNode {
    override fun draw(scope: DrawingScope) {
        val canvas = scope.getDrawContext().getCanvas()
        canvas.save()
        canvas.clipPath(shape.path)
        scope.drawContent()
        canvas.restore()
    }
}

/** A Box of modifier, as the link scope draws each link. */
object SelectionOverlay {
    @JvmStatic
    fun draw(modifier: UiModifier, composer: Composer, changed: Int) = BoxLayouts.box(modifier, composer, changed)
}

/** Modifier.then under two names, and coerceIn (mixed holder). */
object ComposeHelpers {
    @JvmStatic
    fun combined(modifier: UiModifier, other: UiModifier) = modifier.then(other)

    @JvmStatic
    fun appendTo(modifier: UiModifier, other: UiModifier) = modifier.then(other)

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float) = value.coerceIn(min, max)
}

/** graphicsLayer with a transform (IDENTITY draws the content as it is). */
class LayerTransform private constructor() {
    companion object {
        @JvmField val IDENTITY = LayerTransform()
    }
}

object LayerModifiers {
    @JvmStatic
    fun layer(modifier: UiModifier, transform: LayerTransform) = modifier.then(GraphicsLayerElement(1f, 0f, RectangleShape, false))
}

/** Offset packing. */
object FloatPacking {
    @JvmStatic
    fun packFloats(x: Float, y: Float) = Geometry.packOffset(x, y)
}

/** Intrinsics.areEqual. */
object RuntimeChecks {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?) = first == second
}
