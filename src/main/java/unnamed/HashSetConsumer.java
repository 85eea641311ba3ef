/*
 * Single-method callback that receives a raw, untyped HashSet.
 */
package unnamed;

import java.util.HashSet;

public interface HashSetConsumer {
    void accept3(HashSet hashSet);
}
