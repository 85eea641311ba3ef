/*
 * Supplier over two stored objects whose get hands them to one of two static AbstractBaseGraph
 * methods. The constructor overload, not an explicit code argument, decides which one.
 */
package com.google.common.graph;

import com.google.common.base.Supplier;

public final class lI implements Supplier {
    // Set by the chosen constructor to pick the supplied value.
    public final int ll;
    public final Object lj;
    public final Object lI;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Argument order flips between branches: case 0 passes lI then lj, while case 1 passes the
        // graph held in lj first.
        switch (this.ll) {
            case 0:
                return AbstractBaseGraph.lI(this.lI, this.lj);
            default:
                return AbstractBaseGraph.lj((AbstractBaseGraph) this.lj, this.lI);
        }
    }

    public lI(Object obj, Object obj2) {
        this.ll = 0;
        this.lI = obj;
        this.lj = obj2;
    }

    /**
     * Overload resolution picks this constructor only when the first argument's static type is
     * AbstractBaseGraph, so a graph typed as Object selects code 0 instead.
     */
    public lI(AbstractBaseGraph abstractBaseGraph, Object obj) {
        this.ll = 1;
        this.lj = abstractBaseGraph;
        this.lI = obj;
    }
}
