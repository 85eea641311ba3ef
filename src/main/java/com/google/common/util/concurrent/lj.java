/*
 * Runnable bound to one AbstractIdleService.DelegateService. It calls DelegateService.ll on it for
 * kind 0 and DelegateService.lI for any other kind, so one class serves both tasks.
 */
package com.google.common.util.concurrent;

public final class lj implements Runnable {
    // Selects which service task is run
    public final int kind;
    public final AbstractIdleService.DelegateService service;

    public lj(AbstractIdleService.DelegateService delegateService, int i) {
        this.kind = i;
        this.service = delegateService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractIdleService.DelegateService.ll(this.service);
                return;
            default:
                AbstractIdleService.DelegateService.lI(this.service);
                return;
        }
    }
}
