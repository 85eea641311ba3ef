/*
 * Static wrappers over a Guava ListMultimap that take the key as Object. replaceValues and get
 * cast it to K unchecked, while removeAll accepts Object directly; the first two of these return
 * the values previously held.
 */
package unnamed;

import com.google.common.collect.ListMultimap;

import java.util.Collection;

public abstract class MultimapUtil {
    public static <K, V> Collection<V> replaceValues(ListMultimap<K, V> map, Object key, Iterable<? extends V> values) { return map.replaceValues((K) key, values); }
    public static <K, V> Collection<V> removeAllValues(ListMultimap<K, V> map, Object key) { return map.removeAll(key); }
    public static <K, V> Collection<V> getValues(ListMultimap<K, V> map, Object key) { return map.get((K) key); }
}
