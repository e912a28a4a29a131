// Stand-in for a camera graph's configuration: a type the project casts to, with no members called.
package graph;

public class GraphConfig {
}
