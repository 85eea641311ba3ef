/*
 * Supplier that reads a value from an AbstractService by kind. Kind 0 casts it to
 * AbstractExecutionThreadService$1 and returns that class's ll; any other kind casts it to
 * AbstractScheduledService.ServiceDelegate and returns its ll. A service of the wrong subtype
 * makes get() throw ClassCastException.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class ll implements Supplier {
    // Selects which service type supplies the value
    public final int kind;
    public final AbstractService service;

    public ll(AbstractService abstractService, int i) {
        this.kind = i;
        this.service = abstractService;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AbstractExecutionThreadService$1.ll((AbstractExecutionThreadService$1) this.service);
            default:
                return AbstractScheduledService.ServiceDelegate.ll((AbstractScheduledService.ServiceDelegate) this.service);
        }
    }
}
