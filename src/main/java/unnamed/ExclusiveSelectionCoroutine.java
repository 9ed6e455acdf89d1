/*
 * A coroutine body over ExclusiveStates.registeredStates. When its own state holds true, it sets
 * every other registered state to false, so among those states only this one stays true. When its
 * state is false it changes nothing. invoke creates a copy and runs invokeSuspend with Unit
 * immediately.
 */
package unnamed;

import java.util.ListIterator;

public final class ExclusiveSelectionCoroutine extends ContinuationBase implements Callback2 {
   public final StateHolder state;

   public ExclusiveSelectionCoroutine(StateHolder state, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.state = state;
   }

   @Override
   public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object value) {
      return new ExclusiveSelectionCoroutine(this.state, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ComposeUtilsKt.throwIfFailure(result);
      ValueProvider current = this.state;
      // When this state turns on, switch every other registered state off
      if ((Boolean) current.getValue()) {
         ListIterator iterator = ExclusiveStates.registeredStates.listIterator();

         while (true) {
            // The list iterator is cast to StateListIterator on each pass, and the loop ends when
            // it has no next element.
            StateListIterator states = (StateListIterator) iterator;
            if (!states.hasNext()) {
               break;
            }

            StateHolder other = (StateHolder) states.next();
            // The comparison uses equalsNullSafe, so the current state and any holder equal to it
            // are left untouched. For example, with states A, B and C and B true, A and C are set
            // to false.
            if (!RuntimeHelpers.equalsNullSafe(other, current)) {
               other.setValue(Boolean.FALSE);
            }
         }
      }

      return UnitObject.INSTANCE;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope handle = (kotlinx.coroutines.CoroutineScope) scope;
      ExclusiveSelectionCoroutine coroutine = (ExclusiveSelectionCoroutine) this.create((kotlin.coroutines.Continuation) continuation, handle);
      Object unit = UnitObject.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }
}
