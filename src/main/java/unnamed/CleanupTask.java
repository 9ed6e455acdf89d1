/*
 * Undoes one earlier registration or piece of pending state when disposed, and the kind number
 * picks the action. Kinds 0 and 1 unregister component callbacks from the application context, 2
 * adds the argument to a pending queue, and 3 hides a popup and runs an optional dismiss callback.
 * Kind 4 cancels a started interaction, 5 to 7 remove entries from animation or transition
 * collections, and any other kind counts down an attach count for window insets.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class CleanupTask implements Disposable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CleanupTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void dispose() {
        Object argument = this.argument;
        Object target = this.target;
        // Target and argument must have the types the chosen kind casts them to. A mismatch
        // surfaces as ClassCastException when dispose runs, not when the task is built.
        switch (this.kind) {
            case 0:
                ((Context) target).getApplicationContext().unregisterComponentCallbacks((ConfigurationCallbacks) argument);
                break;
            case 1:
                ((Context) target).getApplicationContext().unregisterComponentCallbacks((LowMemoryCallbacks) argument);
                break;
            case 2:
                ((PendingQueue) target).items.add(argument);
                break;
            case 3:
                DumpController.Companion.hidePopup((StateHolder) target);
                Supplier onDismiss = (Supplier) argument;
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                break;
            case 4:
                StateHolder state = (StateHolder) target;
                StartInteraction start = (StartInteraction) state.getValue();
                // Only a stored start is cancelled. The stored value is cleared even when the sink
                // is null, so a second dispose finds null and does nothing.
                if (start != null) {
                    CancelInteraction cancel = new CancelInteraction(start);
                    InteractionSink sink = (InteractionSink) argument;
                    if (sink != null) {
                        sink.emit(cancel);
                    }
                    state.setValue(null);
                }
                break;
            case 5:
                ((SelectionHighlighter) target).animationState.remove((JobAction) argument);
                break;
            case 6:
                ((TransitionState) target).childTransitions.remove((TransitionState) argument);
                break;
            case 7:
                TransitionState transition = (TransitionState) target;
                AnimationData data = (AnimationData) ((TransitionAnimation) argument).data.getValue();
                // Nothing is removed while the animation's data holds no value.
                if (data != null) {
                    transition.animations.remove(data.animation);
                }
                break;
            default:
                InsetsHolder holder = (InsetsHolder) target;
                // Listeners come off only when the count reaches exactly zero. With attachCount 2,
                // the first dispose just leaves 1, and the second clears the insets listener, the
                // animation callback and the attach listener.
                int remaining = holder.attachCount - 1;
                holder.attachCount = remaining;
                if (remaining == 0) {
                    int sdkLevel = BuildInfo.SDK;
                    View view = (View) argument;
                    InsetsListeners.setListener(view, null);
                    view.setWindowInsetsAnimationCallback(null);
                    view.removeOnAttachStateChangeListener(holder.attachListener);
                }
                break;
        }
    }
}
