// Stand-in for CameraX's FutureChain: a future that later steps chain onto.
package futures;

import java.util.concurrent.CompletableFuture;

import listenable.ProviderFuture;

public class FutureStage extends ProviderFuture {
    public FutureStage(CompletableFuture future) {
        super(future);
    }
}
