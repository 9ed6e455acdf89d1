// Stand-in for the factory of Kotlin's Reflection under the name the files use.
package unnamed;

public final class ReflectionFactory {
    public static final kotlin.jvm.internal.ReflectionFactory FACTORY = new kotlin.jvm.internal.ReflectionFactory();
}
