// Stand-in for the camera pipeline's "camera active" event.
package pipeline;

public final class CameraActiveEvent {
    public final ActiveCamera camera;

    public CameraActiveEvent(ActiveCamera camera) {
        this.camera = camera;
    }
}
