// Stand-in for Kotlin's parameter null check.
package checks;

public final class ParameterChecks {
    public static void checkNotNull(Object value, String name) {
        z1.g_2.e(value, name);
    }
}
