/*
 * Runnable that makes one deferred call on target, chosen by kind: 0 calls
 * AbstractExecutionThreadService$1.lI, 1 calls JdkFutureAdapters.ListenableFutureAdapter.ll, and
 * any other value calls WrappingExecutorService.ll with target as a Callable. target must be of
 * the type its kind casts to, or run() throws ClassCastException.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;

public final class lI implements Runnable {
    // Selects which task is run against the target
    public final int kind;
    public final Object target;

    public lI(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractExecutionThreadService$1.lI((AbstractExecutionThreadService$1) this.target);
                return;
            case 1:
                JdkFutureAdapters.ListenableFutureAdapter.ll((JdkFutureAdapters.ListenableFutureAdapter) this.target);
                return;
            default:
                WrappingExecutorService.ll((Callable) this.target);
                return;
        }
    }
}
