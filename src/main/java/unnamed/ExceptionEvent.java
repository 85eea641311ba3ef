/*
 * Pairs an analytics event time with an exception so a listener set can later deliver both to each
 * listener through one of four static analytics collector methods selected by kind.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Listener event carrying an event time and an exception; kind selects the callback.
public final class ExceptionEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public ExceptionEvent(AnalyticsListener.EventTime eventTime, Exception exception, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.exception = exception;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Registered listeners must be analytics listeners, or this cast throws.
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.lOl(this.eventTime, this.exception, listener);
                break;
            case 1:
                DefaultAnalyticsCollector.jIO(this.eventTime, this.exception, listener);
                break;
            case 2:
                DefaultAnalyticsCollector.OlO(this.eventTime, this.exception, listener);
                break;
            // Any kind outside 0 to 2 reaches this branch, so an unexpected kind selects it
            // without error.
            default:
                DefaultAnalyticsCollector.lI(this.eventTime, this.exception, listener);
                break;
        }
    }
}
