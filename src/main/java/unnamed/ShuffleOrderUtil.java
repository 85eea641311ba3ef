/*
 * keepOrder returns its order unchanged, and cloneWithCleared returns a new order holding a
 * entries; b is ignored.
 */
package unnamed;

import androidx.media3.exoplayer.source.ShuffleOrder;

public abstract class ShuffleOrderUtil {
    public static ShuffleOrder keepOrder(ShuffleOrder s, int a, int b, int c) {
        return s;
    }

    public static ShuffleOrder cloneWithCleared(ShuffleOrder s, int a, int b) {
        return s.cloneAndClear().cloneAndInsert(0, a);
    }
}
