// Stand-in for a CameraX camera interface that AbstractCameraContract implements.
package camera;

public interface CameraContract {
}
