// Stand-in for Compose's saveable state (SaveableStateRegistry, LocalSaveableStateRegistry, Saver, autoSaver and
// rememberSaveable's holder) under the names the files use.
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** SaveableStateRegistry. */
interface StateRegistry {
    fun canBeSaved(value: Any?): Boolean

    /** The first value restored under key not yet taken, or null. */
    fun consumeRestored(key: String): Any?

    /** valueProvider makes a value to save under key until the handle is disposed. */
    fun registerProvider(key: String, valueProvider: () -> Any?): DisposableHandle
}

/**
 * The saveable-state registry (SaveableStateRegistryImpl): restored holds the values saved before, several per key
 * in order; save() asks every provider for its value. toBundle/fromBundle keep it in a host's saved-instance Bundle.
 */
open class SavedStateHost(restored: Map<String, List<Any?>>?, private val canSave: (Any?) -> Boolean) : StateRegistry {
    private val restored = HashMap<String, MutableList<Any?>>().apply { restored?.forEach { (key, values) -> put(key, values.toMutableList()) } }
    private val providers = LinkedHashMap<String, MutableList<() -> Any?>>()

    override fun canBeSaved(value: Any?) = canSave(value)

    override fun consumeRestored(key: String): Any? {
        val values = restored[key] ?: return null
        // A key restored with an empty list throws at removeAt here. Compose's registry returns
        // null for such a key.
        val value = values.removeAt(0)
        if (values.isEmpty()) restored.remove(key)
        return value
    }

    override fun registerProvider(key: String, valueProvider: () -> Any?): DisposableHandle {
        // Compose's registry first requires a non-blank key, but this one takes any key.
        providers.getOrPut(key) { ArrayList() } += valueProvider
        return DisposableHandle {
            val list = providers[key]
            list?.remove(valueProvider)
            if (list != null && list.isEmpty()) providers.remove(key)
        }
    }

    /** The values to keep: those not taken back yet, and each provider's current value. */
    fun save(): Map<String, List<Any?>> {
        val values = HashMap<String, List<Any?>>(restored)
        // Values go in without a canBeSaved check here, and a lone provider's null is kept as a
        // one-item list. Compose's performSave checks canBeSaved and skips a lone null.
        for ((key, list) in providers) values[key] = list.map { it() }
        return values
    }

    @Suppress("UNCHECKED_CAST")
    fun toBundle() = Bundle().apply { for ((key, values) in save()) putParcelableArrayList(key, ArrayList(values) as ArrayList<Parcelable>) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?): SavedStateHost {
            bundle?.classLoader = SavedStateHost::class.java.classLoader
            @Suppress("DEPRECATION")
            val values = bundle?.keySet()?.associateWith { bundle.getParcelableArrayList<Parcelable>(it) as List<Any?> }
            // The canBeSavedToBundle predicate accepts only null, Serializable and Parcelable
            // values, and it accepts any mutable state whatever its policy. Compose's version also
            // takes Size, SizeF, SparseArray and Binder, and it rejects states with a custom
            // policy.
            return SavedStateHost(values, ::canBeSavedToBundle)
        }

        /** Whether a Bundle can hold value (a mutable state, when it can hold its value). */
        @JvmStatic
        fun canBeSavedToBundle(value: Any?): Boolean =
            if (value is SnapshotMutableStateImpl) canBeSavedToBundle(value.getValue()) else value == null || value is Serializable || value is Parcelable
    }
}

/** A nested registry's restore: a registry of the restored values, saving what registry can save. */
class CanSaveCheck(private val registry: StateRegistry, kind: Int) : JobAction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = SavedStateHost(p1 as Map<String, List<Any?>>?, registry::canBeSaved)
}

/** rememberSaveable's key maker for launchers: a random UUID. */
object KeyFactories {
    @JvmField val KEY_SUPPLIER: () -> Any? = object : () -> Any? {
        override fun invoke(): Any? = java.util.UUID.randomUUID().toString()
    }
}

/**
 * R8-merged class: a Saver (save, kind, restore) of the text savers; the ripple hosts' two-way map (kind 19: primary
 * maps a component to its host view, secondary back); and the window a keyboard controller works on.
 */
open class ScrollableStateCompanion(save: (Any?, Any?) -> Any?, kind: Int, restore: (Any?) -> Any?) : StateSaver(save, kind, restore) {
    @JvmField val primary: Any = LinkedHashMap<Any?, Any?>()
    @JvmField val secondary: Any = LinkedHashMap<Any?, Any?>()
    @JvmField var window: android.view.Window? = null

    constructor(kind: Int) : this(ValueWriter.KEEP, kind, ValueMapper.KEEP)

    constructor(window: android.view.Window) : this(19) {
        this.window = window
    }
}

/** The text savers' lambdas (R8-merged): each save keeps the value itself, each restore gives it back. */
class ValueWriter private constructor() : BinaryFunction {
    /**
     * Compose's text savers break a value into lists of saveable parts. Here the value itself is
     * kept, whether or not a Bundle can hold it.
     */
    override fun invoke(p1: Any?, p2: Any?) = p2

