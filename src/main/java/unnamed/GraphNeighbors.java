package unnamed;

import com.google.common.graph.ValueGraph;

/**
 * Helpers that read the successors and predecessors of a node in a value graph.
 */
public abstract class GraphNeighbors {

     /**
      * The node is passed to the graph unchecked, and the result comes back as a raw Iterable.
      */
     public static java.lang.Iterable successorsOf(ValueGraph graph,
                                                                  Object node) {
        return graph.successors(node);
    }

     public static java.lang.Iterable predecessorsOf(ValueGraph graph,
                                                                    Object node) {
        return graph.predecessors(node);
    }
}
