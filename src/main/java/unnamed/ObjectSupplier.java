/*
 * Produces a value from the stored target on each get, chosen by kind. Kinds 0 and 1 build a list
 * or set multimap from a multimap builder. Kind 2 passes a comparator to
 * ImmutableSortedMultiset.lI. Any other kind passes a Kotlin Sequence to StreamsKt.ll.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.MultimapBuilder;

import java.util.Comparator;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class ObjectSupplier implements Supplier {
    public final int kind;
    public final Object target;

    public ObjectSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ((MultimapBuilder.ListMultimapBuilder) this.target).build();
            case 1:
                return ((MultimapBuilder.SetMultimapBuilder) this.target).build();
            case 2:
                return ImmutableSortedMultiset.lI((Comparator) this.target);
            default:
                return StreamsKt.ll((Sequence) this.target);
        }
    }
}
