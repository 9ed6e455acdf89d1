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

/** OffsetProvider as TimerValue gives it: getPosition is the provided Offset (packed). */
interface LongValueSource {
    fun getPosition(): Long
}

/**
 * TextFieldSelectionManager of a field's state: getValue the value, getEnabled whether enabled, focusRequester the
 * field's, dragBeginPosition where a drag began, previousRawDragOffset the last drag offset (-1 none);
 * getHandlePosition is the bottom of the cursor at the selection's start (or end), in the coordinates of the field's
 * text; Offset.Unspecified before the text is laid out.
 */
class SelectionManager(@JvmField val state: EditState) {
    @JvmField var focusRequester: FocusRequester? = null
    @JvmField var dragBeginPosition = 0L
    @JvmField var previousRawDragOffset = -1

    fun getValue() = state.value

    fun getEnabled() = state.enabled

    /** enterSelectionMode: the field shows its selection while focused (there is no floating toolbar here). */
    fun enterSelectionMode(showFloatingToolbar: Boolean) {
        // showFloatingToolbar is ignored here. In Compose it decides whether the floating toolbar
        // is shown.
        if (!state.isFocused()) focusRequester?.requestFocus()
    }

    fun getHandlePosition(isStartHandle: Boolean): Long {
        val result = state.layoutResult ?: return Geometry.packOffset(Float.NaN, Float.NaN)
        val selection = state.value.selection
        val cursor = result.cursorAt(if (isStartHandle) TextRanges.start(selection) else TextRanges.end(selection))
        return Geometry.packOffset(cursor[0], cursor[2])
    }

