/*
 * Function that maps elements through a static method of the set it was built with, picked by the
 * code.
 */
package com.google.common.graph;

import com.google.common.base.Function;

import java.util.AbstractSet;

public final class Il implements Function {
    /**
     * Cast on each apply: it must be an AbstractNetwork$1$1 for code 0 and a
     * Graphs$TransposedGraph$1 for any other code.
     */
    public final AbstractSet lI;
    // Selects which owning set's mapping is applied.
    public final int ll;

    public Il(AbstractSet abstractSet, int i) {
        this.ll = i;
        this.lI = abstractSet;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // The second branch also casts the input to EndpointPair, so other inputs throw
        // ClassCastException there.
        switch (this.ll) {
            case 0:
                return AbstractNetwork$1$1.ll((AbstractNetwork$1$1) this.lI, obj);
            default:
                return Graphs$TransposedGraph$1.ll((Graphs$TransposedGraph$1) this.lI, (EndpointPair) obj);
        }
    }
}
