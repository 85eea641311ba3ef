/*
 * Media3 ListenerSet event that passes an event time, a window index and a position to each
 * analytics listener through one of two DefaultAnalyticsCollector static methods. The mode is not
 * passed in but set by the constructor chosen. The time, int, long order gives mode 0, and the
 * time, long, int order gives mode 1. So the argument order at the call site decides which
 * collector method is used.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class TimeEvent implements ListenerSet.Event {
    public final int mode;

    public final AnalyticsListener.EventTime time;
    public final int windowIndex;
    public final long position;

    /**
     * Selects mode 0, so invoke uses lIl.
     */
    public TimeEvent(final AnalyticsListener.EventTime time, final int windowIndex, final long position) {
        this.mode = 0;
        this.time = time;
        this.windowIndex = windowIndex;
        this.position = position;
    }

    @Override
    public final void invoke(final Object o) {
        final int mode = this.mode;
        final AnalyticsListener analyticsListener = (AnalyticsListener) o;
        switch (mode) {
            case 0: {
                DefaultAnalyticsCollector.lIl(this.time, this.windowIndex, this.position, analyticsListener);
            } break;
            default: {
                DefaultAnalyticsCollector.Ijj(this.time, this.windowIndex, this.position, analyticsListener);
                break;
            }
        }
    }

    /**
     * Selects mode 1, so invoke uses Ijj. The fields are the same as in the other constructor,
     * only the argument order differs.
     */
    public TimeEvent(final AnalyticsListener.EventTime time, final long position, final int windowIndex) {
        this.mode = 1;
        this.time = time;
        this.position = position;
        this.windowIndex = windowIndex;
    }
}