    companion object {
        @JvmField val KEEP = ValueWriter()
        @JvmField val GAMMA_SAVE = ValueWriter()
        @JvmField val DELTA_SAVE = ValueWriter()
        @JvmField val ETA_SAVE = ValueWriter()
        @JvmField val THETA_SAVE = ValueWriter()
        @JvmField val IOTA_SAVE = ValueWriter()
        @JvmField val KAPPA_SAVE = ValueWriter()
        @JvmField val LAMBDA_SAVE = ValueWriter()
        @JvmField val MU_SAVE = ValueWriter()
        @JvmField val DETACHED_SAVE = ValueWriter()
        @JvmField val OMICRON_SAVE = ValueWriter()
        @JvmField val RHO_SAVE = ValueWriter()
        @JvmField val SIGMA_SAVE = ValueWriter()
        @JvmField val TAU_SAVE = ValueWriter()
        @JvmField val UPSILON_SAVE = ValueWriter()
    }
}

open class ValueMapper : JobAction {
    override fun invoke(p1: Any?) = p1

    companion object {
        @JvmField val KEEP = ValueMapper()
        @JvmField val STANDALONE_RESTORE = ValueMapper()
        @JvmField val ALPHA_RESTORE = ValueMapper()
        @JvmField val BETA_RESTORE = ValueMapper()
        @JvmField val EPSILON_RESTORE = ValueMapper()
        @JvmField val ZETA_RESTORE = ValueMapper()
        @JvmField val ETA_RESTORE = ValueMapper()
        @JvmField val NU_RESTORE = ValueMapper()
        @JvmField val XI_RESTORE = ValueMapper()
        @JvmField val OMICRON_RESTORE = ValueMapper()
        @JvmField val PI_RESTORE = ValueMapper()
        @JvmField val SIGMA_RESTORE = ValueMapper()
        @JvmField val TAU_RESTORE = ValueMapper()
        @JvmField val UPSILON_RESTORE = ValueMapper()
    }
}

class ValueReader private constructor() : ValueMapper() {
    companion object {
        @JvmField val GAMMA_RESTORE = ValueReader()
        @JvmField val DELTA_RESTORE = ValueReader()
        @JvmField val THETA_RESTORE = ValueReader()
        @JvmField val IOTA_RESTORE = ValueReader()
        @JvmField val KAPPA_RESTORE = ValueReader()
        @JvmField val LAMBDA_RESTORE = ValueReader()
        @JvmField val MU_RESTORE = ValueReader()
        @JvmField val DETACHED_RESTORE = ValueReader()
        @JvmField val RHO_RESTORE = ValueReader()
    }
}

object DefaultSavers {
    @JvmField val DEFAULT = ScrollableStateCompanion(ValueWriter.KEEP, 20, ValueMapper.KEEP)

    /** autoSaver: keeps the value itself. */
    @JvmField val autoSaver = Saver(BinaryFunction { _, value -> value }, JobAction { it })
}

/**
 * SaveableStateHolderImpl: the values saved for each key of content no longer shown, and the entries (registry
 * holders) of the keys shown now.
 */
class SavedStateRegistry(@JvmField val savedValues: MutableMap<Any?, Any?>) {
    @JvmField val entries = LinkedHashMap<Any?, SavedStateEntry>()
}

/** RegistryHolder: a key's registry (provider) and whether its values are kept when it leaves. */
class SavedStateEntry(@JvmField val key: Any?, @JvmField val provider: SavedStateHost) {
    @JvmField var shouldSave = true
}

/** LocalSaveableStateRegistry; none is provided by default. */
object RegistryLocals {
    @JvmField val LOCAL_REGISTRY = CompositionKey<StateRegistry?> { null }
}

/** SaverScope: what a saver may ask while saving. */
interface SaveScope {
    fun canBeSaved(value: Any?): Boolean
}

interface ValueSaver {
    fun save(scope: SaveScope, value: Any?): Any?
}

/** Saver: save(scope, value) makes the value to keep; restore gives the value back from it. */
open class Saver(private val saver: (Any?, Any?) -> Any?, @JvmField val restore: (Any?) -> Any?) : ValueSaver {
    override fun save(scope: SaveScope, value: Any?): Any? = saver(scope, value)
}

open class StateSaver(save: (Any?, Any?) -> Any?, kind: Int, restore: (Any?) -> Any?) : Saver(save, restore)

class PairSaver(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?) : Saver(save, restore)

/**
 * rememberSaveable's remembered holder: while remembered, the registry saves its value through its saver under its
 * key. inputs = the inputs it was made for.
 */
class SaveableHolder(private var saver: Saver, @JvmField var registry: StateRegistry?, private var key: String, @JvmField var value: Any?, @JvmField var inputs: Array<Any?>) :
    SaveScope, RememberObserver {
    private var entry: DisposableHandle? = null

    override fun canBeSaved(value: Any?) = registry?.canBeSaved(value) ?: true

    fun update(saver: Saver, registry: StateRegistry?, key: String, value: Any?, inputs: Array<Any?>) {
        this.saver = saver
        this.value = value
        this.inputs = inputs
        // A change of registry or key re-registers here even while the holder is not remembered.
        // Compose's update re-registers only when an entry already exists.
        if (registry !== this.registry || key != this.key) {
            entry?.dispose()
            this.registry = registry
            this.key = key
            register()
        }
    }

    private fun register() {
        entry = registry?.registerProvider(key) { saver.save(this, value) }
    }

    override fun onRemembered() = register()

    override fun onForgotten() {
        entry?.dispose()
        entry = null
    }
}

/** rememberSaveable's side effect: brings the holder up to date after the pass. */
class SaveableHolderUpdate(
    private val holder: SaveableHolder,
    private val saver: Saver,
    private val registry: StateRegistry?,
    private val key: String,
    private val value: Any?,
    private val inputs: Array<Any?>,
) : () -> Any? {
    override fun invoke(): Any? = holder.update(saver, registry, key, value, inputs)
}
