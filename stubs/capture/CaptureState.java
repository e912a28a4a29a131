// Stand-in for a capture's state: pending is the request still waiting.
package capture;

public final class CaptureState {
    public Object pending;
}
