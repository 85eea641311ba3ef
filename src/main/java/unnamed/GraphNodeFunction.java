/*
 * Wraps a graph and one node as a Guava Function, choosing the static call by kind. Kind 0 treats
 * graph as a Network and calls ImmutableNetwork.jl. Any other kind treats it as a ValueGraph and
 * calls ImmutableValueGraph.II. Both calls get the stored graph, the stored node and the apply
 * argument.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class GraphNodeFunction implements Function {
    public final int kind;
    /**
     * Must match kind, because a Network stored under a nonzero kind, or a ValueGraph under kind
     * 0, makes apply throw ClassCastException.
     */
    public final Object graph;
    public final Object node;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Object networkResult;
                networkResult = ImmutableNetwork.jl((Network) this.graph, this.node, obj);
                return networkResult;
            default:
                Object valueGraphResult;
                valueGraphResult = ImmutableValueGraph.II((ValueGraph) this.graph, this.node, obj);
                return valueGraphResult;
        }
    }

    public GraphNodeFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.graph = obj;
        this.node = obj2;
    }
}
