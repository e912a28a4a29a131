// Stand-in for the camera pipeline's state monitor: events carries its event channel.
package pipeline;

public final class CameraMonitor {
    public final CameraEvents events = new CameraEvents();
}
