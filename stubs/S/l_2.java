// Stand-in for a CameraX rotation listener: keeps the last rotation handed to it.
package S;

public final class l_2 {
    public int rotation;
}
