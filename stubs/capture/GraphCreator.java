// Stand-in for the camera pipeline's graph creator.
package capture;

import graph.GraphFactory;

public final class GraphCreator {
    public GraphFactory factory;
}
