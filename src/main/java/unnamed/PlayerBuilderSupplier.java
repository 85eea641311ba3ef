/*
 * Supplies a value built from either a RenderersFactory or a TrackSelector, whichever constructor
 * was used. get first checks whether a TrackSelector is held; if so, kind picks between two
 * ExoPlayer.Builder helpers. Otherwise tag picks among five helpers on
 * DefaultPreloadManager.Builder and ExoPlayer.Builder. Each constructor sets the other mode's
 * fields to null and -1.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

/**
 * Provides a Supplier instance for the DefaultPreloadManager/ExoPlayer.Builder constructors.
 * Built either from a RenderersFactory (with a tag) or from a TrackSelector (with a kind);
 * get() branches on which one was given.
 */
public final class PlayerBuilderSupplier implements Supplier {
    public final RenderersFactory factory;
    public final int tag;
    /**
     * Non-null only when built through the TrackSelector constructor; get uses this nullness to
     * choose which selector applies.
     */
    private final TrackSelector enclosingActivity;
    private final int kind;

    public PlayerBuilderSupplier(RenderersFactory factory, int tag) {
        this.tag = tag;
        this.factory = factory;
        this.enclosingActivity = null;
        // -1 marks kind as unused in the RenderersFactory mode.
        this.kind = -1;
    }

    public PlayerBuilderSupplier(TrackSelector enclosingActivity, int branch) {
        this.kind = branch;
        this.enclosingActivity = enclosingActivity;
        this.factory = null;
        // -1 marks tag as unused in the TrackSelector mode.
        this.tag = -1;
    }

    @Override
    public final Object get() {
        // A null TrackSelector passed to the second constructor also leaves this null, so get then
        // uses the tag switch with tag -1 and reaches the default branch with a null factory.
        if (enclosingActivity != null) {
            switch (kind) {
                case 0:
                    return ExoPlayer.Builder.llj(enclosingActivity);
                // Every kind other than 0 uses Ol.
                default:
                    return ExoPlayer.Builder.Ol(enclosingActivity);
            }
        }
        switch (tag) {
            case 0:
                return DefaultPreloadManager.Builder.Il(factory);
            case 1:
                return ExoPlayer.Builder.ll(factory);
            case 2:
                return ExoPlayer.Builder.II(factory);
            case 3:
                return ExoPlayer.Builder.lll(factory);
            // Tag 4 and above, and any negative tag, arrive here.
            default:
                return ExoPlayer.Builder.OI(factory);
        }
    }
}
