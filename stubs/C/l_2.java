// Stand-in for CameraX's rotation info: b is the rotation in degrees.
package C;

public final class l_2 {
    public int b;
}
