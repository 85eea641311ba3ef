/*
 * Serves as the accumulator step of a collector: accept adds the second argument to the builder
 * passed first. The kind picks the builder type: 0 is a range set, 1 a list and 2 a set, and any
 * other kind takes the sorted set path.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;

import java.util.function.BiConsumer;

public final class BuilderAccumulator implements BiConsumer {
    public final int kind;

    public BuilderAccumulator(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind 0 needs a Range element, and a mismatched builder or element type fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((ImmutableRangeSet.Builder) obj).add((Range) obj2);
                return;
            case 1:
                ((ImmutableList.Builder) obj).add(obj2);
                return;
            case 2:
                ((ImmutableSet.Builder) obj).add(obj2);
                return;
            default:
                ((ImmutableSortedSet.Builder) obj).add(obj2);
                return;
        }
    }
}
