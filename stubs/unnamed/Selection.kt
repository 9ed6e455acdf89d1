// Stand-in for Compose text selection pieces (cursor blink, a field's selection manager and handles, anchors).
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt

/** CursorAnimationState: alpha of the cursor, 1 shown, 0 hidden, switched by PeriodicRefresh while focused. */
class BlinkState {
    @JvmField val alpha = CursorAlpha()
}

class CursorAlpha : SnapshotMutableStateImpl(1f, MarkerObject.DEFAULT_POLICY) {
    fun update(value: Float) = setValue(value)
}

/** OffsetProvider as TimerValue gives it: getDuration is the provided Offset (packed). */
interface LongValueSource {
    fun getDuration(): Long
}

typealias yw = LongValueSource

/** A handle's position provider: TimerValue. */
typealias AL = TimerValue

/**
 * TextFieldSelectionManager of a field's state: getHandlePosition is the bottom of the cursor at the selection's
 * start (or end), in the coordinates of the field's text; Offset.Unspecified before the text is laid out.
 */
open class SelectionManager(@JvmField val state: EditState) {
    fun getHandlePosition(isStartHandle: Boolean): Long {
        val result = state.layoutResult ?: return Geometry.packOffset(Float.NaN, Float.NaN)
        val selection = state.value.selection
        val cursor = result.cursorAt(if (isStartHandle) TextRanges.start(selection) else TextRanges.end(selection))
        return Geometry.packOffset(cursor[0], cursor[2])
    }
}

/**
 * TextFieldSelectionManager under its minified name: j() the value, h() whether enabled, d the field's state,
 * i its focus requester, l where a drag began, q the last drag offset (-1 none), f(show) enters selection mode,
 * i(isStartHandle) a handle's position.
 */
class zL(state: EditState) : SelectionManager(state) {
    @JvmField var d: EditState? = state
    @JvmField var i: FocusRequester? = null
    @JvmField var l = 0L
    @JvmField var q = -1

    fun j() = state.value

    fun h() = state.enabled

    /** enterSelectionMode: the field shows its selection while focused (there is no floating toolbar here). */
    fun f(showFloatingToolbar: Boolean) {
        if (!state.isFocused()) i?.b()
    }

    fun i(isStartHandle: Boolean) = getHandlePosition(isStartHandle)

    /**
     * updateSelection: the offset at position (in the text's coordinates) starts the selection or moves its end,
     * widened to the words or paragraphs around it by adjustment.
     */
    internal fun select(value: TextFieldValue, position: Long, isStartOfSelection: Boolean, adjustment: T9) {
        val result = state.layoutResult ?: return
        val offset = result.offsetAt(unpackX(position), unpackY(position))
        if (offset == q) return
        q = offset
        val start = if (isStartOfSelection) offset else TextRanges.start(value.selection)
        val text = value.getText()
        val range = when (adjustment.d) {
            1 -> java.text.BreakIterator.getWordInstance().let {
                it.setText(text)
                IntSizes.pack(if (it.isBoundary(start)) start else it.preceding(start).coerceAtLeast(0), if (it.isBoundary(offset)) offset else it.following(offset))
            }
            2 -> IntSizes.pack(text.lastIndexOf('\n', (start - 1).coerceAtLeast(0)).let { if (start == 0) 0 else it + 1 },
                text.indexOf('\n', offset).let { if (it < 0) text.length else it })
            else -> IntSizes.pack(start, offset)
        }
        state.commit(NoOpEdit(), object : EditStep {
            override fun applyTo(buffer: EditBuffer) {
                buffer.start = TextRanges.start(range)
                buffer.end = TextRanges.end(range)
            }
        })
    }
}

/** SelectionAdjustment (and the other R8-merged strategies): d is the kind, 0 none, 1 word, 2 paragraph. */
class T9(@JvmField val d: Int)

/** TextRange.collapsed. */
object fM {
    @JvmStatic
    fun f(range: Long) = TextRanges.collapsed(range)
}

/** The click counter of mouse selection: e the clicks so far, f the view configuration, g the last press. */
class i9(@JvmField var f: Any?) {
    @JvmField var e = 0
    @JvmField var g: Any? = null
}

/** The mouse selection observer of manager e: o updates the selection. */
class gI(@JvmField val e: zL) {
    fun o(value: TextFieldValue, position: Long, isStartOfSelection: Boolean, adjustment: T9) = e.select(value, position, isStartOfSelection, adjustment)
}

