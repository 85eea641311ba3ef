/*
 * Key listener for a BrowseCard's buttons that moves focus between the primary button, the
 * favorite button and the player's channel grid. Left from the favorite button goes to the primary
 * button, and left from elsewhere goes to the grid with channelIndex2 reselected. Right from the
 * primary button goes to the favorite button while it is visible, and Back returns focus to the
 * grid. Up and down are swallowed, and all other keys are passed on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.valterel.code.PlayerActivity;

// D-pad navigation between a BrowseCard's buttons and the player's channel list.
public final class PlayerKeyListener implements View.OnKeyListener {
    public final BrowseCard holder;
    public final PlayerNavigator playerRef;

    public PlayerKeyListener(BrowseCard holder, PlayerNavigator playerRef) {
        this.holder = holder;
        this.playerRef = playerRef;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        BrowseCard holder = this.holder;
        holder.getClass();
        // Focus moves only on key down, but handled keys return true for both down and up, so
        // neither event goes on to default handling.
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;
        PlayerNavigator navigator = playerRef;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            View view = holder.primaryButton;
            View favoriteButton = holder.favoriteButton;
            switch (keyCode) {
                // 19 and 20 are DPAD_UP and DPAD_DOWN; they are consumed without moving focus, so
                // focus stays on the card.
                case 19:
                case 20:
                    break;
                // 21 is DPAD_LEFT.
                case 21:
                    if (isDown) {
                        if (v == favoriteButton) {
                            view.requestFocus();
                        } else {
                            PlayerActivity playerActivity = (PlayerActivity) navigator.activity;
                            playerActivity.gridView.requestFocus();
                            int selected = playerActivity.channelIndex2;
                            // The selection is restored only when channelIndex2 is inside the
                            // grid; for example -1, or 10 in a grid of 10, leaves it unchanged.
                            if (selected >= 0 && selected < playerActivity.gridView.getCount()) {
                                playerActivity.gridView.setSelection(playerActivity.channelIndex2);
                            }
                        }
                    }
                    return true;
                // 22 is DPAD_RIGHT; it acts only from the primary button and only while the
                // favorite button is VISIBLE (0).
                case 22:
                    if (isDown && v == view && favoriteButton.getVisibility() == 0) {
                        favoriteButton.requestFocus();
                    }
                    return true;
                default:
                    // Unhandled keys return false so the view's default handling still runs.
                    return false;
            }
            return true;
        }
        // Back moves focus on key up, and its key down is consumed too.
        if (!isDown) {
            PlayerActivity playerActivity = (PlayerActivity) navigator.activity;
            playerActivity.gridView.requestFocus();
            int selected = playerActivity.channelIndex2;
            if (selected >= 0 && selected < playerActivity.gridView.getCount()) {
                playerActivity.gridView.setSelection(playerActivity.channelIndex2);
            }
        }
        return true;
    }
}
