/*
 * Casts the captured payload to an int, long, byte or short array, picked by the selector, and
 * forwards it to the matching UArraysKt___UArraysKt helper.
 */
package kotlin.collections.unsigned;

import kotlin.jvm.functions.Function0;

public final class ll implements Function0 {
    public final int ll;
    public final Object lI;

    public ll(Object data, int tag) {
        this.ll = tag;
        this.lI = data;
    }

    @Override
    public final Object invoke() {
        switch (ll) {
            case 0:
                return UArraysKt___UArraysKt.ll((int[]) lI);
            case 1:
                return UArraysKt___UArraysKt.lO((long[]) lI);
            case 2:
                return UArraysKt___UArraysKt.lj((byte[]) lI);
            // Any selector other than 0, 1 or 2 treats the payload as a short array.
            default:
                return UArraysKt___UArraysKt.lI((short[]) lI);
        }
    }
}
