// Stand-in for Kotlin's Intrinsics null checks.
package z1;

public final class g_2 {
    // A null parameter throws NullPointerException naming it.
    public static void e(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }

    // A null value throws NullPointerException naming it.
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
