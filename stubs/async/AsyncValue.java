// Stand-in for Kotlin's Deferred: its value once done.
package async;

public interface AsyncValue {
    Object getValue();
}
