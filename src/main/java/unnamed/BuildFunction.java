/*
 * Maps one input to one output according to a kind fixed at construction. Kind 0 counts the set
 * bits of an Integer. Kinds 1 to 14 turn a Guava builder or mutable collection into its immutable
 * form. Every other kind, including negative values and values above 28, passes a DynamicScheme to
 * one of the MaterialDynamicColors static methods. Each branch casts the input without checking,
 * so an input of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.SetMultimap;

import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.function.Function;

public final class BuildFunction implements Function {
    /**
     * Fixed for the object's life, so one instance always applies the same branch.
     */
    public final int kind;

    public BuildFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                // Example: input 11 (binary 1011) gives 3. A null input fails with
                // NullPointerException when it is unboxed.
                return Integer.bitCount((Integer) input);
            case 1:
                return ((ImmutableRangeMap.Builder) input).build();
            case 2:
                // buildOrThrow throws IllegalArgumentException if two keys compare as equal under
                // the builder's comparator.
                return ((ImmutableSortedMap.Builder) input).buildOrThrow();
            case 3:
                // A bimap rejects duplicate values as well as duplicate keys, so either kind of
                // duplicate makes buildOrThrow throw.
                return ((ImmutableBiMap.Builder) input).buildOrThrow();
            case 4:
                return ((ImmutableRangeSet.Builder) input).build();
            case 5:
                return ((ImmutableList.Builder) input).build();
            case 6:
                // Duplicates are dropped and the first-added order is kept.
                return ((ImmutableSet.Builder) input).build();
            case 7:
                return ImmutableListMultimap.copyOf((ListMultimap) input);
            case 8:
                return ImmutableSetMultimap.copyOf((SetMultimap) input);
            case 9:
                // copyOfSorted keeps the TreeMap's comparator, so the result iterates keys in the
                // same order as the source.
                return ImmutableSortedMap.copyOfSorted((TreeMap) input);
            case 10:
                // Keeps insertion order and throws IllegalArgumentException if a key was added
                // twice.
                return ((ImmutableMap.Builder) input).buildOrThrow();
            case 11:
                return ((ImmutableSortedSet.Builder) input).build();
            case 12:
                return ((ImmutableListMultimap.Builder) input).build();
            case 13:
                return ((ImmutableSetMultimap.Builder) input).build();
            case 14:
                // The result keeps the LinkedHashMap's iteration order. A null key or value makes
                // copyOf throw.
                return ImmutableMap.copyOf((LinkedHashMap) input);
            case 15:
                return MaterialDynamicColors.ljII((DynamicScheme) input);
            case 16:
                return MaterialDynamicColors.IlOI((DynamicScheme) input);
            case 17:
                return MaterialDynamicColors.IIO((DynamicScheme) input);
            case 18:
                return MaterialDynamicColors.jO((DynamicScheme) input);
            case 19:
                return MaterialDynamicColors.OI((DynamicScheme) input);
            case 20:
                return MaterialDynamicColors.OlI((DynamicScheme) input);
            case 21:
                return MaterialDynamicColors.llj((DynamicScheme) input);
            case 22:
                return MaterialDynamicColors.Il((DynamicScheme) input);
            case 23:
                return MaterialDynamicColors.Ill((DynamicScheme) input);
            case 24:
                return MaterialDynamicColors.jII((DynamicScheme) input);
            case 25:
                return MaterialDynamicColors.jjl((DynamicScheme) input);
            case 26:
                return MaterialDynamicColors.lllO((DynamicScheme) input);
            case 27:
                return MaterialDynamicColors.jl((DynamicScheme) input);
            case 28:
                return MaterialDynamicColors.lllj((DynamicScheme) input);
            // Catches every kind outside 0 to 28, not only 29.
            default:
                return MaterialDynamicColors.IIll((DynamicScheme) input);
        }
    }
}
