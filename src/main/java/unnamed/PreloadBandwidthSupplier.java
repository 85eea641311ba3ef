/*
 * Supplies a value built from one captured BandwidthMeter, passed to a
 * DefaultPreloadManager.Builder helper or to one of two ExoPlayer.Builder helpers according to the
 * selector. The meter is handed over unchanged on each get call.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.base.Supplier;

/**
 * Supplier that passes a bandwidth meter to the ExoPlayer.Builder / DefaultPreloadManager.Builder helpers.
 */
public final class PreloadBandwidthSupplier implements Supplier {
    public final BandwidthMeter meter;
    public final int tag;

    public PreloadBandwidthSupplier(BandwidthMeter meter, int tag) {
        this.tag = tag;
        this.meter = meter;
    }

    @Override
    public final Object get() {
        // Selector 0 targets the preload manager builder, and 1 and other values target
        // ExoPlayer.Builder.
        switch (tag) {
            case 0:
                return DefaultPreloadManager.Builder.lI(meter);
            case 1:
                return ExoPlayer.Builder.llO(meter);
            // Selectors 2 and above, and negatives, use jl.
            default:
                return ExoPlayer.Builder.jl(meter);
        }
    }
}
