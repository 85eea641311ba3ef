/*
 * Serves two roles: built with a clock it is a sliding-window sample eviction check, built with an
 * event time it is a listener event that hands its long to one of four static analytics collector
 * methods. Each instance fits only its own role, because both methods cast source to the type of
 * that role.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

// Listener event / sample eviction function carrying an object and a long; kind selects the callback.
public final class BandwidthSampleEvent implements ListenerSet.Event, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final int kind;
    public final long value;
    public final Object source;

    /**
     * Fixes kind at 4; such an instance is for shouldEvictSample, as invoke would cast the clock
     * to an event time and throw.
     */
    public BandwidthSampleEvent(long value, Clock clock) {
        this.kind = 4;
        this.value = value;
        this.source = clock;
    }

    public BandwidthSampleEvent(AnalyticsListener.EventTime eventTime, long value, int kind) {
        this.kind = kind;
        this.source = eventTime;
        this.value = value;
    }

    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public boolean shouldEvictSample(Deque deque) {
        // Passes the stored long and clock with the current deque of samples to the library check
        // and returns its verdict unchanged.
        return SlidingWeightedAverageBandwidthStatistic.ll(this.value, (Clock) this.source, deque);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.IOO((AnalyticsListener.EventTime) this.source, this.value, listener);
                break;
            case 1:
                DefaultAnalyticsCollector.jOj((AnalyticsListener.EventTime) this.source, this.value, listener);
                break;
            case 2:
                DefaultAnalyticsCollector.jI((AnalyticsListener.EventTime) this.source, this.value, listener);
                break;
            default:
                DefaultAnalyticsCollector.IO((AnalyticsListener.EventTime) this.source, this.value, listener);
                break;
        }
    }
}
