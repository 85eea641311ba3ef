package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

/**
 * Defers one of four SimpleBasePlayer calls chosen by type. Any type other than 0, 1 or 2 selects
 * Oll.
 */
public final class PlayerStateSupplier2 implements Supplier {
    /**
     * Type is the last constructor argument.
     */
    public PlayerStateSupplier2(SimpleBasePlayer.State state, boolean playWhenReady, int i) { this.type = i; this.state = state; this.playWhenReady = playWhenReady; }
    public final int type;
          public final SimpleBasePlayer.State state;
          public final boolean playWhenReady;
    @Override
    public final Object get() {
    switch (this.type) {
      case 0:
                return SimpleBasePlayer.jII(this.state, this.playWhenReady);
      case 1:
                return SimpleBasePlayer.jIl(this.state, this.playWhenReady);
      case 2:
                return SimpleBasePlayer.OlI(this.state, this.playWhenReady);
      default:
                return SimpleBasePlayer.Oll(this.state, this.playWhenReady);
    }
    }
}
