package androidx.camera.lifecycle;

import android.content.Context;

import async.AsyncValue;
import async.CompletableTask;
import async.Launcher;

import camera.CameraInstance;
import camera.CodedException;

import capture.CaptureConfig;
import capture.CaptureController;
import capture.CaptureRequestInfo;
import capture.RecoveryTask;

import compat.Contexts;

import de.cyvilor.pokedexscanner.MainActivity;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sinks.ValueSink;

// Shared function implementation; c selects the behaviour, d, e and f_2 hold its targets.
public final class c_2 implements Function1 {
    public final int c;
    public final Object d;
    public final Object e;
    public final Object f_2;


    public c_2(Object owner, Object source, Object target, int kind) {
        this.c = kind;
        this.d = owner;
        this.e = source;
        this.f_2 = target;
    }

    /**
     * This constructor always selects kind 2, the recovery branch.
     */
    public c_2(CaptureController controller, AsyncValue value, CaptureRequestInfo request, CaptureConfig config) {
        this.c = 2;
        this.d = controller;
        this.e = value;
        this.f_2 = config;
    }


    @Override
    public final Object invoke(Object arg) {
        switch (this.c)
        {
            case 0:
                // Passes the activity's context and the camera instance to d, then returns the
                // Void argument unchanged.
                Void result = (Void) arg;
                Context context = Contexts.of((MainActivity) this.f_2);
                ((e_2) this.d).e((CameraInstance) this.e, context);
                return result;
            case 1:
                var error = (Throwable) arg;
                AsyncValue deferred = (AsyncValue) this.d;
                CompletableTask task = (CompletableTask) this.e;
                ValueSink sink = (ValueSink) this.f_2;
                // A null error means success. Cancellation cancels the task, and other errors
                // complete it exceptionally.
                if (error != null)
                {
                    if (error instanceof CancellationException)
                        task.cancel((CancellationException) error);
                    else
                        task.completeExceptionally(error);
                }
                else
                {
                    // The value is emitted before the task completes, so anything waiting on the
                    // task sees it already delivered.
                    sink.emit(deferred.getValue());
                    task.complete(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            default:
                var failure = (Throwable) arg;
                // Only a CodedException with code 3 leads to recovery, which is launched in the
                // controller's scope. Any other failure is passed on, a checked one wrapped.
                if (!(failure instanceof CodedException) || ((CodedException) failure).code != 3) {
                    throw failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
                }
                CaptureConfig config = (CaptureConfig) this.f_2;
                CaptureController controller = (CaptureController) this.d;
                Launcher.launch(controller.owner.scope, null, new RecoveryTask(controller, config, null, null), 3);
                return Unit.INSTANCE;

        }
    }


}
