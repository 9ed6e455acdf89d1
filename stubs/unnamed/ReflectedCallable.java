// Stand-in for Kotlin's KFunction under the name the files use.
package unnamed;

public interface ReflectedCallable {
}
