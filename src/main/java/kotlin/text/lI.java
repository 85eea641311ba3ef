/*
 * Holds only a selector and no captured data. invoke casts its single argument and passes it to
 * one of four string helpers; the first expects a String and the others any CharSequence.
 */
package kotlin.text;

import kotlin.jvm.functions.Function1;

/**
 * Invokes a one-argument transform without capturing.
 */
public final class lI implements Function1 {
    public final int ll;

    public lI(int tag) {
        this.ll = tag;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (ll) {
            case 0:
                return StringsKt__IndentKt.ll((String) p1);
            case 1:
                return StringsKt___StringsKt.jl((CharSequence) p1);
            case 2:
                return StringsKt___StringsKt.IO((CharSequence) p1);
            // Selectors 3 and above, and negatives, use jI.
            default:
                return StringsKt___StringsKt.jI((CharSequence) p1);
        }
    }
}
