/*
 * Provides the finishing step of several stream collectors. Given the mutable state a collector
 * has built up, it returns the final result for the code chosen at construction.
 */
package com.google.common.collect;

import java.util.function.Function;

public final class II implements Function {
    // Selects which finisher is applied to the accumulated state.
    public final int ll;

    public II(int i) {
        this.ll = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Codes 0 to 5 cover an enum-set accumulator, a multiset, an enum-map accumulator, a
        // TopKSelector and two ToOptionalState finishers. Every other code reaches the table
        // state, so 7 behaves like 6.
        switch (this.ll) {
            case 0:
                return ((CollectCollectors.EnumSetAccumulator) obj).toImmutableSet();
            case 1:
                return CollectCollectors.jj((Multiset) obj);
            case 2:
                return ((CollectCollectors.EnumMapAccumulator) obj).toImmutableMap();
            case 3:
                return ((TopKSelector) obj).topK();
            case 4:
                return ((MoreCollectors.ToOptionalState) obj).getOptional();
            case 5:
                return MoreCollectors.lI((MoreCollectors.ToOptionalState) obj);
            default:
                return TableCollectors.lO((TableCollectors.ImmutableTableCollectorState) obj);
        }
    }
}
