/*
 * Carries an event time, a string and two long values to each Media3 AnalyticsListener passed to
 * invoke. variant chooses between two static DefaultAnalyticsCollector methods that take the same
 * arguments in the same order.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class TimedStringEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final String value;
    public final int variant;
    public final long firstValue;
    public final long secondValue;

    public TimedStringEvent(AnalyticsListener.EventTime eventTime, String value, long firstValue, long secondValue, int variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.value = value;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Variant 0 selects the first method; every other value selects the second.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.jIl(this.eventTime, this.value, this.firstValue, this.secondValue, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.lO(this.eventTime, this.value, this.firstValue, this.secondValue, (AnalyticsListener) listener);
                break;
        }
    }
}
