/*
 * Accumulating step for collectors that build maps, multimaps, range maps and bimaps. Each stream
 * element goes, with two stored functions, to a static CollectCollectors method together with the
 * builder or container. The code decides both the container type expected and the method called,
 * and both functions are passed unchanged to every call in the order lI then lj.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class lI implements BiConsumer {
    /**
     * Passed to each CollectCollectors method ahead of lj.
     */
    public final Function lI;
    // Selects which builder the mapped entry is added to.
    public final int ll;
    public final Function lj;

    /**
     * The code comes last here but is stored first; function goes to lI and function2 to lj, so
     * swapping the arguments swaps their roles in every call.
     */
    public lI(Function function, Function function2, int i) {
        this.ll = i;
        this.lI = function;
        this.lj = function2;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Codes 1 and 5 both take a Multimap but call jl and llO; codes 0 and 6 both take an
        // EnumMapAccumulator but call ljI and OI. A wrong code therefore still type-checks yet
        // changes behaviour. Any code outside 0 to 8 falls to the ImmutableSetMultimap case.
        switch (this.ll) {
            case 0:
                CollectCollectors.ljI(this.lI, this.lj, (CollectCollectors.EnumMapAccumulator) obj, obj2);
                return;
            case 1:
                CollectCollectors.jl(this.lI, this.lj, (Multimap) obj, obj2);
                return;
            case 2:
                CollectCollectors.llI(this.lI, this.lj, (ImmutableRangeMap.Builder) obj, obj2);
                return;
            case 3:
                CollectCollectors.llj(this.lI, this.lj, (ImmutableSortedMap.Builder) obj, obj2);
                return;
            case 4:
                CollectCollectors.lII(this.lI, this.lj, (ImmutableBiMap.Builder) obj, obj2);
                return;
            case 5:
                CollectCollectors.llO(this.lI, this.lj, (Multimap) obj, obj2);
                return;
            case 6:
                CollectCollectors.OI(this.lI, this.lj, (CollectCollectors.EnumMapAccumulator) obj, obj2);
                return;
            case 7:
                CollectCollectors.lIj(this.lI, this.lj, (ImmutableMap.Builder) obj, obj2);
                return;
            case 8:
                CollectCollectors.II(this.lI, this.lj, (ImmutableListMultimap.Builder) obj, obj2);
                return;
            default:
                CollectCollectors.lIl(this.lI, this.lj, (ImmutableSetMultimap.Builder) obj, obj2);
                return;
        }
    }
}