    /**
     * updateSelection: the offset at position (in the text's coordinates) starts the selection or moves its end,
     * widened to the words or paragraphs around it by adjustment.
     */
    internal fun select(value: TextFieldValue, position: Long, isStartOfSelection: Boolean, adjustment: SelectionAdjustment) {
        val result = state.layoutResult ?: return
        val offset = result.offsetAt(unpackX(position), unpackY(position))
        if (offset == previousRawDragOffset) return
        previousRawDragOffset = offset
        val start = if (isStartOfSelection) offset else TextRanges.start(value.selection)
        val text = value.getText()
        val range = when (adjustment.kind) {
            // Word ends come from java.text.BreakIterator over the plain text here. Compose's word
            // adjustment asks the text layout for word boundaries instead.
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

/** SelectionAdjustment (and the other R8-merged strategies) by kind: 0 none, 1 word, 2 paragraph. */
class SelectionAdjustment(@JvmField val kind: Int) {
    companion object {
        @JvmField val None = SelectionAdjustment(0)
        @JvmField val Word = SelectionAdjustment(1)
        @JvmField val Paragraph = SelectionAdjustment(2)
    }
}

/** The click counter of mouse selection: the clicks so far, the view configuration, the last press. */
class ClickCounter(@JvmField var viewConfiguration: Any?) {
    @JvmField var clicks = 0
    @JvmField var prevClick: Any? = null
}

/** The mouse selection observer of a manager: updateSelection updates the selection. */
class MouseSelectionObserver(@JvmField val manager: SelectionManager) {
    fun updateSelection(value: TextFieldValue, position: Long, isStartOfSelection: Boolean, adjustment: SelectionAdjustment) = manager.select(value, position, isStartOfSelection, adjustment)
}

/** A mouse drag's callback (kind 27 of an R8-merged lambda): the selection's end follows the pointer. */
class ExtendDragCallback(private val observer: MouseSelectionObserver, private val kind: Int, private val adjustment: SelectionAdjustment) : JobAction {
    override fun invoke(p1: Any?): Any? {
        val change = p1 as PointerChange
        observer.updateSelection(observer.manager.getValue(), change.position, false, adjustment)
        change.consume()
        return UnitValue.INSTANCE
    }
}

/** TextDragObserver: onStart (position), onDrag (delta), onStop, onCancel. */
interface TextDragObserver {
    fun onStart(position: Long)

    fun onDrag(delta: Long)

    fun onStop()

    fun onCancel()
}

/** A selection handle's drag: the handle's end of the selection follows it. */
class HandleDragObserver(private val manager: SelectionManager, private val isStartHandle: Boolean) : TextDragObserver {
    private var position = 0L

    override fun onStart(position: Long) {
        this.position = manager.getHandlePosition(isStartHandle)
        manager.previousRawDragOffset = -1
    }

    override fun onDrag(delta: Long) {
        position = Geometry.packOffset(unpackX(position) + unpackX(delta), unpackY(position) + unpackY(delta))
        val value = manager.getValue()
        val fixed = if (isStartHandle) TextRanges.end(value.selection) else TextRanges.start(value.selection)
        manager.select(EditorValue(value.annotatedText, IntSizes.pack(fixed, fixed), value.composition), Geometry.packOffset(unpackX(position), unpackY(position) - 1f), false, SelectionAdjustment(0))
    }

    override fun onStop() {
        manager.previousRawDragOffset = -1
    }

    override fun onCancel() = onStop()
}

/** A drag's callback (kind 1 of an R8-merged lambda): the observer hears each move. */
class DragCallback(private val observer: TextDragObserver, private val kind: Int) : JobAction {
    override fun invoke(p1: Any?): Any? {
        val change = p1 as PointerChange
        observer.onDrag(Geometry.packOffset(unpackX(change.position) - unpackX(change.previousPosition), unpackY(change.position) - unpackY(change.previousPosition)))
        change.consume()
        return UnitValue.INSTANCE
    }
}

/** The pointerInput block of a handle: a press starts the observer's drag, moves drag, the release stops it. */
class HandleGestures(private val observer: TextDragObserver, completion: Any?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerInputScope
        val gestures: suspend () -> Unit = {
            scope.awaitPointerEventScope {
                while (true) {
                    // Only the first change is followed, and every pressed move counts as a drag
                    // at once, with no touch slop. onCancel is never called. Compose's drag
                    // detection waits for touch slop and calls onCancel when the gesture is
                    // cancelled.
                    val change = awaitPointerEvent().changes.firstOrNull() ?: continue
                    when {
                        PointerChanges.isPressStart(change) -> observer.onStart(change.position)
                        PointerChanges.isRelease(change) -> observer.onStop()
                        change.pressed -> DragCallback(observer, 1).invoke(change)
                    }
                }
            }
        }
        return gestures.startCoroutineUninterceptedOrReturn(p2 as kotlin.coroutines.Continuation<Unit>)
    }
}

/** SelectionHandle: a round handle at the provider's position. */
object AndroidSelectionHandles {
    /**
     * direction, handlesCrossed and minTouchTargetSize are ignored, and both handles draw the same
     * circle centred on the position. Compose draws a teardrop whose point sits at the position
     * and mirrors it for the start handle.
     */
    @JvmStatic
    fun SelectionHandle(provider: LongValueSource, isStartHandle: Boolean, direction: ResolvedTextDirection, handlesCrossed: Boolean, minTouchTargetSize: Long, modifier: UiModifier, composer: Composer, changed: Int) =
        Layouts.layout(
            (modifier as UiModifier)
                .then(OffsetElement(0f, 0f) { density ->
                    val at = provider.getPosition()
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
    /**
     * The color is fixed here, where Compose takes the handle color from LocalTextSelectionColors.
     */
    private val HANDLE_COLOR = ThemeData.fromArgb(0xFF4286F4.toInt())
}

/** Selection.AnchorInfo: a selection end's direction, offset and selectable. */
data class SelectionAnchor(@JvmField val direction: ResolvedTextDirection, @JvmField val offset: Int, @JvmField val selectableId: Long)

/** The base of TextException. */
open class BaseTextException(message: String?) : RuntimeException(message) {
    constructor() : this(null)
}
