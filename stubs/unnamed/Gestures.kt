// Stand-in for Compose foundation's gesture helpers (view configuration, touch slop, drag), the bounds and Offset
// checks of ComposeUtils.
package unnamed


/** ViewConfiguration: the double-tap timeout, and the touch slop in px. */
interface ViewConfiguration {
    fun getDoubleTapTimeoutMillis(): Long

    fun touchSlop(): Float
}

/** DragGestureDetectorKt's helpers: the touch slop of a pointer type, awaitDragOrCancellation, drag. */
object DragGestureDetectorKt {
    /** A mouse (type 2) moves an eighth of the touch slop. */
    @JvmStatic
    fun pointerSlop(configuration: ViewConfiguration, pointerType: Int) = if (pointerType == 2) configuration.touchSlop() / 8 else configuration.touchSlop()

    /** The next change of pointer id that moves it while pressed; null once it lifts or is consumed. */
    suspend fun awaitDragOrCancellation(scope: PointerScope, pointerId: Long): PointerChange? {
        // Unlike Compose's drag helpers, which move on to another pressed pointer when the tracked
        // one lifts, this ends at that lift.
        while (true) {
            val change = scope.awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.id == pointerId } ?: return null
            if (!change.pressed || change.isConsumed()) return null
            if (PointerChanges.positionChanged(change)) return change
        }
    }

    /** Hands each move of pointer id to onDrag until it lifts (true) or a move is consumed elsewhere (false). */
    suspend fun drag(scope: PointerScope, pointerId: Long, onDrag: (Any?) -> Any?): Boolean {
        while (true) {
            val change = scope.awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.id == pointerId } ?: return false
            if (!change.pressed) return true
            if (change.isConsumed()) return false
            if (PointerChanges.positionChanged(change)) onDrag(change)
        }
    }
}

/** Offset's check for an unspecified value. */
object Offsets {
    @JvmStatic
    fun throwUnspecified(): Nothing = throw IllegalStateException("Offset is unspecified")
}

/** LayoutCoordinatesKt: boundsInWindow of a layout's coordinates. */
object LayoutCoordinatesKt {
    @JvmStatic
    fun boundsInWindow(coordinates: LayoutCoordinates): Rect {
        // The rect is not clipped to parents or to the window, unlike Compose's boundsInWindow.
        val origin = coordinates.toRootOffset(0L)
        val size = (coordinates as Coordinator).let { Geometry.packOffset(it.width.toFloat(), it.height.toFloat()) }
        return Rect(unpackX(origin), unpackY(origin), unpackX(origin) + unpackX(size), unpackY(origin) + unpackY(size))
    }
}

/** A class-init trigger (the system properties reader). */
object SystemProps {
    @JvmField val INSTANCE: Any = this
}
