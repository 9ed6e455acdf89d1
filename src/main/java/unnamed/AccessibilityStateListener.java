/*
 * Keeps the owner's list of enabled accessibility services current. On each state change it
 * queries the manager with -1 as the feedback-type mask when enabled, or stores an empty list
 * otherwise.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
   public final AccessibilityDelegate owner;

   public AccessibilityStateListener(AccessibilityDelegate owner) {
      this.owner = owner;
   }

   @Override
   public final void onAccessibilityStateChanged(boolean enabled) {
      AccessibilityDelegate owner = this.owner;
      owner.enabledServices = enabled ? owner.accessibilityManager.getEnabledAccessibilityServiceList(-1) : EmptyList.INSTANCE;
   }
}
