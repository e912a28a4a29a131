// Stand-in for a camera graph's id; COUNTER numbers the graphs.
package graph;

import atomic.AtomicCounter;

public final class GraphId {
    public static final AtomicCounter COUNTER = new AtomicCounter();
    public final String name;

    public GraphId(String name) {
        this.name = name;
    }
}
