// Stand-in for CameraX's rotation utility.
package L;

public final class h_2 {
    // Degrees into 0..359.
    public static int i(int degrees) {
        return Math.floorMod(degrees, 360);
    }
}
