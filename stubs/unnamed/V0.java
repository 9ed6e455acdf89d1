// Stand-in for Kotlin's ResultKt under its minified name (m = throwOnFailure).
package unnamed;

public final class V0 extends Results {
    public static void m(Object result) {
        throwOnFailure(result);
    }
}
