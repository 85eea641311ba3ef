/*
 * Supplier that calls Comparators.ll with the stored k and comparator afresh on every get; nothing
 * is cached between calls.
 */
package unnamed;

import com.google.common.collect.Comparators;

import java.util.Comparator;
import java.util.function.Supplier;

public final class TopKSupplier implements Supplier {
    public final Comparator comparator;

    public final int k;

    public TopKSupplier(int k, Comparator comparator) {
        this.k = k;
        this.comparator = comparator;
    }

    @Override
    public final Object get() {
        return Comparators.ll(this.k, this.comparator);
    }
}
