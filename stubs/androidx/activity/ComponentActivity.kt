// Stand-in for androidx.activity's ComponentActivity: an activity with a view-model store kept across configuration
// changes, a saved-state registry saved with its instance state and an activity-result registry; a back press goes
// to the latest back callback (OnBackPressedDispatcher).
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rcmiku.payload.dumper.compose.R
import unnamed.CreationParams
import unnamed.DefaultsOwner
import unnamed.ModelStore
import unnamed.ResultRegistry
import unnamed.ResultRegistryOwner
import unnamed.RuntimeHelpers
import unnamed.StateController
import unnamed.StateRegistryOwner
import unnamed.ViewModelOwner
import unnamed.ViewTreeOwner

open class ComponentActivity : Activity(), ViewModelOwner, StateRegistryOwner, ResultRegistryOwner, DefaultsOwner, ViewTreeOwner {
    /** The view models, kept across a configuration change (the retained non-configuration instance). */
    private val models by lazy { lastNonConfigurationInstance as ModelStore? ?: ModelStore() }
    @JvmField val savedStateController = StateController(::store)
    val resultRegistry = ResultRegistry(this)
    /** The enabled back callbacks (BackHandler's), the latest last. */
    @JvmField val backCallbacks = ArrayList<() -> Any?>()

    fun store() = models

    /** The default CreationExtras: this activity as saved-state registry owner and view-model store owner, its intent's extras. */
    fun creationExtras() = CreationParams(
        linkedMapOf(
            RuntimeHelpers.SAVED_STATE_REGISTRY_OWNER_KEY to this, RuntimeHelpers.VIEW_MODEL_STORE_OWNER_KEY to this,
            RuntimeHelpers.DEFAULT_ARGS_KEY to intent?.extras,
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        savedStateController.registry.restored = savedInstanceState
        super.onCreate(savedInstanceState)
        // Only this activity goes under one tag; androidx instead sets separate lifecycle,
        // view-model-store and saved-state owner tags on the decor view when the content view is
        // set.
        window.decorView.setTag(R.id.view_tree_owner, this)
    }

    override fun onRetainNonConfigurationInstance(): Any = models

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedStateController.registry.save(outState)
    }

    /** Finished for good, not for a configuration change: the view models go. */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) models.models.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val callback = backCallbacks.lastOrNull()
        if (callback != null) callback() else super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data)
    }
}
