/*
 * Consumer that applies a stored IOException, together with a PreCacheHelper.DownloadCallback, to
 * each PreCacheHelper.Listener it receives, through one of two static DownloadCallback methods
 * chosen by the selector.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.util.Consumer;

import java.io.IOException;

public final class Ij implements Consumer {
    // Selects which callback method accept() dispatches to.
    public final int ll;
    public final PreCacheHelper.DownloadCallback lI;
    /**
     * The same exception instance is reused for every accepted listener, so one instance can be
     * applied to many listeners.
     */
    public final IOException lj;

    public Ij(PreCacheHelper.DownloadCallback downloadCallback, IOException exception, int i) {
        this.ll = i;
        this.lI = downloadCallback;
        this.lj = exception;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object value) {
        switch (this.ll) {
            case 0:
                PreCacheHelper.DownloadCallback.Il(this.lI, this.lj, (PreCacheHelper.Listener) value);
                return;
            // Every selector other than 0 uses the second method, lO.
            default:
                PreCacheHelper.DownloadCallback.lO(this.lI, this.lj, (PreCacheHelper.Listener) value);
                return;
        }
    }
}
