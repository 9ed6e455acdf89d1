// Stand-in for the lambdas of miuix's Switch: the toggle callback, the track drawing and the thumb's tap and
// press and the track's drag gesture handlers.
package unnamed

import kotlin.math.abs

/** The toggle's onValueChange: a long-press haptic, then onCheckedChange(value). */
class CallbackAdapter(private val onCheckedChange: JobAction, kind: Int, private val hapticFeedback: HapticFeedback) : JobAction {
    override fun invoke(p1: Any?): Any? {
        hapticFeedback.performHapticFeedback(0)
        return onCheckedChange.invoke(p1)
    }
}

/** Draws the track in its animated colour (a state holding a Color box). */
class DrawLambda(kind: Int, private val trackColor: ValueProvider) : JobAction {
    override fun invoke(p1: Any?): Any? {
        (p1 as DrawingScope).drawRect((trackColor.getValue() as ThemeData).value)
        return UnitValue.INSTANCE
    }
}

/** The thumb's press handler: isPressed while a pointer is down on it (when enabled). */
class SwitchPressGestureBlock(private val enabled: Boolean, private val isPressed: StateHolder, completion: Any?) : Callback2 {
    override fun invoke(p1: Any?, p2: Any?) = startPointerBlock(p1 as PointerInputScope, p2) { scope ->
        scope.awaitPointerEventScope {
            while (true) {
                val change = awaitPointerEvent().changes.first()
                if (PointerChanges.isPressStart(change) && enabled) isPressed.setValue(true)
                if (!change.pressed) isPressed.setValue(false)
            }
        }
    }
}

/**
 * The thumb's tap handler: a press released on the thumb without moving past the touch slop toggles the switch
 * (haptic, onCheckedChange(!checked)) when enabled, and is consumed so the track's toggle does not toggle again.
 */
class SwitchTapGestureBlock(
    private val enabled: Boolean, private val isPressed: StateHolder, private val feedback: HapticFeedback,
    private val onCheckedChange: JobAction?, private val checkedState: StateHolder, completion: Any?,
) : Callback2 {
    override fun invoke(p1: Any?, p2: Any?) = startPointerBlock(p1 as PointerInputScope, p2) { scope ->
        scope.awaitPointerEventScope {
            while (true) {
                val down = awaitPointerEvent().changes.first()
                if (!PointerChanges.isPressStart(down)) continue
                var change = down
                while (change.pressed) {
                    change = awaitPointerEvent().changes.first()
                    if (abs(unpackX(change.position) - unpackX(down.position)) > toPx(ClickableNode.TOUCH_SLOP) || change.isConsumed()) break
                }
                if (change.pressed || change.isConsumed() || !enabled) continue
                change.consume()
                isPressed.setValue(false)
                feedback.performHapticFeedback(0)
                onCheckedChange?.invoke(!(checkedState.getValue() as Boolean))
            }
        }
    }
}

/**
 * The track's drag handler: once a pointer moves past the touch slop, the thumb follows it (dragOffset in dp, by
 * OffsetAnimationAction) while pressed; released more than halfway (10.5 dp), the switch toggles. The offset then
 * goes back to 0.
 */
class SwitchDragGestureBlock(
    private val enabled: Boolean, private val isPressed: StateHolder, private val dragState: StateHolder,
    private val onCheckedChange: JobAction?, private val dragOffset: StateHolder, private val checkedState: StateHolder,
    private val feedback: HapticFeedback, completion: Any?,
) : Callback2 {
    override fun invoke(p1: Any?, p2: Any?) = startPointerBlock(p1 as PointerInputScope, p2) { scope ->
        scope.awaitPointerEventScope {
            while (true) {
                val down = awaitPointerEvent().changes.first()
                if (!PointerChanges.isPressStart(down) || !enabled) continue
                val drag = OffsetAnimationAction(feedback as FeedbackPerformer, dragOffset, checkedState, SnapshotMutableStateImpl(false, MarkerObject.DEFAULT_POLICY))
                var dragging = false
                var last = unpackX(down.position)
                while (true) {
                    val change = awaitPointerEvent().changes.first()
                    if (!change.pressed) break
                    val x = unpackX(change.position)
                    if (!dragging && abs(x - unpackX(down.position)) > toPx(ClickableNode.TOUCH_SLOP)) {
                        dragging = true
                        isPressed.setValue(true)
                        dragState.setValue(true)
                    }
                    if (dragging) {
                        drag.invoke(change, toDp(x - last))
                        change.consume()
                    }
                    last = x
                }
                if (!dragging) continue
                if (abs(dragOffset.getValue() as Float) > 10.5f) {
                    feedback.performHapticFeedback(0)
                    onCheckedChange?.invoke(!(checkedState.getValue() as Boolean))
                }
                dragOffset.setValue(0f)
                isPressed.setValue(false)
                dragState.setValue(false)
            }
        }
    }
}
