// Stand-in for a buffer of camera events.
package state;

import kotlin.collections.ArrayDeque;

public final class EventBuffer {
    public final ArrayDeque queue = new ArrayDeque();
}
