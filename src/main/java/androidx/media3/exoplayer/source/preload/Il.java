/*
 * Consumer that, for each PreCacheHelper.Listener passed in, calls a static DownloadCallback
 * method with the stored callback, the stored argument and that listener. Selector 0 treats the
 * argument as a MediaItem; any other value treats it as a PreCacheHelper.Task.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Consumer;

public final class Il implements Consumer {
    // Selects which callback method accept() dispatches to.
    public final int ll;
    public final PreCacheHelper.DownloadCallback lI;
    public final Object lj;

    public Il(PreCacheHelper.DownloadCallback downloadCallback, Object argument, int i) {
        this.ll = i;
        this.lI = downloadCallback;
        this.lj = argument;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object value) {
        int i = this.ll;
        // The listener cast happens before the switch, so a value that is not a Listener throws
        // ClassCastException for every selector.
        PreCacheHelper.Listener listener = (PreCacheHelper.Listener) value;
        switch (i) {
            case 0:
                PreCacheHelper.DownloadCallback.ll(this.lI, (MediaItem) this.lj, listener);
                return;
            default:
                PreCacheHelper.DownloadCallback.IO(this.lI, (PreCacheHelper.Task) this.lj, listener);
                return;
        }
    }
}
