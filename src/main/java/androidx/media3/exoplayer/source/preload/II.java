/*
 * Runnable that captures a PreCacheHelper.DownloadCallback plus one argument and, when run, passes
 * both to a static DownloadCallback method chosen by the selector. The argument's type follows the
 * selector: a PreCacheHelper.Task for 0 and 1, a Consumer for any other value.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.util.Consumer;

public final class II implements Runnable {
    // Selects which callback method run() dispatches to.
    public final int ll;
    public final PreCacheHelper.DownloadCallback lI;
    /**
     * A selector that does not match the argument's type fails with ClassCastException only when
     * run() executes, not at construction.
     */
    public final Object lj;

    public II(PreCacheHelper.DownloadCallback downloadCallback, Object argument, int i) {
        this.ll = i;
        this.lI = downloadCallback;
        this.lj = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                PreCacheHelper.DownloadCallback.II(this.lI, (PreCacheHelper.Task) this.lj);
                return;
            case 1:
                PreCacheHelper.DownloadCallback.lj(this.lI, (PreCacheHelper.Task) this.lj);
                return;
            default:
                PreCacheHelper.DownloadCallback.lI(this.lI, (Consumer) this.lj);
                return;
        }
    }
}
