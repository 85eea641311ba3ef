/*
 * Static setters for a DashChunkSource.Factory that each hand back their input unchanged: the
 * factory itself from the three setters, or the given Format from setFallbackFormat. None stores
 * its setting, so chaining compiles and runs but changes nothing.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.dash.DashChunkSource;
import androidx.media3.extractor.text.SubtitleParser;

public abstract class DashChunkSourceFactories {
    public static DashChunkSource.Factory setSubtitleParserFactory(DashChunkSource.Factory factory, SubtitleParser.Factory parserFactory) {
        return factory;
    }

    public static DashChunkSource.Factory setFallbackEnabled(DashChunkSource.Factory factory, boolean enabled) {
        return factory;
    }

    public static DashChunkSource.Factory setMaxRetries(DashChunkSource.Factory factory, int i) {
        return factory;
    }

    public static Format setFallbackFormat(DashChunkSource.Factory factory, Format format) {
        return format;
    }
}
