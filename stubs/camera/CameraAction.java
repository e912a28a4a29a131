// Stand-in for a CameraX task that ActionRunnable runs.
package camera;

public interface CameraAction {
    void perform();
}
