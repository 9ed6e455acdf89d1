// Stand-ins for kotlin.collections' and kotlin.ranges' helpers under the names the files use: CollectionUtils.joinToString, MathUtils.coerceIn.
package unnamed

/** kotlin.ranges' coerceIn for floats. */
object MathUtils {
    @JvmStatic fun coerceIn(value: Float, minimum: Float, maximum: Float) = value.coerceIn(minimum, maximum)
}

/** ArraysKt's copyInto and fill, and ScatterSet's empty control fill. */
object ArrayUtils {
    /** copyInto(destination, destinationOffset, 0, endIndex) (mask: the defaulted arguments). */
    @JvmStatic
    fun copyArray(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, endIndex: Int, mask: Int) =
        source.copyInto(destination, destinationOffset, 0, endIndex)

    @JvmStatic
    fun copyArrayRange(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) =
        source.copyInto(destination, destinationOffset, startIndex, endIndex)

    @JvmStatic
    fun copyInts(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) =
        source.copyInto(destination, destinationOffset, startIndex, endIndex)

    @JvmStatic
    fun copyObjects(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) =
        source.copyInto(destination, destinationOffset, startIndex, endIndex)

    @JvmStatic
    fun fill(array: Array<Any?>, value: Any?) = array.fill(value)

    /** Every control byte empty (0x80). */
    @JvmStatic
    fun fillEmpty(control: LongArray) = control.fill(-0x7f7f7f7f7f7f7f80L)
}

/** kotlin's EmptyList under two names. */
object EmptyLists {
    @JvmField val EMPTY: List<Nothing> = emptyList()
    @JvmField val empty: List<Nothing> = EMPTY
}

object CollectionUtils {
    @JvmStatic
    fun lastIndex(list: List<*>) = list.size - 1

    /** joinToString with limit and truncated at their defaults; a null prefix or postfix is empty. */
    @JvmStatic
    fun joinToString(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> Any?)?, mask: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform?.let { { item -> it(item).toString() } })
}

/** ScatterMap's table sizes: control bytes in groups of eight, a table at most 7/8 full. */
object HashTables {
    /** One empty group ending in the sentinel byte, and the word after it. */
    @JvmField val EMPTY_GROUP = longArrayOf(-0x7f7f7f7f7f7f7f01L, -1L)

    /** The capacity a table needs to hold size elements. */
    @JvmStatic
    fun capacityForSize(size: Int) = if (size == 7) 8 else size + (size - 1) / 7

    /** The capacity rounded up to 2^n - 1. */
    @JvmStatic
    fun normalizeCapacity(capacity: Int) = if (capacity > 0) -1 ushr Integer.numberOfLeadingZeros(capacity) else 0

    /** How many elements a table of capacity holds before it grows. */
    @JvmStatic
    fun loadedCapacity(capacity: Int) = if (capacity == 7) 6 else capacity - capacity / 8
}

object LongArrays {
    @JvmField val EMPTY = LongArray(0)
}

object Failures {
    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

/** kotlin's AbstractList (Java subclasses give getSize and get). */
abstract class BaseList : AbstractList<Any?>()

/** StringsKt.startsWith(ignoreCase). */
object Strings {
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)
}
