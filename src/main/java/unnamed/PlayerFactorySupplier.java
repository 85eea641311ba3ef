package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.base.Supplier;

/**
 * A {@link Supplier} that hands its {@link MediaSource.Factory} to one of
 * {@link ExoPlayer.Builder}'s helpers, chosen by type.
 */
public final class PlayerFactorySupplier implements Supplier {
  public final int type;
  public final MediaSource.Factory mediaSourceFactory;

  public PlayerFactorySupplier(
      MediaSource.Factory mediaSourceFactory, int type) {
    this.type = type;
    this.mediaSourceFactory = mediaSourceFactory;
  }

  @Override
  public final Object get() {
    // Types 0, 1 and 2 each pick a different helper; any other value falls to the default helper.
    // The same factory is passed on every call to get().
    switch (type) {
      default: return ExoPlayer.Builder.IO(mediaSourceFactory);
      case 0: return ExoPlayer.Builder.jI(mediaSourceFactory);
      case 1: return ExoPlayer.Builder.OO(mediaSourceFactory);
      case 2: return ExoPlayer.Builder.lj(mediaSourceFactory);
    }
  }
}
