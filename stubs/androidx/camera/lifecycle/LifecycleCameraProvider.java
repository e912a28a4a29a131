// Stand-in for CameraX's lifecycle camera provider: keeps the camera and binds preview and analysis to it.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.core.util.Consumer;

import camera.CameraInstance;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import listenable.ProviderFuture;

import preview.PreviewView;

public final class LifecycleCameraProvider {
    public final Object lock = new Object();
    public Object initializeFuture;
    public Object shutdownFuture = new ProviderFuture(CompletableFuture.completedFuture(null));
    public DeviceCameraConfig config;
    public CameraInstance camera;
    public Context context;

    public final void initialize(CameraInstance camera, Context context) {
        this.camera = camera;
        this.context = context;
    }

    // Replaces any earlier binding: the preview shows the lens, the analyzer gets each frame on executor.
    public final void bindToLifecycle(PreviewView preview, Executor executor, Consumer analyzer) {
        camera.preview = preview;
        camera.executor = executor;
        camera.analyzer = analyzer;
    }
}
