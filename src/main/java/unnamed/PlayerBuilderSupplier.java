package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

import com.google.common.base.Supplier;

/**
 * Provides a Supplier instance for the DefaultPreloadManager/ExoPlayer.Builder constructors.
 */
public final class PlayerBuilderSupplier implements Supplier {
    public final RenderersFactory factory;
    public final int tag;

    public PlayerBuilderSupplier(RenderersFactory factory, int tag) {
        this.tag = tag;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        // Tag 0 feeds the DefaultPreloadManager.Builder helper. Tags 1 to 3 and any other tag feed
        // ExoPlayer.Builder helpers. Nothing is cached, so each get() calls the helper again.
        switch (tag) {
            case 0:
                return DefaultPreloadManager.Builder.Il(factory);
            case 1:
                return ExoPlayer.Builder.ll(factory);
            case 2:
                return ExoPlayer.Builder.II(factory);
            case 3:
                return ExoPlayer.Builder.lll(factory);
            default:
                return ExoPlayer.Builder.OI(factory);
        }
    }
}
