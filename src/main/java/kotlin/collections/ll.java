/*
 * Holds one captured value and a selector integer; invoke casts the value to the array type the
 * selector names and hands it to one static helper. Nine selector values pick an array element
 * type, and everything else takes the Iterable branch. The constructor fixes both fields, and
 * invoke reads them with no other state.
 */
package kotlin.collections;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that calls one of the array or iterable helpers, chosen by its tag.
 */
public final class ll implements Function0 {
    /**
     * Selector fixed at construction; values 0 to 8 pick an array element type.
     */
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
                // No type check precedes the cast, so if the selector does not match the runtime
                // type of the captured value, the call throws ClassCastException here.
                return ArraysKt___ArraysKt.lO((Object[]) lI);
            case 1:
                return ArraysKt___ArraysKt.lj((int[]) lI);
            case 2:
                return ArraysKt___ArraysKt.Il((double[]) lI);
            case 3:
                return ArraysKt___ArraysKt.IO((char[]) lI);
            case 4:
                return ArraysKt___ArraysKt.jl((short[]) lI);
            case 5:
                return ArraysKt___ArraysKt.lI((float[]) lI);
            case 6:
                return ArraysKt___ArraysKt.Ij((boolean[]) lI);
            case 7:
                return ArraysKt___ArraysKt.ll((long[]) lI);
            case 8:
                return ArraysKt___ArraysKt.II((byte[]) lI);
            // Every selector outside 0 to 8, including negatives, lands here, so the captured
            // value must then be an Iterable.
            default:
                return CollectionsKt___CollectionsKt.lI((Iterable) lI);
        }
    }
}
