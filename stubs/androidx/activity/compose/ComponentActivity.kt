// Stand-in for androidx.activity.compose's setContent: the activity's content view becomes a ComposeView.
package androidx.activity.compose

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

/** Composes content (composer, changed) in a ComposeView that fills the activity, and returns the view. */
fun Activity.setContent(content: (Any?, Any?) -> Any?): ComposeView {
    // A new view on each call, returned; androidx reuses an existing ComposeView and returns
    // nothing.
    val view = ComposeView(this)
    setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    view.setContent(content)
    return view
}
