/*
 * Forwards each network type change, as the integer the observer reports, to a static helper on
 * one of two bandwidth meter types, picked by the selector given at construction.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class NetworkTypeListener implements NetworkTypeObserver.Listener {
    /**
     * Must be a DefaultBandwidthMeter when the selector is 0 and an ExperimentalBandwidthMeter
     * otherwise; a mismatch throws ClassCastException on the first callback.
     */
    public final Object target;
    public final int tag;

    public NetworkTypeListener(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onNetworkTypeChanged(int networkType) {
        switch (tag) {
            case 0:
                DefaultBandwidthMeter.ll((DefaultBandwidthMeter) target, networkType);
                return;
            default:
                ExperimentalBandwidthMeter.ll((ExperimentalBandwidthMeter) target, networkType);
        }
    }
}
