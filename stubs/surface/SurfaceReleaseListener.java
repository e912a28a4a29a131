// Stand-in for CameraX's surface-release listener.
package surface;

public interface SurfaceReleaseListener {
    void onSurfaceReleased();
}
