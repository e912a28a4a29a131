// Stand-in for CameraX's rotation info.
package rotation;

public final class RotationInfo {
    public int degrees;
}