/** A mouse drag's callback (kind 27 of an R8-merged lambda): the selection's end follows the pointer. */
class W1(private val observer: gI, private val kind: Int, private val adjustment: T9) : JobAction {
    override fun invoke(p1: Any?): Any? {
        val change = p1 as PointerChange
        observer.o(observer.e.j(), change.position, false, adjustment)
        change.consume()
        return UnitValue.INSTANCE
    }
}

/** TextDragObserver: c start (position), d drag (delta), a stop, onCancel. */
interface fL {
    fun c(position: Long)

    fun d(delta: Long)

    fun a()

    fun onCancel()
}

/** A selection handle's drag: the handle's end of the selection follows it. */
class yL(private val manager: zL, private val isStartHandle: Boolean) : fL {
    private var position = 0L

    override fun c(position: Long) {
        this.position = manager.i(isStartHandle)
        manager.q = -1
    }

    override fun d(delta: Long) {
        position = Geometry.packOffset(unpackX(position) + unpackX(delta), unpackY(position) + unpackY(delta))
        val value = manager.j()
        val fixed = if (isStartHandle) TextRanges.end(value.selection) else TextRanges.start(value.selection)
        manager.select(EditorValue(value.annotatedText, IntSizes.pack(fixed, fixed), value.composition), Geometry.packOffset(unpackX(position), unpackY(position) - 1f), false, T9(0))
    }

    override fun a() {
        manager.q = -1
    }

    override fun onCancel() = a()
}

/** A drag's callback (kind 1 of an R8-merged lambda): the observer hears each move. */
class lt(private val observer: fL, private val kind: Int) : JobAction {
    override fun invoke(p1: Any?): Any? {
        val change = p1 as PointerChange
        observer.d(Geometry.packOffset(unpackX(change.position) - unpackX(change.previousPosition), unpackY(change.position) - unpackY(change.previousPosition)))
        change.consume()
        return UnitValue.INSTANCE
    }
}

/** The pointerInput block of a handle: a press starts the observer's drag, moves drag, the release stops it. */
class BL(private val observer: fL, completion: Any?) : Vk<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerInputScope
        val gestures: suspend () -> Unit = {
            scope.awaitPointerEventScope {
                while (true) {
                    val change = awaitPointerEvent().changes.firstOrNull() ?: continue
                    when {
                        PointerChanges.isPressStart(change) -> observer.c(change.position)
                        PointerChanges.isRelease(change) -> observer.a()
                        change.pressed -> lt(observer, 1).invoke(change)
                    }
                }
            }
        }
        return gestures.startCoroutineUninterceptedOrReturn(p2 as kotlin.coroutines.Continuation<Unit>)
    }
}

/** SelectionHandle under a minified mixed holder (e): a round handle at the provider's position. */
object tN {
    /** TypeIntrinsics' check before a cast to a function of arity. */
    @JvmStatic
    fun n(arity: Int, function: Any?) = function

    @JvmStatic
    fun e(provider: yw, isStartHandle: Boolean, direction: ZC, handlesCrossed: Boolean, minTouchTargetSize: Long, modifier: UiModifier, composer: Composer, changed: Int) =
        Layouts.layout(
            (modifier as UiModifier)
                .then(OffsetElement(0f, 0f) { density ->
                    val at = provider.getDuration()
                    val radius = density.toPx(HANDLE_SIZE / 2)
                    IntSizes.pack((unpackX(at) - radius).roundToInt(), unpackY(at).roundToInt())
                })
                .then(SizeElement(HANDLE_SIZE, HANDLE_SIZE, HANDLE_SIZE, HANDLE_SIZE, false))
                .then(DrawBehindElement(JobAction {
                    val scope = it as DrawingScope
                    val radius = unpackX(scope.getSize()) / 2
                    scope.drawCircle(HANDLE_COLOR, radius, Geometry.packOffset(radius, radius))
                }, false)),
            BoxLayouts.policyFor(Alignments.topStart, false), composer,
        ) {}

    private const val HANDLE_SIZE = 22f
    private val HANDLE_COLOR = ThemeData.fromArgb(0xFF4286F4.toInt())
}

/** Selection.AnchorInfo: a selection end's direction, offset and selectable. */
data class SelectionAnchor(@JvmField val direction: ZC, @JvmField val offset: Int, @JvmField val selectableId: Long)

/** The base of TextException. */
open class BaseTextException(message: String?) : RuntimeException(message) {
    constructor() : this(null)
}
