/*
 * Accepts the ads loader listener callbacks for state updates, start, stop and load errors, and
 * does nothing with them. No listener is called, and every argument, null included, is ignored.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public abstract class AdsEventDispatcher {
  public static void onAdPlaybackStateUpdated(
      AdsLoader.EventListener listener, AdPlaybackState adPlaybackState) {}

  public static void onAdsStarted(AdsLoader.EventListener listener) {}

  public static void onAdsStopped(AdsLoader.EventListener listener) {}

  public static void onAdLoadError(
      AdsLoader.EventListener listener, AdsMediaSource.AdLoadException error, DataSpec dataSpec) {}
}
