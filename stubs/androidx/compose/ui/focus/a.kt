// Stand-in for Compose UI's focus modifiers under their minified holder: a = focusRequester, b = onFocusChanged.
package androidx.compose.ui.focus

import unnamed.Cu
import unnamed.FocusChangedElement
import unnamed.FocusRequester
import unnamed.FocusRequesterElement
import unnamed.Modifier
import unnamed.Tk

object a {
    @JvmStatic
    fun a(modifier: Cu, requester: FocusRequester) = (modifier as Modifier).then(FocusRequesterElement(requester))

    @JvmStatic
    fun b(modifier: Cu, onFocusChanged: Tk) = (modifier as Modifier).then(FocusChangedElement(onFocusChanged))
}
