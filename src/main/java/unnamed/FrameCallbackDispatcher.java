/*
 * Drives a UiDispatcher's frame-aligned work from both a Choreographer frame and a handler post.
 * doFrame cancels the pending handler run and drains trampolined tasks. Under the owner's lock it
 * then takes the queued frame callbacks and runs them outside the lock. run, the handler path,
 * drains tasks and unregisters the frame callback if nothing is queued for the frame.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback, Runnable {
   public final UiDispatcher owner;

   public FrameCallbackDispatcher(UiDispatcher owner) {
      this.owner = owner;
   }

   @Override
   public final void doFrame(long nanos) {
      this.owner.handler.removeCallbacks(this);
      UiDispatcher.performTrampolineDispatch(this.owner);
      UiDispatcher dispatcher = this.owner;
      int index;
      ArrayList callbacks;
      synchronized (dispatcher.lock) {
         // If the flag is already cleared, there is no frame dispatch pending and the queued list
         // is left alone.
         if (!dispatcher.scheduledFrameDispatch) {
            return;
         }
         index = 0;
         dispatcher.scheduledFrameDispatch = false;
         // Swap the pending list with the spare one so new callbacks can be queued meanwhile
         callbacks = dispatcher.toRunOnFrame;
         dispatcher.toRunOnFrame = dispatcher.spareToRunOnFrame;
         dispatcher.spareToRunOnFrame = callbacks;
      }
      int size = callbacks.size();
      // The loop runs over the swapped-out list, so callbacks queued while it runs land in the
      // other list and wait for a later frame.
      for (; index < size; index++) {
         ((Choreographer.FrameCallback) callbacks.get(index)).doFrame(nanos);
      }
      // The list is emptied after use because it becomes the spare list for the next swap.
      callbacks.clear();
   }

   @Override
   public final void run() {
      UiDispatcher.performTrampolineDispatch(this.owner);
      UiDispatcher dispatcher = this.owner;
      synchronized (dispatcher.lock) {
         if (dispatcher.toRunOnFrame.isEmpty()) {
            dispatcher.choreographer.removeFrameCallback(this);
            dispatcher.scheduledFrameDispatch = false;
         }
      }
   }
}
