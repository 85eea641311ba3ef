/*
 * Static pass-throughs to a SortedSetMultimap's get, replaceValues and removeAll. Each comes in
 * two forms, one typed as Set and one as plain Collection. Both forms make the same call, so they
 * differ only in the declared result type.
 */
package unnamed;

import java.util.Collection;

// Delegates to SortedSetMultimap.
public abstract class SortedSetMultimapHelper {
    public static java.util.Set replaceValueSet(com.google.common.collect.SortedSetMultimap obj, Object key, Iterable values) { return obj.replaceValues(key, values); }
    public static Collection replaceValues(com.google.common.collect.SortedSetMultimap obj, Object key, Iterable values) { return obj.replaceValues(key, values); }
    public static java.util.Set getValueSet(com.google.common.collect.SortedSetMultimap obj, Object key) { return obj.get(key); }
    public static java.util.Set removeAllSet(com.google.common.collect.SortedSetMultimap obj, Object key) { return obj.removeAll(key); }
    public static Collection removeAll(com.google.common.collect.SortedSetMultimap obj, Object key) { return obj.removeAll(key); }
    public static Collection getValues(com.google.common.collect.SortedSetMultimap obj, Object key) { return obj.get(key); }
}
