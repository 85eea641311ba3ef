/*
 * Stores an analytics event time and an int so a listener set can later pass both to each listener
 * through one of seven static analytics collector methods chosen by kind.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying an event time and an int; kind selects the callback.
public final class IntEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int value;

    public IntEvent(AnalyticsListener.EventTime eventTime, int value, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // A listener of any type other than an analytics listener makes this cast throw before any
        // branch runs.
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Kinds 0 to 5 each have a branch; any other value falls through to the last call.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.lOj(this.eventTime, this.value, listener);
                break;
            case 1:
                DefaultAnalyticsCollector.IlO(this.eventTime, this.value, listener);
                break;
            case 2:
                DefaultAnalyticsCollector.jjO(this.eventTime, this.value, listener);
                break;
            case 3:
                DefaultAnalyticsCollector.llj(this.eventTime, this.value, listener);
                break;
            case 4:
                DefaultAnalyticsCollector.Il(this.eventTime, this.value, listener);
                break;
            case 5:
                DefaultAnalyticsCollector.IOI(this.eventTime, this.value, listener);
                break;
            // Negative kinds also land here.
            default:
                DefaultAnalyticsCollector.OII(this.eventTime, this.value, listener);
                break;
        }
    }
}
