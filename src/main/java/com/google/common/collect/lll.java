/*
 * Static bridge that returns a SortedMultisetBridge's elementSet typed as a plain Set.
 */
package com.google.common.collect;

import java.util.Set;

public abstract class lll {
    public static Set ll(SortedMultisetBridge sortedMultisetBridge) {
        return sortedMultisetBridge.elementSet();
    }
}
