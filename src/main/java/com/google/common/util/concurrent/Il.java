/*
 * Runnable that defers one call into AggregateFuture or Futures and carries that call's arguments.
 * Each constructor fixes kind and fills target, source and index: the first for AggregateFuture.lI
 * with a future and its index, the second for Futures.ll with an in-completion-order state, an
 * immutable list and an index. run() casts target and source back according to kind, so they must
 * keep the types their constructor stored.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableList;

public final class Il implements Runnable {
    public final int index;
    public final Object source;
    // 0: aggregate future callback, 1: in-completion-order callback
    public final int kind;
    public final Object target;

    public Il(AggregateFuture aggregateFuture, int i, ListenableFuture listenableFuture) {
        this.kind = 0;
        this.target = aggregateFuture;
        this.index = i;
        this.source = listenableFuture;
    }

    public Il(Futures.InCompletionOrderState inCompletionOrderState, ImmutableList immutableList, int i) {
        this.kind = 1;
        this.target = inCompletionOrderState;
        this.source = immutableList;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ListenableFuture listenableFuture = (ListenableFuture) this.source;
                    AggregateFuture.lI((AggregateFuture) this.target, this.index, listenableFuture);
                    return;
                }
            default:
                Futures.ll((Futures.InCompletionOrderState) this.target, (ImmutableList) this.source, this.index);
                return;
        }
    }
}
