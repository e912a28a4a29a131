// Stand-in for a CameraX surface-result consumer.
package surface;

public interface SurfaceResultConsumer {
    void accept(SurfaceResult result);
}
