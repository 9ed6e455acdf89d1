/*
 * A restart lambda that re-runs one of two composables when its scope recomposes. Kind 0 calls
 * BackHandler with the saved flag and callback, and any other kind calls selectionHandle with the
 * saved manager. Each constructor fixes the kind.
 */
package unnamed;

public final class ComposableRestartLambda extends LambdaBase implements Callback2 {
   public final int kind;
   public final Object target;
   public final boolean flag;
   public final int changed;

   public ComposableRestartLambda(SelectionManager manager, boolean flag, int changed) {
      super(2);
      this.kind = 1;
      this.target = manager;
      this.flag = flag;
      this.changed = changed;
   }

   public ComposableRestartLambda(boolean flag, Callback0 onBack, int changed) {
      super(2);
      this.kind = 0;
      this.flag = flag;
      this.target = onBack;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      int kind = this.kind;
      Composer composer = (Composer) o;
      ((Number) o1).intValue();
      switch (kind) {
         case 0: {
            // Both branches set the lowest bit of the saved changed mask; only the selection
            // branch also passes it through updateChangedFlags.
            int flags = changed | 1;
            BackHandlerKt.BackHandler(flag, (Callback0) target, composer, flags);
            return UnitObject.INSTANCE;
         }
         default: {
            int flags = BackHandlerKt.updateChangedFlags(changed | 1);
            SelectionHandles.selectionHandle((SelectionManager) target, flag, composer, flags);
            return UnitObject.INSTANCE;
         }
      }
   }
}
