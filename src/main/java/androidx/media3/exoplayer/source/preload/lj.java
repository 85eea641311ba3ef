/*
 * Predicate over DefaultPreloadManager.PreloadStatus that holds no status of its own, so the
 * tested status alone decides the result: selector 0 uses PreloadMediaSourceControl.Ij, anything
 * else PreloadMediaSourceControl.ll.
 */
package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

public final class lj implements Predicate {
    // Selects which predicate apply() dispatches to.
    public final int ll;

    public lj(int i) {
        this.ll = i;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object input) {
        int i = this.ll;
        // The cast precedes the switch, so an input that is not a PreloadStatus throws
        // ClassCastException whatever the selector.
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) input;
        switch (i) {
            case 0:
                return DefaultPreloadManager.PreloadMediaSourceControl.Ij(preloadStatus);
            default:
                return DefaultPreloadManager.PreloadMediaSourceControl.ll(preloadStatus);
        }
    }
}
