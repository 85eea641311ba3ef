/*
 * Static helpers that give fixed answers about a MediaSource: every source counts as
 * single-window, has a null timeline and cannot handle any item, and setting an item does nothing.
 * prepare is the one helper that calls into the source. It passes on the caller and player id
 * together with the bandwidth meter's transfer listener.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public abstract class MediaSourceHelper {

    public static boolean isSingleWindow(MediaSource mediaSource) {
        return true;
    }

    public static Timeline getTimeline(MediaSource mediaSource) {
        return null;
    }

    public static boolean canHandle(MediaSource mediaSource, MediaItem mediaItem) {
        return false;
    }

    /**
     * Calling this variant always raises IllegalStateException; prepare below is the one that
     * reaches the source.
     */
    public static void prepareSourceWithListener(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, TransferListener transferListener, PlayerId playerId) {
        throw new IllegalStateException("prepareSource(MediaSourceCaller, TransferListener, PlayerId) not implemented");
    }

    public static void prepare(MediaSource mediaSource, MediaSource.MediaSourceCaller mediaSourceCaller, PlayerId playerId, BandwidthMeter bandwidthMeter) {
        // bandwidthMeter must be non-null, and its transfer listener is fetched at the moment of
        // the call.
        mediaSource.prepareSource(mediaSourceCaller, bandwidthMeter.getTransferListener(), playerId);
    }

    public static void setMediaItem(MediaSource mediaSource, MediaItem mediaItem) {
    }
}
