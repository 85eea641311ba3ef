/*
 * Supplies a value built from one captured LoadControl, passed to a DefaultPreloadManager.Builder
 * helper or to one of two ExoPlayer.Builder helpers according to the selector. The control is
 * handed over unchanged on each get call.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

import com.google.common.base.Supplier;

/**
 * Supplier that passes a load control to the ExoPlayer.Builder / DefaultPreloadManager.Builder helpers.
 */
public final class LoadControlSupplier implements Supplier {
    public final LoadControl control;
    public final int tag;

    public LoadControlSupplier(LoadControl control, int tag) {
        this.tag = tag;
        this.control = control;
    }

    @Override
    public final Object get() {
        // Selector 0 targets the preload manager builder, and 1 and other values target
        // ExoPlayer.Builder.
        switch (tag) {
            case 0:
                return DefaultPreloadManager.Builder.lj(control);
            case 1:
                return ExoPlayer.Builder.Ij(control);
            // Selectors 2 and above, and negatives, use lII.
            default:
                return ExoPlayer.Builder.lII(control);
        }
    }
}
