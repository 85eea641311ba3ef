package kotlin.text;

import kotlin.jvm.functions.Function1;

/**
 * Passes a line to one of the indent helpers together with the captured indent.
 */
public final class ll implements Function1 {
    public final String lI;
    public final int ll;

    public ll(String indent, int tag) {
        this.ll = tag;
        this.lI = indent;
    }

    @Override
    public final Object invoke(Object p1) {
        // Tag 0 uses one helper and any other tag the other. The captured indent precedes the
        // line, which must be a String.
        switch (ll) {
            case 0:
                return StringsKt__IndentKt.lI(lI, (String) p1);
            default:
                return StringsKt__IndentKt.lj(lI, (String) p1);
        }
    }
}
