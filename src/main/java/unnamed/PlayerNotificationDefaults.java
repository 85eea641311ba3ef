/*
 * Supplies a null sub text for any adapter and player, so no sub text is set.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerNotificationManager;

public abstract class PlayerNotificationDefaults {
    public static CharSequence getSubText(PlayerNotificationManager.MediaDescriptionAdapter adapter, Player player) {
        return null;
    }
}
