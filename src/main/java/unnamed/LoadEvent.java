/*
 * Media3 ListenerSet event that hands a load notification to each analytics listener it is invoked
 * with. The event time and MediaLoadData are fixed at construction. The mode picks which of two
 * DefaultAnalyticsCollector static methods receives them: 0 picks one, and every other value picks
 * the other.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEvent implements ListenerSet.Event {
    public final int mode;

    public final AnalyticsListener.EventTime time;
    public final MediaLoadData loadData;

    public LoadEvent(final AnalyticsListener.EventTime time, final MediaLoadData loadData, final int mode) {
        this.mode = mode;
        this.time = time;
        this.loadData = loadData;
    }

    @Override
    public final void invoke(final Object o) {
        final int mode = this.mode;
        // Assumes the listener set holds AnalyticsListener instances. Anything else throws
        // ClassCastException.
        final AnalyticsListener analyticsListener = (AnalyticsListener) o;
        switch (mode) {
            case 0: {
                DefaultAnalyticsCollector.Ilj(this.time, this.loadData, analyticsListener);
            } break;
            default: {
                DefaultAnalyticsCollector.OIl(this.time, this.loadData, analyticsListener);
                break;
            }
        }
    }
}
