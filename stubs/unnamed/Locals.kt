// Stand-in for Compose's composition locals (CompositionLocal, ProvidedValue, the persistent locals map and
// CompositionLocalProvider) under the names the files use; CoreSupport also finds a modifier node's layout node.
package unnamed

/** The value a local has in a LocalsMap (ValueHolder). */
open class LocalHolder(@JvmField val value: Any?) {
    open fun read(map: LocalsMap): Any? = value

    override fun equals(other: Any?) = other is LocalHolder && other.value == value

    override fun hashCode() = value.hashCode()
}

/**
 * A composition local, declared by the files as LocalKey (untyped), CompositionLocal<T> or CompositionKey<T>.
 * Where no provider gives it a value it has the value defaultFactory makes, once.
 */
open class LocalKey(defaultFactory: () -> Any?) {
    private val default by lazy { LocalHolder(defaultFactory()) }

    fun defaultHolder(): LocalHolder = default

    fun updatedHolder(provided: ProvidedLocal, previous: LocalHolder?): LocalHolder =
        if (previous != null && previous.value == provided.value) previous else LocalHolder(provided.value)

    fun provides(value: Any?) = ProvidedLocal(this, value, true)
}

open class CompositionLocal<T>(defaultFactory: () -> Any?) : LocalKey(defaultFactory) {
    /** The value in the composition running on this thread. */
    @Suppress("UNCHECKED_CAST")
    val current: T get() = Composer.current.consume(this) as T
}

class CompositionKey<T>(defaultFactory: () -> Any?) : CompositionLocal<T>(defaultFactory)

/** A local with the value to provide for it (ProvidedValue). */
class ProvidedLocal(@JvmField val local: LocalKey, @JvmField val value: Any?, @JvmField val canOverride: Boolean)

/** compositionLocalOf's default factory, as the files write it (create). */
fun interface ValueFactory : () -> Any? {
    fun create(): Any?

    override fun invoke(): Any? = create()
}

/** The parent context a composition (or subcomposition) takes over. */
interface CompositionRef

interface CompositionContext : CompositionRef

interface LocalMap

interface LocalsScope

/** The locals in effect (PersistentCompositionLocalMap): immutable, equal when their values are. */
class LocalsMap internal constructor(private val entries: Map<LocalKey, LocalHolder>) : LocalMap, CompositionContext, LocalsScope {
    fun get(key: LocalKey): LocalHolder? = entries[key]

    fun containsKey(key: LocalKey) = key in entries

    /** The local's provided value, else its default. */
    fun read(local: LocalKey): Any? = (get(local) ?: local.defaultHolder()).read(this)

    internal fun toBuilderMap() = HashMap(entries)

    override fun equals(other: Any?) = other is LocalsMap && other.entries == entries

    override fun hashCode() = entries.hashCode()

    companion object {
        @JvmField val EMPTY = LocalsMap(emptyMap())
    }
}

class LocalsMapBuilder(map: LocalsMap) {
    private val entries = map.toBuilderMap()

    fun put(key: LocalKey, holder: LocalHolder) = apply { entries[key] = holder }

    fun build() = LocalsMap(entries)
}

/** Holder of runtime statics the files call on CoreSupport: provideLocal = CompositionLocalProvider. */
object CoreSupport {
    @JvmStatic
    fun provideLocal(provided: ProvidedLocal, content: (Any?, Any?) -> Any?, composer: Composer, changed: Int) = composer.provide(provided, content)

    @JvmStatic
    fun requireLayoutNode(node: DelegatableNode) = SnapshotCore.layoutNodeOf(node)
}
