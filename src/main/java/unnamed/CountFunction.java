/*
 * Maps an object to an int count, choosing one of two static library calls by kind. Kind 0 calls
 * ImmutableMultiset.ll, and any other value calls ImmutableSortedMultiset.lO.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;

import java.util.function.ToIntFunction;

public final class CountFunction implements ToIntFunction {
    /**
     * Selects the call in applyAsInt. Only 0 takes the first branch, so 1, 2 and negative values
     * all take the sorted one.
     */
    public final int kind;

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                int count;
                count = ImmutableMultiset.ll(obj);
                return count;
            default:
                int sortedCount;
                sortedCount = ImmutableSortedMultiset.lO(obj);
                return sortedCount;
        }
    }

    public CountFunction(int i) {
        this.kind = i;
    }
}
