// Stand-in for the camera pipeline's graph factory, handed in by the pipeline.
package graph;

public abstract class GraphFactory {
    public final Object lock = new Object();
    public boolean closed;

    public abstract Object create(GraphConfig config, GraphId id);
}
