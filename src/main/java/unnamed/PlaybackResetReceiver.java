/*
 * On every broadcast it receives, the receiver does three things in order: it tells the player
 * activity to handle an OK action, marks audio as no longer paused, and refreshes the
 * picture-in-picture parameters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

public final class PlaybackResetReceiver extends BroadcastReceiver {
    public final PlayerActivity activity;

    public PlaybackResetReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Pattern pattern = PlayerActivity.SEASON_PATTERN;
        PlayerActivity activity = this.activity;
        activity.handleOk();
        activity.audioPaused = false;
        activity.updatePictureInPictureParams();
    }
}
