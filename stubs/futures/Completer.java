// Stand-in for AndroidX's CallbackToFutureAdapter.Completer: completes its CompletableFuture.
package futures;

import java.util.concurrent.CompletableFuture;

/**
 * Unlike AndroidX's Completer, it offers no addCancellationListener.
 */
public final class Completer {
    public final CompletableFuture future = new CompletableFuture();

    public final boolean set(Object value) {
        return future.complete(value);
    }

    public final boolean setException(Throwable failure) {
        return future.completeExceptionally(failure);
    }

    public final boolean setCancelled() {
        return future.cancel(true);
    }
}
