/*
 * Supplier holding no state of its own, whose get returns whatever
 * Suppliers.NonSerializableMemoizingSupplier.ll produces.
 */
package com.google.common.base;

public final class ll implements Supplier {
    @Override // com.google.common.base.Supplier
    public final Object get() {
        return Suppliers.NonSerializableMemoizingSupplier.ll();
    }
}
