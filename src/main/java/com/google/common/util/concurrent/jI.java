/*
 * Supplier that creates a new lock on every get(): a Striped.WeakSafeReadWriteLock for kind 0 and
 * a Striped.PaddedLock for any other kind.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class jI implements Supplier {
    // Selects which lock type is created
    public final int kind;

    public jI(int i) {
        this.kind = i;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new Striped.WeakSafeReadWriteLock();
            default:
                return new Striped.PaddedLock();
        }
    }
}
