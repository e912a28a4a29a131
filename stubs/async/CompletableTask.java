// Stand-in for Kotlin's CompletableDeferred, on a CompletableFuture.
package async;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

public final class CompletableTask extends CompletableFuture {
    public final void cancel(CancellationException cause) {
        completeExceptionally(cause);
    }
}
