/*
 * Holds an analytics event time, an int and two longs until a listener set passes them to each
 * listener through one of two static analytics collector methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying an event time, an int and two longs; kind selects the callback.
public final class TimedLongEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int intValue;
    public final long firstLong;
    public final long secondLong;

    public TimedLongEvent(AnalyticsListener.EventTime eventTime, int intValue, long firstLong, long secondLong, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.intValue = intValue;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Each call casts the listener itself, so only analytics listeners may be registered with
        // the set that invokes this event.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.lj(this.eventTime, this.intValue, this.firstLong, this.secondLong, (AnalyticsListener) obj);
                break;
            // Any kind other than 0 comes here.
            default:
                DefaultAnalyticsCollector.jjj(this.eventTime, this.intValue, this.firstLong, this.secondLong, (AnalyticsListener) obj);
                break;
        }
    }
}
