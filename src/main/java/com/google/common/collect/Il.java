/*
 * Supplies the accumulating step of several collectors. It adds one stream element to the mutable
 * state, and the code picks both the state type and the add method.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;

public final class Il implements BiConsumer {
    // Selects which accumulator receives the element.
    public final int ll;

    public Il(int i) {
        this.ll = i;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Case 0 casts the element to Enum, so an element that is not an enum throws
        // ClassCastException. Codes other than 0 to 2 go to MoreCollectors.ll.
        switch (this.ll) {
            case 0:
                ((CollectCollectors.EnumSetAccumulator) obj).add((Enum) obj2);
                return;
            case 1:
                ((TopKSelector) obj).offer(obj2);
                return;
            case 2:
                ((MoreCollectors.ToOptionalState) obj).add(obj2);
                return;
            default:
                MoreCollectors.ll((MoreCollectors.ToOptionalState) obj, obj2);
                return;
        }
    }
}
