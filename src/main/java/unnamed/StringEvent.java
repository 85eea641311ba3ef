/*
 * Keeps an analytics event time and a string until a listener set delivers them to each listener
 * through one of two static analytics collector methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying an event time and a string; kind selects the callback.
public final class StringEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final String text;

    public StringEvent(AnalyticsListener.EventTime eventTime, String text, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.text = text;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Every listener in the set must be an analytics listener, or this cast throws.
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.Ol(this.eventTime, this.text, listener);
                break;
            // All kinds except 0 take this branch.
            default:
                DefaultAnalyticsCollector.Olj(this.eventTime, this.text, listener);
                break;
        }
    }
}
