// Stand-in for a buffer of camera events.
package state;

import collections.ArrayQueue;

public final class EventBuffer {
    public final ArrayQueue queue = new ArrayQueue();
}
