/*
 * Starts the app's single screen: the activity stores the application context for code outside
 * views, gets the main view model and composes the themed content tree. Colors and typography are
 * created once, remembered in the composition and provided as locals, which the partition cards
 * read. The storage permission dialog is drawn inside the same tree.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/**
 * The app's one activity: sets the app context, draws edge to edge, and shows the main screen with its view model
 * in the miuix theme; asks for access to all files while the app lacks it.
 */
class HostActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any content is composed, since reading the lateinit context earlier would
        // throw.
        AppGlobals.context = applicationContext
        UiUtils.setEdgeToEdge(window)
        // The key is the one ViewModelProvider uses by default, so a recreated activity gets the
        // same MainViewModel from its store.
        val viewModel = ModelProvider(store(), ReflectiveViewModelFactory(), creationExtras())
            .get(MainViewModel::class, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + MainViewModel::class.java.canonicalName) as MainViewModel
        setContent { composer, _ ->
            composer as Composer
            composer.startReplaceGroup(-1512093842)
            var colors = composer.rememberedValue()
            // The sentinel marks the first composition; later recompositions reuse the stored
            // value instead of creating a new one.
            if (colors === ComposerEmpty.VALUE) {
                colors = ValueProvider2(0).create()
                composer.updateRememberedValue(colors)
            }
            var styles = composer.rememberedValue()
            if (styles === ComposerEmpty.VALUE) {
                styles = ValueProvider2(16).create()
                composer.updateRememberedValue(styles)
            }
            composer.endReplaceGroup()
            CoreSupport.provideLocal(LocalProvider.KEY.provides(colors), { themed, _ ->
                CoreSupport.provideLocal(LocalTypography.KEY.provides(styles), { inner, _ ->
                    inner as Composer
                    RuntimeHelpers.ProvideViewModelContent(ComposeFunction { screen, _ ->
                        RuntimeHelpers.ViewModelScreen(viewModel, screen as UiComposer, 0)
                        UnitValue.INSTANCE
                    }, inner, 0)
                    // Checked each time this content is composed, so the dialog is drawn only
                    // while the app lacks all-files access.
                    if (!Environment.isExternalStorageManager()) {
                        UiUtils.showStoragePermissionDialog(true, object : Supplier {
                            override fun invoke(): Any? = startActivity(
                                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName")),
                            )
                        }, inner, 0)
                    }
                    UnitValue.INSTANCE
                }, themed as Composer, 0)
            }, composer, 0)
        }
    }
}
