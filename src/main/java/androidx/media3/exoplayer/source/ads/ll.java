/*
 * Runnable that binds an AdsMediaSource and a ComponentListener, then on run() passes both to one
 * of two static AdsMediaSource methods, lI for selector 0 and Il otherwise.
 */
package androidx.media3.exoplayer.source.ads;

public final class ll implements Runnable {
    // Selects which source method run() dispatches to.
    public final int ll;
    public final AdsMediaSource lI;
    public final AdsMediaSource.ComponentListener lj;

    /**
     * Arguments are stored without checks, so run() passes on whatever was given, null included.
     */
    public ll(AdsMediaSource adsMediaSource, AdsMediaSource.ComponentListener componentListener, int i) {
        this.ll = i;
        this.lI = adsMediaSource;
        this.lj = componentListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                AdsMediaSource.lI(this.lI, this.lj);
                return;
            default:
                AdsMediaSource.Il(this.lI, this.lj);
                return;
        }
    }
}
