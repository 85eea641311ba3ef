package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.valterel.code.PlayerActivity;

/**
 * Key listener for the player view. Every key press restarts the controls auto-hide timer.
 */
public final class PlayerKeyListener2 implements View.OnKeyListener {

    public final PlayerActivity activity;

    public PlayerKeyListener2(final PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the key event for the player.
     */
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Removing before posting keeps a single pending hide task, so the 7000 ms countdown
        // restarts from this press. Only ACTION_DOWN is consumed; the matching key-up returns
        // false.
        PlayerActivity playerActivity = activity;

        // Check if the event is ACTION_DOWN (keyEvent.getAction() == 0)
        if (keyEvent.getAction() == 0) {
            // Reset hide timer
            playerActivity.mainHandler.removeCallbacks(playerActivity.hideControlsTask);
            playerActivity.mainHandler.postDelayed(playerActivity.hideControlsTask, 7000L);

            // Check if keyCode is KEYCODE_BACK (4), KEYCODE_DPAD_LEFT (21), or KEYCODE_DPAD_RIGHT (22)
            if (keyCode == 4 || keyCode == 21 || keyCode == 22) {
                // Hide overlay
                playerActivity.hideOverlay();
                // Show controls
                playerActivity.setControlsVisibility(View.VISIBLE);
                // Return true to indicate event handled
                return true;
            }
        }
        // Return false for other events
        return false;
    }
}
