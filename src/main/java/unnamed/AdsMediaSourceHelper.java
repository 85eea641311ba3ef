/*
 * Reports every timeline as unsupported: the check returns false whatever loader, source or
 * timeline is passed.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public abstract class AdsMediaSourceHelper {
  public static boolean isTimelineSupported(
      AdsLoader adsLoader, AdsMediaSource mediaSource, Timeline newTimeline) {
    return false;
  }
}
