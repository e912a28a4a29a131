// Stand-in for a collector of camera items.
package support;

import kotlin.collections.ArrayDeque;

public final class ItemCollector {
    public final ArrayDeque items = new ArrayDeque();
}
