// Stand-in for CameraX's future functions: kind 13 turns a value function into one that returns a done future; kind 21 is the provider's start callback, where a failure clears the cached provider future.
package functions;

import androidx.camera.lifecycle.LifecycleCameraProvider;

import java.util.concurrent.CompletableFuture;

import kotlin.jvm.functions.Function1;

import listenable.ProviderFuture;

public final class MappingFunction implements Function1 {
    public final Object target;
    public final int kind;

    public MappingFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 13:
                return new ProviderFuture(CompletableFuture.completedFuture(((Function1) target).invoke(value)));
            default:
                if (value instanceof Throwable) {
                    LifecycleCameraProvider provider = (LifecycleCameraProvider) target;
                    synchronized (provider.lock) {
                        provider.initializeFuture = null;
                    }
                }
                return null;
        }
    }
}
