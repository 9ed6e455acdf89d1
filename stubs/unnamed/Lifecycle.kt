// Stand-in for androidx lifecycle/viewmodel/savedstate/activity-result: ViewModel with its store, provider, factory and
// creation extras, SavedStateHandle and its registry, the activity-result registry and launchers, the owner interfaces.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rcmiku.payload.dumper.compose.R
import kotlin.reflect.KClass

/** ViewModelStoreOwner, SavedStateRegistryOwner, ActivityResultRegistryOwner, HasDefaultViewModelProviderFactory. */
interface ViewModelOwner

interface StateRegistryOwner

interface ResultRegistryOwner

interface DefaultsOwner

/** The owners a view tree is tagged with (ViewTreeViewModelStoreOwner's value). */
interface ViewTreeOwner

/** The view-tree owner lookup: the parent of a view, and the owner a view is tagged with. */
object ViewTreeLookup {
    @JvmField val parent: (View) -> View? = { it.parent as? View }
    @JvmField val owner: (View) -> ViewTreeOwner? = { it.getTag(R.id.view_tree_owner) as? ViewTreeOwner }
}

/** ViewModel. */
abstract class ViewModelBase

/** ViewModelStore: an owner's view models by key. */
class ModelStore {
    @JvmField val models = HashMap<String, ViewModelBase>()
}

/** CreationExtras: what a factory is given to make a view model, by key. */
open class CreationParams(@JvmField val values: LinkedHashMap<Any?, Any?> = LinkedHashMap())

typealias Extras = CreationParams
typealias ExtrasBag = CreationParams

object EmptyExtras {
    @JvmField val INSTANCE = CreationParams()
}

/** A CreationExtras key (kind 8 default arguments, 9 saved-state registry owner, 10 view-model store owner, 11 view-model key). */
class TypedKey(@JvmField val kind: Int) {
    companion object {
        /** WindowInsets' current holder, which R8 merged here. */
        @JvmStatic
        fun currentInsets(composer: Composer) = WindowInsetsAccess.current(composer)
    }
}

/** ViewModelProvider.Factory. */
interface ModelFactory {
    fun create(modelClass: Class<*>, extras: CreationParams): ViewModelBase = createInstance(modelClass)

    fun createInstance(modelClass: Class<*>): ViewModelBase = throw UnsupportedOperationException("Factory.create(String) is unsupported")

    fun create(modelClass: KClass<*>, extras: CreationParams): ViewModelBase = create(modelClass.java, extras)
}

/** ViewModelProvider: the store's view model under key; the factory makes it, with the extras and the key, the first time. */
class ModelProvider(private val store: ModelStore, private val factory: ModelFactory, private val extras: CreationParams) {
    /**
     * Returns whatever is stored under key without checking its class; the real
     * ViewModelProvider.get makes a new model through the factory when the stored one is not an
     * instance of modelClass.
     */
    fun get(modelClass: KClass<*>, key: String): ViewModelBase = store.models.getOrPut(key) {
        factory.create(modelClass, CreationParams(LinkedHashMap(extras.values).apply { put(Sentinel.VIEW_MODEL_KEY, key) }))
    }
}

/** SavedStateHandle: a view model's saved values. */
class StateHandle(values: Map<String, Any?>) {
    @JvmField val values = LinkedHashMap(values)

    constructor() : this(emptyMap())
}

/** The view model that keeps the SavedStateHandles of a store, by view-model key (SavedStateHandlesVM). */
class HandlesViewModel : ViewModelBase() {
    @JvmField val handles = LinkedHashMap<String, StateHandle>()
}

class HandlesFactory : ModelFactory {
    override fun create(modelClass: Class<*>, extras: CreationParams): ViewModelBase = HandlesViewModel()
}

/** SavedStateRegistryController: the registry an activity restores from its saved instance state and saves into it. */
class StateController(store: () -> ModelStore) {
    @JvmField val registry = StateRegistryImpl(store)
}

/**
 * SavedStateRegistry: the restored bundle and the providers of what to save, by key; provider() is the
 * SavedStateHandles provider (enableSavedStateHandles).
 */
class StateRegistryImpl(store: () -> ModelStore) {
    @JvmField var restored: Bundle? = null
    private val handles = HandlesProvider(this, store)
    private val providers = linkedMapOf<String, () -> Bundle>(HandlesProvider.KEY to handles::save)

