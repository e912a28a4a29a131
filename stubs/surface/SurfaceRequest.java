// Stand-in for a CameraX surface request: a type the project casts to, with no members called.
package surface;

public class SurfaceRequest {
}
