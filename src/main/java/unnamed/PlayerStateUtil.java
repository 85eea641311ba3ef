package unnamed;

import androidx.media3.common.Player;

/** Player state utility class. */
public abstract class PlayerStateUtil {
  public static int getInitialPlayerState(Player player) {
    // This always returns 0 and never reads the player.
    return 0;
  }
}
