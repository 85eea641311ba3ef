/*
 * Carries an event time and a MediaMetadata to each Media3 AnalyticsListener passed to invoke.
 * variant selects one of two static DefaultAnalyticsCollector methods.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class MediaMetadataEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata mediaMetadata;
    public final int variant;

    public MediaMetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.variant = i;
        this.eventTime = eventTime;
        this.mediaMetadata = mediaMetadata;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Variant 0 uses the first method; all other values use the second.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.ljO(this.eventTime, this.mediaMetadata, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.Oj(this.eventTime, this.mediaMetadata, (AnalyticsListener) obj);
                return;
        }
    }
}
