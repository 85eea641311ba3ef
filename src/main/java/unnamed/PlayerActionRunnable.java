/*
 * Bundles one player UI action with its arguments so it can run later as a Runnable. The action
 * code picks what run does with target, index and value. Target must be a PlayerActivity for codes
 * 0 to 4 and a DetailsPanel for any other code.
 */
package unnamed;

import android.widget.ListView;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

// --- PlayerActionRunnable.java ---
public final class PlayerActionRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final int index;
    public final int value;

    /**
     * The parameter order differs from the field order: action is passed last.
     */
    public PlayerActionRunnable(Object target, int index, int value, int action) {
        this.action = action;
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        int index = this.index;
        int value = this.value;
        Object target = this.target;
        switch (action) {
            // Selects and checks the category row, then calls the click listener directly with a
            // null view and index as both position and id, so it runs as if the row were tapped
            // before scrollToChannel receives value. Code 2 repeats these steps exactly.
            case 0: {
                PlayerActivity playerActivity = (PlayerActivity) target;
                ListView catList = playerActivity.catList;
                int categoryIdx = index;
                catList.setSelection(categoryIdx);
                playerActivity.catList.setItemChecked(categoryIdx, true);
                playerActivity.catItemListener.onItemClick(playerActivity.catList, null, categoryIdx, categoryIdx);
                playerActivity.scrollToChannel(value, 0);
                return;
            }
            case 1: {
                Pattern pattern = PlayerActivity.SEASON_PATTERN;
                PlayerActivity playerActivity = (PlayerActivity) target;
                // Codes 1 and 3 add one to value before passing it on, so value 0 arrives as 1.
                playerActivity.refreshChannelList(index, value + 1);
                return;
            }
            case 2: {
                PlayerActivity playerActivity = (PlayerActivity) target;
                ListView catList = playerActivity.catList;
                int categoryIdx = index;
                catList.setSelection(categoryIdx);
                playerActivity.catList.setItemChecked(categoryIdx, true);
                playerActivity.catItemListener.onItemClick(playerActivity.catList, null, categoryIdx, categoryIdx);
                playerActivity.scrollToChannel(value, 0);
                return;
            }
            case 3: {
                Pattern pattern = PlayerActivity.SEASON_PATTERN;
                PlayerActivity playerActivity = (PlayerActivity) target;
                playerActivity.scrollToChannel(index, value + 1);
                return;
            }
            case 4: {
                PlayerActivity playerActivity = (PlayerActivity) target;
                ListView episodeList = playerActivity.episodeList;
                int episodeIdx = index;
                episodeList.setSelection(episodeIdx);
                playerActivity.episodeList.setItemChecked(episodeIdx, true);
                // The same sequence as code 0, applied to the episode list with keyTask as the
                // click listener.
                playerActivity.keyTask.onItemClick(playerActivity.episodeList, null, episodeIdx, episodeIdx);
                playerActivity.scrollToChannel(value, 0);
                return;
            }
            default:
                DetailsPanel panel = (DetailsPanel) target;
                // Passes index and value to playItemAt together with 0L.
                panel.playerHolder.playItemAt(index, value, 0L);
                return;

        }
    }
}
