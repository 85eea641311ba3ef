/*
 * Creates the starting container for a collection, chosen by kind. Most kinds return a Guava
 * immutable builder. Kind 5 returns a LinkedHashMultiset, kind 9 a LinkedHashMap, and any kind
 * outside 0 to 10 returns whatever Utf8Old.ll gives.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.LinkedHashMultiset;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class BuilderSupplier implements Supplier {
    public final int kind;

    public BuilderSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        // Cases 0 to 10 create a new object on each call, so two collections never share a
        // container made here.
        switch (this.kind) {
            case 0:
                return ImmutableRangeMap.builder();
            case 1:
                return new ImmutableBiMap.Builder<>();
            case 2:
                return ImmutableList.builder();
            case 3:
                return ImmutableRangeSet.builder();
            case 4:
                return ImmutableSet.builder();
            case 5:
                // Kinds 5 and 9 return mutable collections rather than builders.
                return LinkedHashMultiset.create();
            case 6:
                return new ImmutableMap.Builder<>();
            case 7:
                return ImmutableListMultimap.builder();
            case 8:
                return ImmutableSetMultimap.builder();
            case 9:
                return new LinkedHashMap<>();
            case 10:
                return new ImmutableTable.Builder<>();
            default:
                return Utf8Old.ll();
        }
    }
}
