/*
 * Creates HLS playlist trackers by passing all five factory arguments straight to the
 * DefaultHlsPlaylistTracker constructor. The class holds no state, so each createTracker call
 * returns a new tracker.
 */
package unnamed;

import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import com.google.common.base.Supplier;

/**
 * HlsPlaylistTracker.Factory implementation that constructs DefaultHlsPlaylistTracker.
 */
public final class HlsTrackerFactory implements HlsPlaylistTracker.Factory {
    @Override
    public final HlsPlaylistTracker createTracker(HlsDataSourceFactory factory, LoadErrorHandlingPolicy policy, HlsPlaylistParserFactory parser, CmcdConfiguration config, Supplier variant) {
        // No argument is checked or replaced here, so any null handling rests with the tracker
        // constructor.
        return new DefaultHlsPlaylistTracker(factory, policy, parser, config, variant);
    }
}
