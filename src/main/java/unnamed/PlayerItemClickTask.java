/*
 * Runnable posted for PlayerActivity that replays a selection and then scrolls. The kind picks the
 * branch: kind 0 clicks a row of the category list, kind 1 clicks a grid cell and then locates the
 * item's group, and any other kind only calls scrollToItem with the next position. The second
 * constructor always sets kind 2, so it lands in the default branch.
 */
package unnamed;

import android.widget.GridView;
import android.widget.ListView;

import com.valterel.code.PlayerActivity;

import java.util.Iterator;
import java.util.regex.Pattern;

public final class PlayerItemClickTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;
                    public final PlaybackProgressState item;
    public final int position;
    @Override
    public final void run() {
    PlaybackProgressState item = this.item;
    switch (this.kind) {
      case 0:
        {
          // Selects and checks the row before invoking catItemListener directly with a null view,
          // passing position as both the position and the id, so the listener sees the same state
          // a touch would leave; it then scrolls to item from index 0.
          ListView listView = this.activity.catList;
          int position = this.position;
          listView.setSelection(position);
          PlayerActivity playerActivity = this.activity;
          playerActivity.catList.setItemChecked(position, true);
          playerActivity.catItemListener.onItemClick(playerActivity.catList, null, position, position);
          playerActivity.scrollToItem(item, 0);
          break;
        }
      case 1:
        {
          GridView gridView = this.activity.gridView;
          int position2 = this.position;
          gridView.setSelection(position2);
          PlayerActivity playerActivity2 = this.activity;
          playerActivity2.gridView.setItemChecked(position2, true);
          // Same click replay on the grid through chnItemListener, before the group lookup below.
          playerActivity2.chnItemListener.onItemClick(playerActivity2.gridView, null, position2, position2);
          // Finds the first subcategory whose videos hold a channel with id equal to
          // item.channelId.
          CategoryItem categoryItem = AppState.pendingCategory;
          int i = item.channelId;
          // Stays -1 unless a subcategory contains the channel.
          int i2 = -1;
          if (categoryItem != null) {
            groups:
            for (int i3 = 0; i3 < categoryItem.subcategories.size(); i3++) {
              Iterator it = ((CategoryItem) categoryItem.subcategories.get(i3)).videos.iterator();
              while (true) {
                if (it.hasNext()) {
                  if (((ChannelItem) it.next()).id == i) {
                    i2 = i3;
                    // The labelled break leaves both loops, so the first matching subcategory
                    // wins.
                    break groups;
                  }
                } else {
                  // The plain break leaves only the iterator loop and moves on to the next
                  // subcategory.
                  break;
                }
              }
            }
          }
          // Falls back to item.channelSubPosition when nothing matched or pendingCategory is null. Example:
          // a match in subcategory 2 calls scrollToGroup(2, ...), while a negative fallback calls
          // scrollToChannel.
          if (i2 < 0) {
            i2 = item.channelSubPosition;
          }
          // With no match and channelSubPosition 5, this calls scrollToGroup(5, channelId, 0);
          // with channelSubPosition -1 it calls scrollToChannel(channelId, 0) instead.
          if (i2 >= 0) {
            playerActivity2.scrollToGroup(i2, item.channelId, 0);
            break;
          } else {
            playerActivity2.scrollToChannel(item.channelId, 0);
            break;
          }
        }
      default:
                        Pattern pattern = PlayerActivity.SEASON_PATTERN;
                        // Passes position + 1: a task built with position 3 asks for 4.
                        this.activity.scrollToItem(item, this.position + 1);
    }
    }
    /**
     * The last argument becomes kind, and i2 is the list or grid position.
     */
    public PlayerItemClickTask(PlayerActivity playerActivity, int i2, PlaybackProgressState playbackProgressState, int i) { this.kind = i; this.activity = playerActivity; this.position = i2; this.item = playbackProgressState; }
    public PlayerItemClickTask(PlayerActivity playerActivity, PlaybackProgressState item, int pos) { this.kind = 2; this.activity = playerActivity; this.item = item; this.position = pos; }
}
