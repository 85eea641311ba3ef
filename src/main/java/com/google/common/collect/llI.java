/*
 * Accumulating step for an ImmutableTable collector. It forwards the builder and the element,
 * together with three stored functions in the order ll, lI, lj, to TableCollectors.IO.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class llI implements BiConsumer {
    public final Function ll;
    public final Function lI;
    public final Function lj;

    public llI(Function function, Function function2, Function function3) {
        this.ll = function;
        this.lI = function2;
        this.lj = function3;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // The container must be an ImmutableTable.Builder, or the cast throws ClassCastException.
        TableCollectors.IO(this.ll, this.lI, this.lj, (ImmutableTable.Builder) obj, obj2);
    }
}
