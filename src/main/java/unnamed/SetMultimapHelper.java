/*
 * Static pass-throughs to SetMultimap's get, replaceValues, removeAll and entries, each result
 * typed as a plain Collection.
 */
package unnamed;

import com.google.common.collect.SetMultimap;

import java.util.Collection;

// Delegates to SetMultimap.
public abstract class SetMultimapHelper {
    public static Collection getValues(SetMultimap obj, Object key) {
        return obj.get(key);
    }

    /**
     * Returns the values that were replaced.
     */
    public static Collection replaceValues(SetMultimap obj, Object key, Iterable values) {
        return obj.replaceValues(key, values);
    }

    public static Collection removeAll(SetMultimap obj, Object key) {
        return obj.removeAll(key);
    }

    public static Collection getEntries(SetMultimap obj) {
        return obj.entries();
    }
}
