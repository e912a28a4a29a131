// Stand-in for a capture controller's owner: scope is its coroutine scope.
package capture;

public final class CaptureOwner {
    public Object scope;
}
