/*
 * Creates view models by calling the no-argument constructor found with getDeclaredConstructor.
 * Both create overloads end in createInstance, the KClass one after mapping to a Java class, and
 * the creation extras are ignored.
 */
package unnamed;

public class ReflectiveViewModelFactory implements ModelFactory {

   public static ReflectiveViewModelFactory instance;

   @Override
   public ViewModelBase create(Class modelClass, CreationParams extras) {
      return createInstance(modelClass);
   }

   @Override
   public ViewModelBase createInstance(Class modelClass) {
      try {
         try {
            Object viewModel = modelClass.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            RuntimeHelpers.requireNotNullWithName(viewModel, "{\n            modelClass\u2026).newInstance()\n        }");
            return (ViewModelBase) viewModel;
         } catch (NoSuchMethodException e) {
            // A missing no-argument constructor, an abstract class and an inaccessible constructor
            // each become a RuntimeException naming the class.
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         }
      } catch (Throwable undeclared) {
         // The outer catch also receives the RuntimeExceptions built above and rethrows them as
         // they are. Anything else, such as InvocationTargetException from a throwing constructor,
         // propagates without wrapping.
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final ViewModelBase create(kotlin.reflect.KClass modelClass, CreationParams extras) {
      // The call goes through the overridable create(Class, ...), so a subclass overriding that
      // method changes this path too.
      return this.create(kotlin.jvm.JvmClassMappingKt.getJavaClass(modelClass), extras);
   }

   // Rethrows checked exceptions from the constructor call unchanged
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
