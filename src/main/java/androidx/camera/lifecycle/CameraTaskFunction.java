/*
 * Three-field callbacks sharing one Function1, with the kind number picking a branch: kind 0
 * initializes a LifecycleCameraProvider with a camera instance and the activity's context, kind 1
 * forwards an AsyncValue's completion into a ValueSink and a CompletableTask, and kind 2 decides
 * whether a capture failure starts a recovery job. What owner, source and target hold depends on
 * the kind, so each construction site must pass them in the order its branch casts them. Kind 2
 * gets its own constructor, which fixes that order.
 */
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

// Shared function implementation; kind selects the behaviour, owner, source and target are what
// it acts on.
public final class CameraTaskFunction implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object source;
    public final Object target;


    public CameraTaskFunction(Object owner, Object source, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    /**
     * This constructor always selects kind 2, the recovery branch.
     */
    public CameraTaskFunction(CaptureController controller, AsyncValue value, CaptureRequestInfo request, CaptureConfig config) {
        this.kind = 2;
        this.owner = controller;
        this.source = value;
        this.target = config;
    }


    @Override
    public final Object invoke(Object arg) {
        switch (this.kind)
        {
            case 0:
                // Passes the activity's context and the camera instance to the owner, then returns
                // the Void argument unchanged.
                Void result = (Void) arg;
                Context context = Contexts.of((MainActivity) this.target);
                ((LifecycleCameraProvider) this.owner).initialize((CameraInstance) this.source, context);
                // arg is returned unchanged, so the caller gets back exactly what it passed in.
                return result;
            case 1:
                var error = (Throwable) arg;
                AsyncValue deferred = (AsyncValue) this.owner;
                // The task is completed or cancelled in every case, so nothing waiting on it is
                // left hanging.
                CompletableTask task = (CompletableTask) this.source;
                ValueSink sink = (ValueSink) this.target;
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
                    // An Error is wrapped as well, not rethrown as is, and a null argument also
                    // ends here as a RuntimeException with no cause.
                    throw failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
                }
                CaptureConfig config = (CaptureConfig) this.target;
                CaptureController controller = (CaptureController) this.owner;
                // The job goes to the scope of the controller's owner, and this branch returns
                // Unit without waiting for anything the job produces.
                Launcher.launch(controller.owner.scope, null, new RecoveryTask(controller, config, null, null), 3);
                return Unit.INSTANCE;

        }
    }


}
