/*
 * Guava Predicate that tests a DefaultPreloadManager.PreloadStatus against a stored reference
 * status using one of seven static predicates. Selectors 0 to 2 use PreCacheHelperListener
 * methods, while 3 to 5 and every other value use PreloadMediaSourceControl methods. Each
 * predicate receives the stored status first and the tested one second.
 */
package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

public final class lI implements Predicate {
    // Selects which predicate apply() dispatches to.
    public final int ll;
    /**
     * Reference status passed as the first argument to every predicate; it stays fixed for the
     * life of this object.
     */
    public final DefaultPreloadManager.PreloadStatus lI;

    public lI(DefaultPreloadManager.PreloadStatus preloadStatus, int i) {
        this.ll = i;
        this.lI = preloadStatus;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object input) {
        switch (this.ll) {
            case 0:
                return DefaultPreloadManager.PreCacheHelperListener.lj(this.lI, (DefaultPreloadManager.PreloadStatus) input);
            case 1:
                return DefaultPreloadManager.PreCacheHelperListener.ll(this.lI, (DefaultPreloadManager.PreloadStatus) input);
            case 2:
                return DefaultPreloadManager.PreCacheHelperListener.lI(this.lI, (DefaultPreloadManager.PreloadStatus) input);
            case 3:
                return DefaultPreloadManager.PreloadMediaSourceControl.lj(this.lI, (DefaultPreloadManager.PreloadStatus) input);
            case 4:
                return DefaultPreloadManager.PreloadMediaSourceControl.lO(this.lI, (DefaultPreloadManager.PreloadStatus) input);
            case 5:
                return DefaultPreloadManager.PreloadMediaSourceControl.lI(this.lI, (DefaultPreloadManager.PreloadStatus) input);
            // Selector 6 and any value outside 0 to 5 land here.
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.II(this.lI, (DefaultPreloadManager.PreloadStatus) input);
        }
    }
}
