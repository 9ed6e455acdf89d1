/*
 * A callable reference whose invoke reports whether Ctrl is held in the wrapped native key event.
 * toFunction touches the reflection factory and returns this reference.
 */
package unnamed;

public abstract class ModifierKeyPredicate extends CallableReferenceBase implements JobAction {
   public ModifierKeyPredicate(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object p1) {
      return ((KeyEventWrapper) p1).nativeKeyEvent.isCtrlPressed();
   }

   @Override
   public final ReflectedCallable toFunction() {
      ReflectionFactory.FACTORY.getClass();
      return this;
   }
}
