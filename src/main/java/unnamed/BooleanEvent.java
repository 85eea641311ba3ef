/*
 * Wraps an analytics event time and a flag so a listener set can later deliver them to each
 * listener through one of four static analytics collector methods.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying an event time and a boolean; kind selects the callback.
public final class BooleanEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;

    public BooleanEvent(AnalyticsListener.EventTime eventTime, int kind, boolean flag) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.flag = flag;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The listener set must hold analytics listeners; any other type fails this cast.
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.lOO(this.eventTime, this.flag, listener);
                break;
            case 1:
                DefaultAnalyticsCollector.IIj(this.eventTime, this.flag, listener);
                break;
            case 2:
                DefaultAnalyticsCollector.OIO(this.eventTime, this.flag, listener);
                break;
            // Kinds other than 0, 1 and 2, negatives included, all take this branch.
            default:
                DefaultAnalyticsCollector.IOj(this.eventTime, this.flag, listener);
                break;
        }
    }
}
