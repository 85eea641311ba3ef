/*
 * Handles D-pad and Back presses for several views on the player screen, with index choosing the
 * behavior. 0 sends Down or Back to the channel grid, 1 drives catList, 2 handles only Back, 3
 * pages through categoryListView with wrap-around, and any other value moves within the channel
 * grid. Every branch acts only on ACTION_DOWN. The branches share the activity's channelIndex2,
 * selectedIndex and categoryIndex2, so a move made in one view sets where the next key press
 * starts. Returning true consumes the key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.valterel.code.PlayerActivity;

/** Helper class that listens to key events. */
public final class PlayerKeyListener3 
  implements View.OnKeyListener{
  
  public final PlayerActivity activity;
  public final int index;

  public PlayerKeyListener3(PlayerActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    PlayerActivity activity = (PlayerActivity) this.activity;
    switch(this.index) {
      case 0:
        // Only key presses act; the key-up returns false and is left to default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
          return false;
        }
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
            activity.gridView.requestFocus();
            if (activity.channelIndex2 < 0) {
              activity.channelIndex2 = 0;
            }
            activity.gridView.setSelection(activity.channelIndex2);
            return true;
          case KeyEvent.KEYCODE_BACK:
            activity.gridView.requestFocus();
            return true;
        }
        break;
      case 1:
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
          return false;
        }
        switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
            activity.handleBack();
              return true;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            // Left pages the selection up by the number of laid-out rows, with a minimum of 1.
            // With 5 rows shown, selectedIndex 12 becomes 7 and 3 becomes 0.
            int first = activity.catList.getFirstVisiblePosition();
            int count = Math.max(1, activity.catList.getChildCount());

            // When the first row is already visible nothing moves, but the key is still consumed
            // so focus stays in the list.
            if (first > 0) {
              activity.selectedIndex = Math.max(0, activity.selectedIndex - count);

              activity.catList.smoothScrollToPosition(activity.selectedIndex);
              activity.catList.setSelection(activity.selectedIndex);
              activity.catList.setItemChecked(activity.selectedIndex, true);
              return true;
            } else {
              // If already at top, do nothing (stay at activity)
              return true;
            }
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Right enters the grid only if the grid is shown and has channels, starting at its
            // first cell; the key is consumed either way.
            if (activity.gridView.getVisibility() == View.VISIBLE
                    && activity.gridView.getCount() > 0) {
              activity.channelIndex2 = 0; // Default to first channel
              activity.gridView.setSelection(0);
              activity.gridView.requestFocus();
            }
            return true;
        }
        break;
      case 2:
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          activity.handleBack();
          return true;
        }
        break;
      case 3:
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
            activity.handleBack();
            return true;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            // Page jump backwards with wrap-around
            int firstVisible = activity.categoryListView.getFirstVisiblePosition();
            int pageSize = activity.categoryListView.getChildCount();

            // Reset to edge if at top and page jump would go past beginning
            if (firstVisible <= pageSize) {
              // Reached when the first visible row is within one page of the top. For example,
              // with firstVisible 3 and 6 rows shown, index 0 wraps to the last category and any
              // other index jumps to 0.
              if (activity.categoryIndex2 == 0) {
                // Already at first category, jump to last
                activity.categoryIndex2 = activity.categoryListView.getCount() - 1;
              } else {
                // Reset to first category
                activity.categoryIndex2 = 0;
              }
              // Scroll to and select
              activity.categoryListView.smoothScrollToPosition(activity.categoryIndex2);
              activity.categoryListView.setSelection(activity.categoryIndex2);
              return true;
            }

            // Page jump: move back by visible page size
            int targetUp = firstVisible - pageSize;
            // Scroll target and selection move separately. With firstVisible 10, pageSize 5 and
            // categoryIndex2 12, the list scrolls toward row 5 and selects 7.
            activity.categoryIndex2 -= pageSize;
            activity.categoryListView.smoothScrollToPosition(targetUp);
            activity.categoryListView.setSelection(activity.categoryIndex2);
            return true;

          case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Page jump forwards with wrap-around
            int firstVisibleDown = activity.categoryListView.getFirstVisiblePosition();
            int pageSizeDown = activity.categoryListView.getChildCount();
            int targetDown = firstVisibleDown + pageSizeDown;

            // Reset to beginning if page jump would go past end of list
            if (targetDown >= activity.categoryListView.getCount()) {
              // Reached when the next page starts past the end. With 20 categories,
              // firstVisibleDown 15 and 6 rows shown, targetDown is 21, so index 19 wraps to 0 and
              // any other index jumps to 19.
              if (activity.categoryIndex2 == activity.categoryListView.getCount() - 1) {
                // Already at last category, jump to first
                activity.categoryIndex2 = 0;
              } else {
                // Reset to last category
                activity.categoryIndex2 = activity.categoryListView.getCount() - 1;
              }
              // Scroll to and select
              activity.categoryListView.smoothScrollToPosition(activity.categoryIndex2);
              activity.categoryListView.setSelection(activity.categoryIndex2);
              return true;
            }

            // Page jump: move forward by visible page size
            activity.categoryIndex2 += pageSizeDown;
            // The selection can still overshoot when targetDown is in range. With count 20,
            // pageSizeDown 6 and categoryIndex2 16, the index becomes 22, which is clamped to 19,
            // and the scroll then targets 19.
            if (activity.categoryIndex2 >= activity.categoryListView.getCount()) {
              activity.categoryIndex2 = activity.categoryListView.getCount() - 1;
              activity.categoryListView.smoothScrollToPosition(activity.categoryIndex2);
            } else {
              activity.categoryListView.smoothScrollToPosition(targetDown);
            }
            activity.categoryListView.setSelection(activity.categoryIndex2);
            return true;
        }
        break;
      default:
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
           return false;
        }
        int col = activity.gridView.getNumColumns();
        // GridView.getNumColumns returns AUTO_FIT (-1) until the columns are measured. The
        // fallback of 1 column when activeMode is 0, and 6 otherwise, keeps the row steps and the
        // modulo from using zero.
        if (col <= 0) {
          col = (activity.activeMode == 0) ? 1 : 6;
        }
        int total = activity.gridView.getCount();
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_UP:
            if (activity.channelIndex2 < 0) {
              activity.channelIndex2 = 0;
            }
            // Up moves one row when not in the first row; with 6 columns, 8 becomes 2. From the
            // first row, focus goes to the search box if it is visible.
            if (activity.channelIndex2 >= col) {
              activity.channelIndex2 -= col;
              activity.gridView.setSelection(activity.channelIndex2);
              return true;
            }
            View searchBox = (View) activity.searchBox;
            if (searchBox != null && searchBox.getVisibility() == View.VISIBLE) {
              activity.searchBox.setFocusable(true);
              activity.searchBox.setFocusableInTouchMode(true);
              activity.searchBox.requestFocus();
            }
            return true;
          case KeyEvent.KEYCODE_DPAD_DOWN:
            if (activity.channelIndex2 < 0) {
              activity.channelIndex2 = 0;
            }
            // Down moves only if the cell one row below exists. With 6 columns and 20 items, 13
            // becomes 19 while 14 stays put.
            if (activity.channelIndex2 + col < total) {
              activity.channelIndex2 += col;
              activity.gridView.setSelection(activity.channelIndex2);
            }
            return true;
          case KeyEvent.KEYCODE_DPAD_LEFT:
            if (activity.channelIndex2 < 0) {
              activity.channelIndex2 = 0;
            }
            // Left steps within a row. From the first column, where the index divides evenly by
            // col, focus moves to catList.
            if (activity.channelIndex2 % col != 0) {
              activity.channelIndex2--;
              activity.gridView.setSelection(activity.channelIndex2);
              return true;
            } else {
              activity.catList.requestFocus();
              return true;
            }
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (activity.channelIndex2 < 0) {
              activity.channelIndex2 = 0;
            }
            // Right steps within a row unless the index is in the last column or is the last item;
            // with 6 columns, 5 and 11 are row ends.
            if (activity.channelIndex2 % col != col - 1 && activity.channelIndex2 < total - 1) {
              activity.channelIndex2++;
              activity.gridView.setSelection(activity.channelIndex2);
              return true;
            } else {
              // At end of row, move to info buttons
              BrowseCard info = activity.epgInfo;
              // Focus moves only if the card is flagged visible, holds an item and its root is
              // shown; otherwise the key is still consumed.
              if (info != null && info.visible && info.currentItem != null
                  && info.root.getVisibility() == View.VISIBLE) {
                info.primaryButton.requestFocus();
              }
              return true;
            }
          case KeyEvent.KEYCODE_BACK:
            activity.handleBack();
            return true;
        }
        break;
    }
    return false;
  }
}
