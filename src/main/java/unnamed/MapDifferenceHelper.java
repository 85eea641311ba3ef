/*
 * Static pass-throughs to a Guava SortedMapDifference. Each returns one of its four views: entries
 * only on the left, entries only on the right, keys in both with equal values, and keys in both
 * with differing values.
 */
package unnamed;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

public abstract class MapDifferenceHelper {
   public static Map entriesOnlyOnLeft(final SortedMapDifference difference) {
      return difference.entriesOnlyOnLeft();
   }

   public static Map entriesOnlyOnRight(final SortedMapDifference difference) {
      return difference.entriesOnlyOnRight();
   }

   public static Map entriesInCommon(final SortedMapDifference difference) {
      return difference.entriesInCommon();
   }

   public static Map entriesDiffering(final SortedMapDifference difference) {
      return difference.entriesDiffering();
   }
}
