/*
 * Runnable that defers a call on a BasePreloadManager with a media source and a Guava predicate,
 * all fixed at construction. When run, kind 0 passes them to one static method and any other kind
 * to another. It keeps no result, and each run repeats the same call.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

import com.google.common.base.Predicate;

public final class PreloadRunnable implements Runnable {
    public final int kind;
    public final BasePreloadManager manager;
    public final MediaSource source;
    /**
     * Passed on unchanged; it is never tested here.
     */
    public final Predicate predicate;

    public PreloadRunnable(BasePreloadManager manager, MediaSource mediaSource, Predicate predicate, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.source = mediaSource;
        this.predicate = predicate;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BasePreloadManager.ll(manager, source, predicate);
                return;
            default:
                BasePreloadManager.IO(manager, source, predicate);
                return;
        }
    }
}
