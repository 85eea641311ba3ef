/*
 * Function that routes its argument to one of three FuturesGetChecked helpers chosen by kind.
 * Kinds 0 and 1 cast it to List and call ll and lI; any other kind casts it to Constructor and
 * calls lj, so an argument of the wrong type throws ClassCastException.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;

import java.lang.reflect.Constructor;
import java.util.List;

public final class IO implements Function {
    // Selects which FuturesGetChecked helper is applied
    public final int kind;

    public IO(int i) {
        this.kind = i;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return FuturesGetChecked.ll((List) obj);
            case 1:
                return FuturesGetChecked.lI((List) obj);
            default:
                return FuturesGetChecked.lj((Constructor) obj);
        }
    }
}
