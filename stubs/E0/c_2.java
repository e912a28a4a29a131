// Stand-in for Kotlin's string-building helpers.
package E0;

public final class c_2 {
    // Appends both parts and returns the whole text.
    public static String t(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String p(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
