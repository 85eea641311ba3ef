/*
 * Static helper that reports playout as never suppressed, whatever clock is passed.
 */
package unnamed;

import androidx.media3.exoplayer.MediaClock;

public abstract class ClockHelper {
    public static boolean isPlayoutSuppressed(MediaClock clock) {
    return false;
    }
}
