/*
 * Exposes the distinct elements of a Guava SortedMultiset. Both methods return the same elementSet
 * view, typed once as Set and once as SortedSet.
 */
package unnamed;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public abstract class MultisetViews {
    public static Set elementSet(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet();
    }

    public static SortedSet elementSortedSet(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet();
    }
}
