// Stand-in for CameraX's surface-release listener.
package Z;

public interface c_2 {
    void b();
}
