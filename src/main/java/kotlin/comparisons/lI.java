/*
 * Compares two objects by handing both captured comparators and the pair to one of two static
 * helpers in ComparisonsKt__ComparisonsKt. The selector given to the constructor fixes the choice.
 */
package kotlin.comparisons;

import java.util.Comparator;

/**
 * Comparator over two captured comparators; the tag picks the comparison helper.
 */
public final class lI implements Comparator {
    public final int ll;
    public final Comparator lI;
    public final Comparator lj;

    public lI(Comparator primary, Comparator fallback, int tag) {
        this.ll = tag;
        this.lI = primary;
        this.lj = fallback;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (ll) {
            case 0:
                return ComparisonsKt__ComparisonsKt.lI(lI, lj, lhs, rhs);
            // Every selector other than 0 routes to lO, so only 0 reaches lI.
            default:
                return ComparisonsKt__ComparisonsKt.lO(lI, lj, lhs, rhs);
        }
    }
}
