// Stand-in for Kotlin's buffered Channel: offer queues an event, or refuses it with a FailedOffer when full.
package channels;

import java.util.concurrent.LinkedBlockingQueue;

public final class EventChannel {
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue(64);

    public final Object offer(Object event) {
        return queue.offer(event) ? event : new FailedOffer();
    }
}
