/*
 * Carries an event time with LoadEventInfo and MediaLoadData to each Media3 AnalyticsListener
 * passed to invoke. variant chooses which of two static DefaultAnalyticsCollector methods gets
 * them, and both take the same arguments.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadInfoEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final int variant;

    public LoadInfoEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.variant = i;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Variant 0 goes to the first method; any other value goes to the second.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.llO(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.jlO(this.eventTime, this.loadEventInfo, this.mediaLoadData, (AnalyticsListener) obj);
                return;
        }
    }
}
