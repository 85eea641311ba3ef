/*
 * Compares two objects through a helper chosen by the selector. Selectors 0 and 1 expect the
 * payload to be a single Comparator, and any other value expects an array of Function1.
 */
package kotlin.comparisons;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Comparator over a captured comparator or selector array; the tag picks the comparison helper.
 */
public final class ll implements Comparator {
    public final int ll;
    public final Object lI;

    public ll(Object data, int tag) {
        this.ll = tag;
        this.lI = data;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (ll) {
            case 0:
                return ComparisonsKt__ComparisonsKt.ll((Comparator) lI, lhs, rhs);
            case 1:
                return ComparisonsKt__ComparisonsKt.Il((Comparator) lI, lhs, rhs);
            // The payload cast depends on the selector, so a selector of 2 with a Comparator
            // payload throws ClassCastException on the first comparison.
            default:
                return ComparisonsKt__ComparisonsKt.lj((Function1[]) lI, lhs, rhs);
        }
    }
}
