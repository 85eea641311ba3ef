/*
 * Static adapters that take the node as Object and cast it to N, an unchecked cast, before asking
 * the Guava graph for its successors or predecessors.
 */
package unnamed;

import com.google.common.graph.Graph;

public abstract class GraphAdapters {
    public static <N> Iterable<N> successors(Graph<N> graph, Object node) { return graph.successors((N) node); }
    public static <N> Iterable<N> predecessors(Graph<N> graph, Object node) { return graph.predecessors((N) node); }
}