    fun provider(): Any = handles

    /** consumeRestoredStateForKey: the bundle restored under key, once. */
    fun consumeRestored(key: String): Bundle? = restored?.getBundle(key)?.also { restored?.remove(key) }

    fun registerProvider(key: String, provider: () -> Bundle) {
        providers[key] = provider
    }

    /** performSave: each provider's bundle under its key. */
    fun save(out: Bundle) {
        for ((key, provider) in providers) out.putBundle(key, provider())
    }
}

/**
 * SavedStateHandlesProvider: restore() takes, once, the handles' bundle (by view-model key) out of the restored state;
 * save() gives what of it is not taken, and each handle's keys and values.
 */
class HandlesProvider(private val registry: StateRegistryImpl, private val store: () -> ModelStore) {
    @JvmField var restoredState: Bundle? = null
    private var restored = false

    fun restore() {
        if (!restored) {
            restoredState = registry.restored?.getBundle(KEY)
            restored = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun save() = Bundle().apply {
        restore()
        restoredState?.let(::putAll)
        val model = store().models["androidx.lifecycle.internal.SavedStateHandlesVM"] as HandlesViewModel?
        for ((key, handle) in model?.handles.orEmpty()) {
            putBundle(key, Bundle().apply {
                putParcelableArrayList("keys", ArrayList<Any?>(handle.values.keys) as ArrayList<android.os.Parcelable>)
                putParcelableArrayList("values", ArrayList(handle.values.values) as ArrayList<android.os.Parcelable>)
            })
        }
    }

    companion object {
        const val KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }
}

/** LocalActivityResultRegistryOwner. */
object ResultOwnerLocals {
    @JvmField val LOCAL_OWNER = CompositionKey<ResultRegistryOwner?> { null }
}

/** ActivityResultContracts: kind 0 is OpenDocument (input: the MIME types; result: the picked document's Uri or null). */
class PickContract(private val kind: Int) {
    fun createIntent(context: Context, input: Any?): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_MIME_TYPES, input as Array<*>).setType("*/*")

    fun parseResult(resultCode: Int, intent: Intent?): Uri? = if (resultCode == Activity.RESULT_OK) intent?.data else null
}

/** ActivityResultRegistry: starts a contract's intent for a result, and hands the parsed result to the callback registered under its key. */
class ResultRegistry(private val activity: Activity) {
    private val codes = HashMap<String, Int>()
    private val callbacks = HashMap<Int, Pair<PickContract, ValueCallback>>()

    fun register(key: String, contract: PickContract, callback: ValueCallback): ValueCallback {
        // Request codes count up from 0x10000 in registration order, and a key keeps its code; the
        // real ActivityResultRegistry picks random codes at or above 0x10000.
        val code = codes.getOrPut(key) { 0x10000 + codes.size }
        callbacks[code] = contract to callback
        return { input -> activity.startActivityForResult(contract.createIntent(activity, input), code) }
    }

    fun unregister(key: String) {
        codes.remove(key)?.let(callbacks::remove)
    }

    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val (contract, callback) = callbacks[requestCode] ?: return false
        callback(contract.parseResult(resultCode, data))
        return true
    }
}

/** ActivityResultLauncherHolder: the launcher registered while the composable that made it is shown. */
class LauncherHolder {
    @JvmField var launcher: ValueCallback? = null

    fun launch(input: Any?) {
        (launcher ?: throw IllegalStateException("Launcher has not been initialized")).invoke(input)
    }
}

/** ManagedActivityResultLauncher. */
class ManagedLauncher(private val holder: LauncherHolder) {
    fun launch(input: Any?) = holder.launch(input)
}

/** rememberLauncherForActivityResult's DisposableEffect: registers the contract under key, the result going to the current handler. */
class LauncherRegistration(
    private val holder: LauncherHolder, private val registry: ResultRegistry, private val key: String, private val contract: PickContract,
    private val handler: ValueProvider, kind: Int,
) : ValueCallback {
    override fun invoke(scope: Any?): Any? {
        holder.launcher = registry.register(key, contract) { (handler.value as ValueCallback).invoke(it) }
        return DisposableHandle {
            registry.unregister(key)
            holder.launcher = null
        }
    }
}
