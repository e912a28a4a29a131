// Stand-in for CameraX's process-wide camera provider holder: b.a is the provider.
package androidx.camera.lifecycle;

public final class h_2 {
    public static final h_2 b = new h_2();
    public final e_2 a = new e_2();
}
