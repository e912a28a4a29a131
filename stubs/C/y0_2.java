// Stand-in for a CameraX task that ActionRunnable runs.
package C;

public interface y0_2 {
    void b();
}
