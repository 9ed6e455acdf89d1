// Stand-in for Kotlin stdlib internals (Duration on its raw long, DurationUnit, LongRange, the array iterator,
// string helpers) under the names the files use; kotlin.time does the arithmetic.
package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toTimeUnit

typealias TimeScale = DurationUnit
typealias LongSpan = LongRange
typealias UninitializedAccessException = UninitializedPropertyAccessException

/**
 * Duration on its raw long: the value shifted left once, the low bit 1 for milliseconds, 0 for nanoseconds
 * (nanoseconds while they fit in +-MAX_NANOS); INFINITE and NEG_INFINITE are the extreme millisecond values.
 */
object Durations {
    private const val MAX_NANOS = 4611686018426999999L
    const val INFINITE = Long.MAX_VALUE
    const val NEG_INFINITE = -Long.MAX_VALUE + 2

    @JvmStatic
    fun isInfinite(raw: Long) = raw == INFINITE || raw == NEG_INFINITE

    @JvmStatic
    fun negate(raw: Long) = (-(raw shr 1) shl 1) or (raw and 1)

    @JvmStatic
    fun plus(raw: Long, other: Long) = fromDuration(toDuration(raw) + toDuration(other))

    /** The duration as a whole number of unit, infinities as Long.MAX_VALUE / MIN_VALUE. */
    @JvmStatic
    fun toUnitValue(raw: Long, unit: TimeScale) = toDuration(raw).toLong(unit)

    internal fun toDuration(raw: Long): Duration = when {
        raw == INFINITE -> Duration.INFINITE
        raw == NEG_INFINITE -> -Duration.INFINITE
        raw and 1 == 0L -> (raw shr 1).nanoseconds
        else -> (raw shr 1).milliseconds
    }

    internal fun fromDuration(duration: Duration): Long = when {
        duration == Duration.INFINITE -> INFINITE
        duration == -Duration.INFINITE -> NEG_INFINITE
        duration.inWholeNanoseconds in -MAX_NANOS..MAX_NANOS -> duration.inWholeNanoseconds shl 1
        else -> (duration.inWholeMilliseconds shl 1) + 1
    }
}

/** Mixed holder: Duration factories on the raw long, and RectangleShape. */
object CoreValues {
    @JvmField val RECTANGLE = RectangleShape

    @JvmStatic
    fun nanos(value: Long) = Durations.fromDuration(value.nanoseconds)

    @JvmStatic
    fun millis(value: Long) = Durations.fromDuration(value.milliseconds)

    @JvmStatic
    fun toDuration(value: Long, unit: TimeScale) = Durations.fromDuration(value.toDuration(unit))
}

/** Mixed holder: coerceIn over a LongRange, and Modifier.clip. */
object CommonExt {
    @JvmStatic
    fun coerceIn(value: Long, range: LongSpan) = value.coerceIn(range)

    @JvmStatic
    fun clip(modifier: UiModifier, shape: LayoutFactory) = Elements.clip(modifier, shape)
}

/** convertDurationUnit: value in source as a whole number of target. */
fun CoreSupport.convertUnit(value: Long, source: TimeScale, target: TimeScale) = target.toTimeUnit().convert(value, source.toTimeUnit())

/** Kotlin's ArrayIterator. */
class ArrayCursor(private val array: Array<Any?>) : Iterator<Any?> {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun next() = if (index < array.size) array[index++] else throw NoSuchElementException(index.toString())
}

/** StringsKt's removeSuffix, indexOf(char) (mask 4: case-sensitive) and contains(char). */
object StringHelpers {
    @JvmStatic
    fun dropSuffix(text: String, suffix: String) = text.removeSuffix(suffix)

    /**
     * The mask is ignored, so the search is always case-sensitive and begins at start, whereas
     * StringsKt's indexOf$default replaces each argument whose mask bit is set with its default
     * value.
     */
    @JvmStatic
    fun indexOfChar(text: String, char: Char, start: Int, mask: Int) = text.indexOf(char, start)

    @JvmStatic
    fun containsChar(text: CharSequence, char: Char) = text.contains(char)
}

/** An int progression with its fields as the files read them (first, last, step); IntRange steps by one. */
open class IntProgression(@JvmField val first: Int, @JvmField val last: Int, @JvmField val step: Int)

/**
 * Unlike Kotlin's IntRange, which always has step 1 and is iterable, this one keeps any step it is
 * given and is not iterable. Its last is stored as passed, whereas Kotlin's IntProgression moves
 * last to the final element the step actually reaches.
 */
class IntRange(first: Int, last: Int, step: Int) : IntProgression(first, last, step)

/** kotlin's NoWhenBranchMatchedException. */
class NoBranchException : NoWhenBranchMatchedException()

/** Mixed holder: Offset packing, coerceIn, and the current thread's id. */
object Numbers {
    @JvmStatic
    fun packFloats(x: Float, y: Float) = Geometry.packOffset(x, y)

    @JvmStatic
    fun coerceIn(value: Int, minimum: Int, maximum: Int) = value.coerceIn(minimum, maximum)

    @JvmStatic
    fun nextId() = Thread.currentThread().id
}
