/*
 * Reports zero buffered samples for any SampleStream and ignores its argument.
 */
package unnamed;

import androidx.media3.exoplayer.source.SampleStream;

public abstract class SampleStreamHelper {
    public static int getBufferedSampleCount(SampleStream sampleStream) {
        return 0;
    }
}
