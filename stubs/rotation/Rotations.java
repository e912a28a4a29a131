// Stand-in for CameraX's rotation utility.
package rotation;

public final class Rotations {
    // Degrees into 0..359.
    public static int normalize(int degrees) {
        return Math.floorMod(degrees, 360);
    }
}
