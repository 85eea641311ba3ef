/*
 * Toggles playback on a touch of the player view. On a down event, a playing player is paused, a
 * paused one is resumed, and any other non-null player restarts the channel. Every touch event is
 * consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valterel.code.PlayerActivity;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerTouchListener2 implements View.OnTouchListener {
    public final PlayerActivity playerActivity;

    public PlayerTouchListener2(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PlayerActivity playerActivity = this.playerActivity;
        // Action 0 is MotionEvent.ACTION_DOWN; move and up events do nothing but still return
        // true.
        if (motionEvent.getAction() == 0) {
            MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                if (playerActivity.mediaPlayer != null) {
                    // State 4 is paused
                    if (playerActivity.mediaPlayer.getPlayerState() == 4) {
                        playerActivity.resumePlayback();
                    } else {
                        // Reached for any state other than paused, such as stopped or ended; when
                        // mediaPlayer is null, nothing happens at all.
                        playerActivity.playChannel(false);
                    }
                }
            } else {
                playerActivity.pausePlayback();
            }
        }
        return true;
    }
}
