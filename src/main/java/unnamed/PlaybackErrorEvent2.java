/*
 * Media3 ListenerSet event that hands a playback error to each analytics listener it is invoked
 * with. The event time and PlaybackException are fixed at construction. The mode picks which of
 * two DefaultAnalyticsCollector static methods receives them: 0 picks one, and every other value
 * picks the other.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlaybackErrorEvent2 implements ListenerSet.Event {
    public final int mode;

    public final AnalyticsListener.EventTime time;
    public final PlaybackException error;

    public PlaybackErrorEvent2(final AnalyticsListener.EventTime time, final PlaybackException error, final int mode) {
        this.mode = mode;
        this.time = time;
        this.error = error;
    }

    @Override
    public final void invoke(final Object o) {
        final int mode = this.mode;
        // Assumes the listener set holds AnalyticsListener instances. Anything else throws
        // ClassCastException.
        final AnalyticsListener analyticsListener = (AnalyticsListener) o;
        switch (mode) {
            case 0: {
                DefaultAnalyticsCollector.IOl(this.time, this.error, analyticsListener);
            } break;
            default: {
                DefaultAnalyticsCollector.II(this.time, this.error, analyticsListener);
                break;
            }
        }
    }
}
