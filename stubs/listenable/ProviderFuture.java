// Stand-in for Guava's ListenableFuture: its outcome is held by a CompletableFuture.
package listenable;

import java.util.concurrent.CompletableFuture;

public class ProviderFuture {
    public final CompletableFuture future;

    public ProviderFuture(CompletableFuture future) {
        this.future = future;
    }
}
