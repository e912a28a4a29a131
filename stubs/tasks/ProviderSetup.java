// Stand-in for CameraX's camera initialisation: the stand-in device is ready at once.
package tasks;

import android.content.Context;

import camera.CameraInstance;

import java.util.concurrent.CompletableFuture;

import listenable.ProviderFuture;

public final class ProviderSetup extends CameraInstance {
    public final Context context;
    public final Object configProvider;

    public ProviderSetup(Context context, Object configProvider) {
        this.context = context;
        this.configProvider = configProvider;
        this.result = new ProviderFuture(CompletableFuture.completedFuture(null));
    }
}
