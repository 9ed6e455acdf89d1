// Stand-in for Compose foundation's gesture helpers (touch slop, drag, pointer change tests), the bounds and Offset
// checks and the sequence helpers of ComposeUtils, under their minified names.
package unnamed


/** ViewConfiguration under its minified name: e = doubleTapTimeoutMillis, touchSlop in px. */
interface oP {
    fun e(): Long

    fun touchSlop(): Float
}

/** Gesture helpers: i = the touch slop of a pointer type, c = awaitDragOrCancellation, f = drag. */
object Rg {
    /** A mouse (type 2) moves an eighth of the touch slop. */
    @JvmStatic
    fun i(configuration: oP, pointerType: Int) = if (pointerType == 2) configuration.touchSlop() / 8 else configuration.touchSlop()

    /** The next change of pointer id that moves it while pressed; null once it lifts or is consumed. */
    suspend fun c(scope: UJ, pointerId: Long): FA? {
        while (true) {
            val change = scope.a(zA.Main).a.firstOrNull { it.a == pointerId } ?: return null
            if (!change.pressed || change.isConsumed()) return null
            if (Rt.q(change)) return change
        }
    }

    /** Hands each move of pointer id to onDrag until it lifts (true) or a move is consumed elsewhere (false). */
    suspend fun f(scope: UJ, pointerId: Long, onDrag: Tk): Boolean {
        while (true) {
            val change = scope.a(zA.Main).a.firstOrNull { it.a == pointerId } ?: return false
            if (!change.pressed) return true
            if (change.isConsumed()) return false
            if (Rt.q(change)) onDrag.k(change)
        }
    }
}

/** PointerInputChange tests: p = lifted, q = moved and not consumed. */
object Rt {
    @JvmStatic
    fun p(change: FA) = !change.pressed

    @JvmStatic
    fun q(change: FA) = !change.isConsumed() && change.c != change.previousPosition
}

/** Offset's check for an unspecified value. */
object ae {
    @JvmStatic
    fun C(): Nothing = throw IllegalStateException("Offset is unspecified")
}

/** LayoutCoordinatesKt: boundsInWindow of a layout's coordinates. */
object LayoutCoordinatesKt {
    @JvmStatic
    fun boundsInWindow(coordinates: LayoutCoordinates): Rect {
        val origin = coordinates.toRootOffset(0L)
        val size = (coordinates as Coordinator).let { Geometry.packOffset(it.width.toFloat(), it.height.toFloat()) }
        return Rect(unpackX(origin), unpackY(origin), unpackX(origin) + unpackX(size), unpackY(origin) + unpackY(size))
    }
}

/** kotlin.sequences under a minified holder: p = generateSequence, q = mapNotNull, o = firstOrNull. */
object MG {
    @JvmStatic
    fun <T : Any> p(seed: T?, next: (T) -> T?) = generateSequence(seed, next)

    @JvmStatic
    fun <T, R : Any> q(sequence: Sequence<T>, transform: (T) -> R?) = sequence.mapNotNull(transform)

    @JvmStatic
    fun <T> o(sequence: Sequence<T>) = sequence.firstOrNull()
}

/** A class-init trigger (the system properties reader). */
object jK {
    @JvmField val a: Any = this
}
