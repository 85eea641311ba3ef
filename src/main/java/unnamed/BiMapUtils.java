/*
 * Returns the BiMap's own values collection, typed as a raw Collection.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.util.Collection;

public abstract class BiMapUtils {
    public static Collection valuesOf(BiMap<?, ?> biMap) {
        return biMap.values();
    }
}
