/*
 * Delivers a preload MediaSourceHolder to each PreloadManagerListener passed to invoke. variant
 * picks one of two static BasePreloadManager methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class PreloadHolderEvent implements ListenerSet.Event {
    public final BasePreloadManager.MediaSourceHolder mediaSourceHolder;
    public final int variant;

    public PreloadHolderEvent(BasePreloadManager.MediaSourceHolder mediaSourceHolder, int i) {
        this.variant = i;
        this.mediaSourceHolder = mediaSourceHolder;
    }

    @Override
    public final void invoke(Object listener) {
        // Variant 0 uses the first method; any other value uses the second.
        switch (this.variant) {
            case 0:
                BasePreloadManager.II(this.mediaSourceHolder, (PreloadManagerListener) listener);
                break;
            default:
                BasePreloadManager.lO(this.mediaSourceHolder, (PreloadManagerListener) listener);
                break;
        }
    }
}
