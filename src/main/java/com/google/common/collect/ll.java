/*
 * Combining step for collectors. It merges two partial results, such as those built on separate
 * parallel stream segments, into one, and the code picks the merge.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class ll implements BinaryOperator {
    // Selects which combiner merges the two partial results.
    public final int ll;

    public ll(int i) {
        this.ll = i;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // Codes 0 and 5 both merge Multisets and codes 1 and 4 both merge Multimaps through
        // different static methods, so mixing them up raises no cast error. Cases 3, 6, 7 and 8
        // return what combine on the first argument yields, and codes 2 and default pass raw
        // Objects without a cast.
        switch (this.ll) {
            case 0:
                return CollectCollectors.Oj((Multiset) obj, (Multiset) obj2);
            case 1:
                return CollectCollectors.IO((Multimap) obj, (Multimap) obj2);
            case 2:
                return CollectCollectors.ljl(obj, obj2);
            case 3:
                return ((CollectCollectors.EnumSetAccumulator) obj).combine((CollectCollectors.EnumSetAccumulator) obj2);
            case 4:
                return CollectCollectors.ljO((Multimap) obj, (Multimap) obj2);
            case 5:
                return CollectCollectors.Ol((Multiset) obj, (Multiset) obj2);
            case 6:
                return ((CollectCollectors.EnumMapAccumulator) obj).combine((CollectCollectors.EnumMapAccumulator) obj2);
            case 7:
                return ((TopKSelector) obj).combine((TopKSelector) obj2);
            case 8:
                return ((MoreCollectors.ToOptionalState) obj).combine((MoreCollectors.ToOptionalState) obj2);
            default:
                return TableCollectors.lI(obj, obj2);
        }
    }
}
