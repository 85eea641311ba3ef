/*
 * Media3 position supplier that reads the live Player on every get() instead of keeping a value.
 * Kind 0 gives the current position, 1 the buffered position, 2 the content position, 3 the
 * content buffered position, and any other value the total buffered duration.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

public final class PlayerPositionSupplier implements SimpleBasePlayer.PositionSupplier {
   public final int kind;
   public final Player player;

   public PlayerPositionSupplier(final Player player, final int kind) {
      this.kind = kind;
      this.player = player;
   }

   @Override
   public final long get() {
      switch (this.kind) {
         case 0: return this.player.getCurrentPosition();
         case 1: return this.player.getBufferedPosition();
         case 2: return this.player.getContentPosition();
         case 3: return this.player.getContentBufferedPosition();
         default: return this.player.getTotalBufferedDuration();
      }
   }
}
