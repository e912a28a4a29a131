// Stand-in for CameraX's FutureChain over another future, with listeners run on an executor once it is done.
package futures;

import java.util.concurrent.Executor;

import listenable.ProviderFuture;

public final class FutureWrapper extends FutureStage {
    public FutureWrapper(ProviderFuture future) {
        super(future.future);
    }

    public final void addListener(Executor executor, Runnable listener) {
        future.whenComplete(new FutureListener(1, executor, listener));
    }
}
