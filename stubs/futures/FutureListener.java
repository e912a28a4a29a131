// Stand-in for CameraX's future callback glue: kind 0 hands a done future's outcome (value or failure) to a callback, 1 runs a listener once a future completes, 2 unwraps a chained function's future.
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlin.jvm.functions.Function1;

import listenable.ProviderFuture;

public final class FutureListener implements Runnable, BiConsumer, Function {
    public final int kind;
    public final Object subject;
    public final Object callback;

    public FutureListener(int kind, Object subject, Object callback) {
        this.kind = kind;
        this.subject = subject;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object outcome;
        try {
            outcome = ((FutureWrapper) subject).future.get();
        } catch (ExecutionException e) {
            outcome = e.getCause();
        } catch (Exception e) {
            outcome = e;
        }
        ((Function1) callback).invoke(outcome);
    }

    @Override
    public final void accept(Object value, Object failure) {
        ((Executor) subject).execute((Runnable) callback);
    }

    @Override
    public final Object apply(Object value) {
        return ((ProviderFuture) ((Function1) subject).invoke(value)).future;
    }
}
