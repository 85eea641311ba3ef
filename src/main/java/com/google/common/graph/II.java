/*
 * Static helpers that return a node's successors or predecessors by delegating straight to the
 * given BaseGraph.
 */
package com.google.common.graph;

public abstract class II {
    public static Iterable lI(BaseGraph baseGraph, Object obj) {
        return baseGraph.successors(obj);
    }

    public static Iterable ll(BaseGraph baseGraph, Object obj) {
        return baseGraph.predecessors(obj);
    }
}
