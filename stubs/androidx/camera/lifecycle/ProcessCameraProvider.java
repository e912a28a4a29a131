// Stand-in for CameraX's process-wide camera provider holder: instance.lifecycleCameraProvider is the provider.
package androidx.camera.lifecycle;

public final class ProcessCameraProvider {
    public static final ProcessCameraProvider instance = new ProcessCameraProvider();
    public final LifecycleCameraProvider lifecycleCameraProvider = new LifecycleCameraProvider();
}
