// Stand-in for a CameraX rotation key: f is its offset in degrees, g whether it is mirrored.
package U;

public final class b_2 {
    public int f;
    public boolean g;
}
