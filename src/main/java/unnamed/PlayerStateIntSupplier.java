package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

/**
 * Defers one of three SimpleBasePlayer calls with state and value. Kind is the last argument, and
 * any kind other than 0 or 1 selects ljI.
 */
public final class PlayerStateIntSupplier implements Supplier {
    public PlayerStateIntSupplier(SimpleBasePlayer.State state, int i, int i2) { this.kind = i2; this.state = state; this.value = i; }
    public final int kind;
          public final SimpleBasePlayer.State state;
          public final int value;
    @Override
    public final Object get() {
    switch (this.kind) {
      case 0:
                return SimpleBasePlayer.IjI(this.state, this.value);
      case 1:
                return SimpleBasePlayer.IlO(this.state, this.value);
      default:
                return SimpleBasePlayer.ljI(this.state, this.value);
    }
    }
}
