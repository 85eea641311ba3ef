/*
 * Function over graph connection data that applies one of three DirectedGraphConnections mappings
 * or one UndirectedGraphConnections mapping, picked by the code, with the stored object as first
 * argument.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class Ij implements Function {
    public final Object lI;
    // Selects which connections mapping is applied.
    public final int ll;

    public Ij(Object obj, int i) {
        this.ll = i;
        this.lI = obj;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // Only code 2 casts the input, to DirectedGraphConnections.NodeConnection. Every code
        // other than 0 to 2 uses the undirected mapping.
        switch (this.ll) {
            case 0:
                return DirectedGraphConnections.ll(this.lI, obj);
            case 1:
                return DirectedGraphConnections.lj(this.lI, obj);
            case 2:
                return DirectedGraphConnections.lI(this.lI, (DirectedGraphConnections.NodeConnection) obj);
            default:
                return UndirectedGraphConnections.ll(this.lI, obj);
        }
    }
}
