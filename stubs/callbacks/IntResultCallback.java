// Stand-in for a callback that takes a resolved value and a version.
package callbacks;

public interface IntResultCallback {
    void deliver(int value, int version);
}
