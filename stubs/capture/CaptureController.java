// Stand-in for a capture controller: owner.scope is where its recovery runs.
package capture;

public final class CaptureController {
    public CaptureOwner owner;
}
