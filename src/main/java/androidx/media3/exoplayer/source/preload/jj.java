/*
 * Runnable that pairs a PreloadMediaSource.PreloadMediaPeriodCallback with a MediaPeriod so one of
 * two static callback methods can be invoked later with both, lj for selector 0 and ll otherwise.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.source.MediaPeriod;

public final class jj implements Runnable {
    // Selects which callback method run() dispatches to.
    public final int ll;
    public final PreloadMediaSource.PreloadMediaPeriodCallback lI;
    /**
     * The MediaPeriod reference is fixed at construction, so run() always passes this same
     * instance.
     */
    public final MediaPeriod lj;

    public jj(PreloadMediaSource.PreloadMediaPeriodCallback preloadMediaPeriodCallback, MediaPeriod mediaPeriod, int i) {
        this.ll = i;
        this.lI = preloadMediaPeriodCallback;
        this.lj = mediaPeriod;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                PreloadMediaSource.PreloadMediaPeriodCallback.lj(this.lI, this.lj);
                return;
            default:
                PreloadMediaSource.PreloadMediaPeriodCallback.ll(this.lI, this.lj);
                return;
        }
    }
}
