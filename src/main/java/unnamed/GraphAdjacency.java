/*
 * Static helpers that forward to a Guava Network's successors and predecessors of a node, returned
 * as raw Iterables.
 */
package unnamed;

import com.google.common.graph.Network;

public abstract class GraphAdjacency {
   public static Iterable successors(Network network, Object node) {
      return network.successors(node);
   }

   public static Iterable predecessors(Network network, Object node) {
      return network.predecessors(node);
   }
}
