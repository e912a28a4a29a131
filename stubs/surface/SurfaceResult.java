// Stand-in for a CameraX surface result: a type the project casts to, with no members called.
package surface;

public class SurfaceResult {
}
