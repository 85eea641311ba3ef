package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

/**
 * Supplier that passes the given TrackSelector through one of ExoPlayer.Builder's helpers;
 * kind selects which.
 */
public final class PlayerBuilderSupplier implements Supplier {
    /**
     * This field holds the TrackSelector that is passed on each call.
     */
    private final TrackSelector enclosingActivity;
    private final int kind;

    public PlayerBuilderSupplier(TrackSelector enclosingActivity, int branch) {
        this.kind = branch;
        this.enclosingActivity = enclosingActivity;
    }

    @Override
    public final Object get() {
        // Kind 0 uses one builder helper and any other value uses the other. Every get() passes
        // the same selector, and nothing is cached here.
        switch (kind) {
            case 0:
                return ExoPlayer.Builder.llj(enclosingActivity);
            default:
                return ExoPlayer.Builder.Ol(enclosingActivity);
        }
    }
}
