package unnamed;

import android.util.Pair;

import androidx.media3.common.audio.DefaultGainProvider;

import com.google.common.base.Function;

/**
 * Function that passes the captured times and fade provider with the given pair to the gain builder helper.
 */
public final class GainFunction implements Function {
    public final long startTime;
    public final long endTime;
    public final DefaultGainProvider.FadeProvider provider;

    public GainFunction(long startTime, long endTime, DefaultGainProvider.FadeProvider provider) {
        this.startTime = startTime;
        this.provider = provider;
        this.endTime = endTime;
    }

    @Override
    public final Object apply(Object interval) {
        Pair pair = (Pair) interval;
        // The argument order is start, provider, end, then the pair. Both times are long, so
        // swapping them still compiles. The interval must be an android.util.Pair.
        return DefaultGainProvider.Builder.ll(startTime, provider, endTime, pair);
    }
}
