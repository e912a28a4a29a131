// Stand-in for a CameraX camera interface that d_2 implements.
package camera;

public interface CameraContract {
}
