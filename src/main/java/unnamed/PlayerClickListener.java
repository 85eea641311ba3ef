/*
 * Handles clicks on a BrowseCard inside PlayerActivity, reached through the PlayerNavigator's
 * activity. Both branches do nothing while the card has no current item. Kind 0 either leaves
 * fullscreen and records the playback time when favorites mode has a player, or selects the card's
 * channel through the grid's item listener. The other branch toggles the favorite at the card's
 * position and then refreshes the card's label.
 */
package unnamed;

import android.view.View;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

/**
 * Click listener for a BrowseCard's buttons: plays the card's channel (kind 0)
 * or toggles its favorite state.
 */
public final class PlayerClickListener implements View.OnClickListener {

    /**
     * 0 selects the play action; any other value selects the favorite toggle.
     */
    public final int kind;

    public final BrowseCard holder;

    /**
     * Its activity must be a PlayerActivity, or the casts in onClick throw.
     */
    public final PlayerNavigator playerRef;

    public PlayerClickListener(BrowseCard holder, PlayerNavigator playerRef, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.playerRef = playerRef;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BrowseCard holder = this.holder;
                // An unbound card ignores the click.
                if (holder.currentItem != null) {
                    PlayerNavigator navigator = playerRef;
                    int cardPosition = holder.position;
                    PlayerActivity activity = (PlayerActivity) navigator.activity;
                    if (activity.favoritesMode && activity.mediaPlayer != null) {
                        activity.exitFullscreen();
                        // 8 is View.GONE, hiding the second controls layout while the main
                        // controls are shown.
                        activity.controlsLayout2.setVisibility(8);
                        activity.setControlsVisibility(0);
                        // Stores the current playback time in durationMs.
                        activity.durationMs = activity.getPlaybackTime();
                    } else {
                        // Positions outside visibleChannels are ignored; with 5 channels, position
                        // 5 does nothing.
                        if (cardPosition >= 0 && cardPosition < activity.visibleChannels.size()) {
                            activity.channelIndex2 = cardPosition;
                            // Acts as if grid item cardPosition was clicked, passing no view and
                            // the position as the id.
                            activity.chnItemListener.onItemClick(activity.gridView, null, cardPosition, cardPosition);
                        }
                    }
                }
                break;
            default:
                BrowseCard card = this.holder;
                if (card.currentItem != null) {
                    int position = card.position;
                    playerRef.getClass();
                    Pattern pattern = PlayerActivity.SEASON_PATTERN;
                    ((PlayerActivity) playerRef.activity).toggleFavorite(position);
                    // Refreshing after the toggle makes the label show the new favorite state.
                    card.updateFavoriteLabel();
                }
                break;
        }
    }
}
