/*
 * Packs many small one-argument callbacks into a single Function1: the kind number picks a branch
 * and target holds the object it reads or changes. The branches store or forward results, route a
 * finished task's error or success into a Completer, create a numbered camera graph under its
 * factory's lock, release resources, complete tasks, append items or events to queues, and test
 * frame metadata against allowed values per key. Most branches return Unit.INSTANCE; kind 1
 * returns a String, kind 4 whatever create returns and the default a Boolean. Each kind expects
 * one exact target type, and a wrong pairing fails with ClassCastException at the cast.
 */
package androidx.camera.lifecycle;

import android.hardware.camera2.CaptureResult;

import async.CompletableTask;

import atomic.AtomicCounter;

import camera.CameraInstance;

import capture.CaptureState;
import capture.GraphCreator;

import channels.EventChannel;
import channels.FailedOffer;

import futures.Completer;

import graph.GraphConfig;
import graph.GraphFactory;
import graph.GraphId;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import pipeline.ActiveCamera;
import pipeline.CameraActiveEvent;
import pipeline.CameraMonitor;
import pipeline.CloseWatcher;
import pipeline.FrameMetadata;

import state.EventBuffer;

import support.ItemCollector;
import support.Resource;

// Shared function implementation; kind selects the behaviour and target is what it acts on.
public final class CameraFunction implements Function1 {
    public final int kind;
    public final Object target;

    public CameraFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind)
        {
            case 0:
                // arg is ignored; only the instance's stored result is returned.
                return ((CameraInstance) this.target).result;
            case 1:
                // Printing a collection that contains itself shows this marker instead of
                // recursing without end.
                return (arg == (AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(arg);
            case 2:
                var error = (Throwable) arg;
                Completer completer = (Completer) this.target;
                // A null error means success. Cancellation maps to setCancelled, and any other
                // Throwable to setException.
                if (error != null)
                {
                    if (error instanceof CancellationException)
                        completer.setCancelled();
                    else
                        completer.setException(error);
                }
                else
                    completer.set(null);
                return Unit.INSTANCE;
            case 3:
                ((CaptureState) this.target).pending = null;
                return Unit.INSTANCE;
            case 4:
                var creator = (GraphCreator) this.target;
                var config = (GraphConfig) arg;
                Intrinsics.checkNotNullParameter(config, "config");
                GraphFactory factory = creator.factory;
                // The closed check and create run under the factory lock. A closed factory throws
                // IllegalStateException.
                synchronized (factory.lock)
                {
                    if (!factory.closed) {
                        AtomicCounter counter = GraphId.COUNTER;
                        // The shared counter advances before create runs, so a failed create still
                        // uses up a number; names stay unique.
                        String name = "CameraGraph-" + AtomicCounter.UPDATER.incrementAndGet(counter);
                        return factory.create(config, new GraphId(name));
                    }
                    else throw new IllegalStateException("Check failed.");
                }
            case 5:
                // Releases in list order. An exception from one resource skips the rest.
                for (Resource resource : (List<Resource>) this.target)
                    resource.release();
                return Unit.INSTANCE;
            case 6:
                ((CompletableTask) this.target).complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ((CloseWatcher) this.target).closed.complete(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                var camera = (ActiveCamera) arg;
                // A null activeCamera throws here, before any event is built or offered.
                Intrinsics.checkNotNullParameter(camera, "activeCamera");
                var events = ((CameraMonitor) this.target).events;
                var event = new CameraActiveEvent(camera);
                // The event is offered rather than sent, and this branch returns Unit whatever the
                // outcome of the offer.
                boolean failed = ((EventChannel) events.channel).offer(event) instanceof FailedOffer;
                return Unit.INSTANCE;
            case 9:
                ((ArrayDeque) ((ItemCollector) this.target).items).addLast(arg);
                return Unit.INSTANCE;
            case 10:
                ((ArrayDeque) ((EventBuffer) this.target).queue).addLast(arg);
                return Unit.INSTANCE;
            default:
                // True only if, for every key, the frame's value is among that key's allowed
                // values. An empty map gives true.
                var metadata = (FrameMetadata) arg;
                Intrinsics.checkNotNullParameter(metadata, "frameMetadata");
                for (var entry : ((Map<?, ?>) this.target).entrySet()) {
                    var key = (CaptureResult.Key) entry.getKey();
                    // For example, with target {K: [2, 4]}, a frame whose K value is 4 passes this
                    // key, while 3 returns false at once and skips the keys after it.
                    if (!CollectionsKt.contains((List) entry.getValue(), metadata.get(key))) {
                        return false;
                    }
                }
                return true;
        }

    }
}
