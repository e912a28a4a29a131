// Stand-in for Kotlin's Unit.
package results;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();
}
