// Stand-in for Compose text selection pieces the files name: the cursor's blink state, a field's selection manager
// (handle positions), selection anchors and the text exception base.
package unnamed

/** CursorAnimationState: alpha of the cursor, 1 shown, 0 hidden, switched by PeriodicRefresh while focused. */
class BlinkState {
    @JvmField val alpha = CursorAlpha()
}

class CursorAlpha : ty(1f, MarkerObject.DEFAULT_POLICY) {
    fun update(value: Float) = setValue(value)
}

/** OffsetProvider as TimerValue gives it: getDuration is the provided Offset (packed). */
interface LongValueSource {
    fun getDuration(): Long
}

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

/** Selection.AnchorInfo: a selection end's direction, offset and selectable. */
data class SelectionAnchor(@JvmField val direction: ZC, @JvmField val offset: Int, @JvmField val selectableId: Long)

/** The base of TextException. */
open class BaseTextException(message: String?) : RuntimeException(message) {
    constructor() : this(null)
}
