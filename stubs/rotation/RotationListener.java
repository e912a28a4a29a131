// Stand-in for a CameraX rotation listener: keeps the last rotation handed to it.
package rotation;

public final class RotationListener {
    public int rotation;
}
