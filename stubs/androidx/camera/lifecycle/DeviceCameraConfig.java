// Stand-in for CameraX's per-device camera configuration.
package androidx.camera.lifecycle;

public final class DeviceCameraConfig {
}
