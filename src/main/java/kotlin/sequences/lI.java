/*
 * Routes a single-argument call to one of five sequence helpers. The captured payload is cast to
 * Function0, Class, Sequence, Function2 or Function1, according to the selector fixed in the
 * constructor.
 */
package kotlin.sequences;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Unifies several Function1 body shapes behind one reference.
 */
public final class lI implements Function1 {
    public final int ll;
    public final Object lI;

    public lI(Object data, int tag) {
        this.ll = tag;
        this.lI = data;
    }

    @Override
    public final Object invoke(Object element) {
        switch (ll) {
            case 0:
                return SequencesKt__SequencesKt.lj((Function0) lI, element);
            case 1:
                return SequencesKt___SequencesJvmKt.II((Class) lI, element);
            case 2:
                return SequencesKt___SequencesKt.jj((Sequence) lI, element);
            case 3:
                // Only this branch also casts the incoming element, which must be an IndexedValue.
                return SequencesKt___SequencesKt.jl((Function2) lI, (IndexedValue) element);
            // Selectors 4 and above, and negatives, all land here with a Function1 payload.
            default:
                return SequencesKt___SequencesKt.IO((Function1) lI, element);
        }
    }
}
