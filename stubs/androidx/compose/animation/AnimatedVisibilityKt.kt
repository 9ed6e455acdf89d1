// Stand-in for animation's AnimatedVisibilityKt (AnimatedVisibility).
package androidx.compose.animation

import androidx.compose.runtime.Composable
import unnamed.Alignments
import unnamed.Modifier
import unnamed.UiModifier
import unnamed.EnterExitState
import unnamed.EnterSpec
import unnamed.ExitSpec
import unnamed.Layouts
import unnamed.TransitionState
import unnamed.VisibilityScope
import unnamed.Composer

object AnimatedVisibilityKt {
    /**
     * AnimatedVisibility(visible, modifier, enter, exit, label, content): content(scope, composer, changed) in a Box
     * of modifier while visible, nothing when not (enter and exit settle at once).
     */
    @Composable
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun AnimatedVisibility(visible: Boolean, modifier: UiModifier, enter: EnterSpec, exit: ExitSpec, label: String?, content: Any) {
        val composer = Composer.current
        // Keyed on visible, so hiding drops the content at once; androidx keeps it composed until
        // its exit animation ends.
        composer.startReplaceGroup(if (visible) 1 else 0)
        if (visible) {
            Layouts.box(modifier, Alignments.topStart, composer) {
                (content as (Any?, Any?, Any?) -> Any?)(VisibilityScope(TransitionState(EnterExitState.Visible)), it, 0)
            }
        }
        composer.endReplaceGroup()
    }
}
