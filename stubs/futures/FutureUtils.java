// Stand-in for CameraX's Futures: chaining and cancellation isolation, done by CompletableFuture.
package futures;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;

import listenable.ProviderFuture;

public final class FutureUtils {
    // function gets the done value and returns the next future.
    public static FutureWrapper chain(ProviderFuture input, Function1 function, Executor executor) {
        return new FutureWrapper(new ProviderFuture(input.future.thenComposeAsync(new FutureListener(2, function, null), executor)));
    }

    public static ProviderFuture nonCancellationPropagating(FutureWrapper future) {
        return new ProviderFuture(future.future.copy());
    }
}
