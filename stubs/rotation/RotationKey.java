// Stand-in for a CameraX rotation key: its offset in degrees and whether it is mirrored.
package rotation;

public final class RotationKey {
    public int offsetDegrees;
    public boolean mirrored;
}
