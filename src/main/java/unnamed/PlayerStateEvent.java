/*
 * Carries an event time, an int and a boolean to each Media3 AnalyticsListener passed to invoke.
 * One of three static DefaultAnalyticsCollector methods is chosen by variant. One constructor
 * takes variant from the caller; the other always sets it to 1.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int index;
    public final int variant;

    /**
     * Note the argument order: index, then variant, then flag.
     */
    public PlayerStateEvent(AnalyticsListener.EventTime eventTime, int index, int variant, boolean flag) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 and 1 select their own methods; any other value falls to the third.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.OlI(this.eventTime, this.index, this.flag, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.jOl(this.eventTime, this.index, this.flag, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.Ill(this.eventTime, this.index, this.flag, (AnalyticsListener) listener);
                break;
        }
    }

    public PlayerStateEvent(AnalyticsListener.EventTime eventTime, int index, boolean flag) {
        this.variant = 1;
        this.eventTime = eventTime;
        this.index = index;
        this.flag = flag;
    }
}
