// Stand-in for Compose UI's focus modifiers under their minified holder: a = focusRequester, b = onFocusChanged.
package androidx.compose.ui.focus

import unnamed.Modifier
import unnamed.UiModifier
import unnamed.FocusChangedElement
import unnamed.FocusRequester
import unnamed.FocusRequesterElement

object a {
    @JvmStatic
    fun a(modifier: UiModifier, requester: FocusRequester) = modifier.then(FocusRequesterElement(requester))

    @JvmStatic
    fun b(modifier: UiModifier, onFocusChanged: (Any?) -> Any?) = modifier.then(FocusChangedElement(onFocusChanged))
}
