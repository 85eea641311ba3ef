/*
 * Runnable bound to one AbstractScheduledService.ServiceDelegate. It calls that class's static lI
 * on the delegate for kind 0 and lj for any other kind, so one class covers both delegate tasks.
 */
package com.google.common.util.concurrent;

public final class lO implements Runnable {
    // Selects which delegate task is run
    public final int kind;
    public final AbstractScheduledService.ServiceDelegate delegate;

    public lO(AbstractScheduledService.ServiceDelegate serviceDelegate, int i) {
        this.kind = i;
        this.delegate = serviceDelegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractScheduledService.ServiceDelegate.lI(this.delegate);
                return;
            default:
                AbstractScheduledService.ServiceDelegate.lj(this.delegate);
                return;
        }
    }
}
