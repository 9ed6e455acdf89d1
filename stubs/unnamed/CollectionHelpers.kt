// Stand-ins for kotlin.collections' and kotlin.ranges' helpers under the names the files use: D9.g0 = collectionSizeOrDefault(10), B9.q0 = joinToString, MathUtils.coerceIn.
package unnamed

object D9 {
    @JvmStatic fun g0(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}

object B9 {
    /** joinToString with limit and truncated at their defaults; a null prefix or postfix is empty. */
    @JvmStatic
    fun q0(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> Any?)?, mask: Int): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "", transform = transform?.let { { item -> it(item).toString() } })
}

/** kotlin.ranges' coerceIn for floats. */
object MathUtils {
    @JvmStatic fun coerceIn(value: Float, minimum: Float, maximum: Float) = value.coerceIn(minimum, maximum)
}
