// Stand-in for Compose UI's focus modifiers: focusRequester and onFocusChanged.
package androidx.compose.ui.focus

import unnamed.Modifier
import unnamed.UiModifier
import unnamed.FocusChangedElement
import unnamed.FocusRequester
import unnamed.FocusRequesterElement

object FocusModifiers {
    @JvmStatic
    fun focusRequester(modifier: UiModifier, requester: FocusRequester) = modifier.then(FocusRequesterElement(requester))

    @JvmStatic
    fun onFocusChanged(modifier: UiModifier, onFocusChanged: (Any?) -> Any?) = modifier.then(FocusChangedElement(onFocusChanged))
}
