/*
 * Fixed-result helpers for a media3 MediaPeriod that ignore their arguments: the buffered position
 * is always Long.MIN_VALUE, stream keys are always an empty list, and release does nothing.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public abstract class MediaPeriodHelper {
    public static long getBufferedPositionUs(MediaPeriod mediaPeriod, long j) {
        return Long.MIN_VALUE;
    }

    public static List getStreamKeys(MediaPeriod mediaPeriod, List list) {
        return Collections.EMPTY_LIST;
    }

    public static void releaseQuietly(MediaPeriod mediaPeriod) {
    }
}
