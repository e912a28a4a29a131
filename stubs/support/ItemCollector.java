// Stand-in for a collector of camera items.
package support;

import collections.ArrayQueue;

public final class ItemCollector {
    public final ArrayQueue items = new ArrayQueue();
}
