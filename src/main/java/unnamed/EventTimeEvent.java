/*
 * Carries just an analytics event time so a listener set can later notify each listener through
 * one of five static analytics collector methods picked by kind.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying only an event time; kind selects the callback.
public final class EventTimeEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public EventTimeEvent(AnalyticsListener.EventTime eventTime, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The cast happens inside each call, so every listener in the set must be an analytics
        // listener.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.jII(this.eventTime, (AnalyticsListener) obj);
                break;
            case 1:
                DefaultAnalyticsCollector.OI(this.eventTime, (AnalyticsListener) obj);
                break;
            case 2:
                DefaultAnalyticsCollector.jjI(this.eventTime, (AnalyticsListener) obj);
                break;
            case 3:
                DefaultAnalyticsCollector.OIj(this.eventTime, (AnalyticsListener) obj);
                break;
            // Kinds 0 to 3 are explicit; every other value, negatives included, takes this branch.
            default:
                DefaultAnalyticsCollector.jll(this.eventTime, (AnalyticsListener) obj);
                break;
        }
    }
}
