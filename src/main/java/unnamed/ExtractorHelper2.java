/*
 * getSourceName returns null for every extractor, whatever is passed in.
 */
package unnamed;

import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;

public abstract class ExtractorHelper2 {
    public static String getSourceName(ProgressiveMediaExtractor progressiveMediaExtractor) {
        return null;
    }
}
