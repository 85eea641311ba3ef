package unnamed;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Represents the absence of a time in microseconds.
 */
public abstract class TimeUnset {

  /**
   * Returns the unset time in microseconds.
   */
  public static long getUnsetTimeUs(BandwidthMeter bandwidthMeter) {
    // The argument is ignored. The result is always one above Long.MIN_VALUE, even for null.
    return -9223372036854775807L;
  }

}
