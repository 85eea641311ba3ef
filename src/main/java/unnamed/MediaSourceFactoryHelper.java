/*
 * Static helpers that each take a MediaSource.Factory and one setting and return the very same
 * factory. None of them stores the setting or changes the factory, so chaining them leaves the
 * factory as it was.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.common.base.Supplier;

public abstract class MediaSourceFactoryHelper {

    public static MediaSource.Factory withFlags(MediaSource.Factory factory, int flags) {
        return factory;
    }

    /**
     * The CMCD configuration factory is not kept; callers get back the exact object they passed
     * in.
     */
    public static MediaSource.Factory withCmcd(MediaSource.Factory factory, CmcdConfiguration.Factory cmcdFactory) {
        return factory;
    }

    public static MediaSource.Factory withOption(MediaSource.Factory factory, boolean flag) {
        return factory;
    }

    public static MediaSource.Factory withSupplier(MediaSource.Factory factory, Supplier supplier) {
        return factory;
    }

    public static MediaSource.Factory withSubtitleParser(MediaSource.Factory factory, SubtitleParser.Factory subtitleFactory) {
        return factory;
    }
}
