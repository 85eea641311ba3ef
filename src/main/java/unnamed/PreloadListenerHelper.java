/*
 * Static handlers for a PreloadManagerListener that accept a preload error or a preloaded item and
 * do nothing with it.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public abstract class PreloadListenerHelper {
    public static void onPreloadError(PreloadManagerListener preloadManagerListener, PreloadException preloadException) {
    }

    public static void onPreloadItem(PreloadManagerListener preloadManagerListener, MediaItem mediaItem) {
    }
}
