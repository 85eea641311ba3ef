/*
 * Holds an analytics event time and decoder counters until a listener set delivers them to each
 * listener through one of four static analytics collector methods chosen by kind.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying an event time and decoder counters; kind selects the callback.
public final class DecoderCountersEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters counters;

    public DecoderCountersEvent(AnalyticsListener.EventTime eventTime, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.counters = counters;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only analytics listeners may be registered in the set that invokes this event; another
        // type fails the cast.
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.lII(this.eventTime, this.counters, listener);
                break;
            case 1:
                DefaultAnalyticsCollector.jlj(this.eventTime, this.counters, listener);
                break;
            case 2:
                DefaultAnalyticsCollector.jj(this.eventTime, this.counters, listener);
                break;
            // Kinds 0 to 2 have their own branch; every other value, negatives included, comes
            // here.
            default:
                DefaultAnalyticsCollector.jl(this.eventTime, this.counters, listener);
                break;
        }
    }
}
