/*
 * A coroutine body that marks its target as completed and then cancels the target's job with no
 * cause. invoke builds a fresh copy through create and runs invokeSuspend on it at once.
 */
package unnamed;

public final class CompleteCoroutine extends ContinuationBase implements Callback2 {
   public final TaskHolder target;

   public CompleteCoroutine(TaskHolder target, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.target = target;
   }

   @Override
   public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object value) {
      return new CompleteCoroutine(this.target, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ComposeUtilsKt.throwIfFailure(result);
      TaskHolder target = this.target;
      target.completed = true;
      target.job.cancel(null);
      return UnitObject.INSTANCE;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      kotlinx.coroutines.CoroutineScope handle = (kotlinx.coroutines.CoroutineScope) scope;
      CompleteCoroutine coroutine = (CompleteCoroutine) this.create((kotlin.coroutines.Continuation) continuation, handle);
      Object unit = UnitObject.INSTANCE;
      // The body runs synchronously with Unit as its result, and invoke returns Unit rather than a
      // suspension marker.
      coroutine.invokeSuspend(unit);
      return unit;
   }
}
