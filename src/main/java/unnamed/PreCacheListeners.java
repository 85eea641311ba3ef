/*
 * Static callback helpers for a PreCacheHelper.Listener, covering completion, errors, failures,
 * progress and item transitions. Every method body is empty, so none of them notifies the listener
 * or reads the media item, exception, byte counts or rate passed in.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import java.io.IOException;

/** Listener utils. */
public abstract class PreCacheListeners {

  public static void notifyPrecacheCompleted(
      PreCacheHelper.Listener listener, MediaItem mediaItem) {}

  public static void notifyPrecacheError(
      PreCacheHelper.Listener listener, MediaItem mediaItem, IOException cacheException) {}

  public static void notifyPrecacheFailed(
      PreCacheHelper.Listener listener, MediaItem mediaItem, IOException cacheException) {}

  public static void notifyPrecacheProgress(
      PreCacheHelper.Listener listener,
      MediaItem mediaItem,
      long bytesPrecached,
      long totalBytesToPrecache,
      float precacheRatePercentage) {}

  public static void notifyItemTransitioned(
      PreCacheHelper.Listener listener,
      MediaItem mostPrecachedMediaItem,
      MediaItem leastPrecachedMediaItem) {}
}
