/*
 * Runnable holding a PreCacheHelper.ReleasableExecutorSupplier and a selector; run() calls the
 * supplier's static lI method for 0 and its ll method for any other value.
 */
package androidx.media3.exoplayer.source.preload;

public final class jl implements Runnable {
    // Selects which supplier method run() dispatches to.
    public final int ll;
    public final PreCacheHelper.ReleasableExecutorSupplier lI;

    public jl(PreCacheHelper.ReleasableExecutorSupplier releasableExecutorSupplier, int i) {
        this.ll = i;
        // Construction does no work; the supplier is touched only when run() executes.
        this.lI = releasableExecutorSupplier;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                PreCacheHelper.ReleasableExecutorSupplier.lI(this.lI);
                return;
            default:
                PreCacheHelper.ReleasableExecutorSupplier.ll(this.lI);
                return;
        }
    }
}
