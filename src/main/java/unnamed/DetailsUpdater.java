/*
 * Applies one action, chosen by mode, to the item the details panel currently shows. Mode 0 flips
 * the item's favourite flag and stores or deletes its saved data. It then copies the new flag onto
 * matching entries in the favourites and visible-channel lists, refreshes the adapters and
 * relabels the my-list button. Mode 1 toggles kids-list membership and relabels that button. Every
 * other mode seeks the player back to position 0. The item and state are read from the activity
 * when run() executes, not when the runnable is built.
 */
package unnamed;

import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.Iterator;

public final class DetailsUpdater implements Runnable {
    public final int mode;
    public final DetailsPanel holder;

    public DetailsUpdater(DetailsPanel holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DetailsPanel detailsPanel = this.holder;
                TextView textView = detailsPanel.myListButton;
                // Assumes the panel's player holder belongs to a PlayerActivity. Any other
                // activity type throws ClassCastException.
                PlayerActivity playerActivity = (PlayerActivity) detailsPanel.playerHolder.activity;
                ChannelItem channelItem = playerActivity.detailsItem;
                boolean toggleFavorite;
                // With no item shown, nothing is stored or refreshed and the button falls back to
                // the add label.
                if (channelItem == null) {
                    toggleFavorite = false;
                } else {
                    // The result is taken as the new state: true saves the item's data, false
                    // removes it, and the same value picks the button label.
                    toggleFavorite = AppState.toggleFavorite(playerActivity.detailsState, channelItem.id);
                    channelItem.favorite = toggleFavorite;
                    if (toggleFavorite) {
                        AppState.saveFavoriteData(playerActivity.detailsState, channelItem);
                    } else {
                        AppState.removeFavoriteData(playerActivity.detailsState, channelItem.id);
                    }
                    // Entries are matched by id, not by reference, so every copy of the item in
                    // either list gets the flag, duplicates included.
                    Iterator<ChannelItem> iterator = playerActivity.favorites.iterator();
                    while (iterator.hasNext()) {
                        ChannelItem next = iterator.next();
                        if (next.id == channelItem.id) {
                            next.favorite = toggleFavorite;
                        }
                    }
                    Iterator<ChannelItem> iterator2 = playerActivity.visibleChannels.iterator();
                    while (iterator2.hasNext()) {
                        ChannelItem next2 = iterator2.next();
                        if (next2.id == channelItem.id) {
                            next2.favorite = toggleFavorite;
                        }
                    }
                    playerActivity.channelAdapter2.notifyDataSetChanged();
                    CategoryListAdapter categoryListAdapter = playerActivity.catAdapter;
                    // The category adapter may be absent. When present, its selection is set to
                    // the activity's active mode before it redraws.
                    if (categoryListAdapter != null) {
                        categoryListAdapter.selectedPosition = playerActivity.activeMode;
                        categoryListAdapter.notifyDataSetChanged();
                    }
                }
                textView.setText(detailsPanel.activity.getString(toggleFavorite ? R.string.details_mylist_on : R.string.details_mylist_add));
                return;
            case 1:
                DetailsPanel detailsPanel2 = this.holder;
                TextView textView2 = detailsPanel2.kidsListButton;
                PlayerActivity playerActivity2 = (PlayerActivity) detailsPanel2.playerHolder.activity;
                ChannelItem channelItem2 = playerActivity2.detailsItem;
                // Adds or removes the item; toggleKidsItem returns the new state. With no item
                // shown, nothing is toggled and the button shows the add label.
                boolean inKidsList = channelItem2 != null && KidsCatalogHelper.toggleKidsItem(playerActivity2.detailsState, channelItem2);
                textView2.setText(detailsPanel2.activity.getString(inKidsList ? R.string.kids_in_list : R.string.kids_add_item));
                return;
            // Modes 2 and above, and negative modes, all restart playback from the start.
            case 2:
                this.holder.playerHolder.seekToPosition(0L);
                return;
            default:
                this.holder.playerHolder.seekToPosition(0L);
                return;
        }
    }
}
