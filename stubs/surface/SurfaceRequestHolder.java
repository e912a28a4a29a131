// Stand-in for a CameraX holder whose value CleanupRunnable reads.
package surface;

public final class SurfaceRequestHolder {
    public Object value;
}
