/*
 * Static helpers that leave HLS extractor setup as it is. Each factory method returns the given
 * factory unchanged and ignores its flag, parser or boolean argument. adjustFormat hands back the
 * same Format it received.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.extractor.text.SubtitleParser;

public abstract class HlsExtractorFactoryHelper {
    public static HlsExtractorFactory withFlags(HlsExtractorFactory hlsExtractorFactory, int i) {
        return hlsExtractorFactory;
    }

    public static HlsExtractorFactory withSubtitleParser(HlsExtractorFactory hlsExtractorFactory, SubtitleParser.Factory factory) {
        return hlsExtractorFactory;
    }

    public static Format adjustFormat(HlsExtractorFactory hlsExtractorFactory, Format format) {
        return format;
    }

    public static HlsExtractorFactory withOption(HlsExtractorFactory hlsExtractorFactory, boolean enabled) {
        return hlsExtractorFactory;
    }
}
