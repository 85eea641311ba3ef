/*
 * Function that casts its argument to Map.Entry and returns
 * MutableTypeToInstanceMap.UnmodifiableEntry.ll of it, so any argument that is not an entry throws
 * ClassCastException.
 */
package com.google.common.reflect;

import com.google.common.base.Function;

import java.util.Map;

public final class ll implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return MutableTypeToInstanceMap.UnmodifiableEntry.ll((Map.Entry) obj);
    }
}
