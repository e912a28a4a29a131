// Stand-in for a CameraX surface event: a type the project casts to, with no members called.
package surface;

public class SurfaceEvent {
}
