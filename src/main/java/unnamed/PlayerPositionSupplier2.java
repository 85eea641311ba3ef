/*
 * Wraps one fixed time value for two media3 callbacks. As a player PositionSupplier, get returns
 * positionOf of that value. As a bandwidth sample-eviction function, it passes the value and the
 * sample deque to the statistic's lI check.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class PlayerPositionSupplier2 implements SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    /**
     * Set once in the constructor and shared by both callbacks, so repeated get calls give the
     * same answer.
     */
    public final long timeValue;

    public PlayerPositionSupplier2(long j) {
        this.timeValue = j;
    }

    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public final boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.lI(this.timeValue, deque);
    }

    @Override // androidx.media3.common.SimpleBasePlayer.PositionSupplier
    public final long get() {
        return PositionUtils.positionOf(this.timeValue);
    }
}
