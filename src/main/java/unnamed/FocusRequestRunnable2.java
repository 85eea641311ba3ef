/*
 * When run, moves focus on the player screen: index 0 focuses the episode list, and any other
 * index focuses the channel grid and selects its first cell if it has any.
 */
package unnamed;

import com.valterel.code.PlayerActivity;

/** Helper class to request focus on a view. */
public final class FocusRequestRunnable2 implements Runnable {
  
  public final PlayerItemClickListener viewHolder;
  public final int index;

  public FocusRequestRunnable2(PlayerItemClickListener holder, int index) {
    this.index = index;
    this.viewHolder = holder;
  }

  @Override
  public final void run() {
    switch (index) {
      case 0:
        viewHolder.activity.episodeList.requestFocus();
        break;
      default:
        PlayerActivity activity = viewHolder.activity;
        activity.gridView.requestFocus();
        // The count check skips setSelection(0) on an empty grid.
        if (activity.gridView.getCount() > 0) {
          activity.gridView.setSelection(0);
        }
        break;
    }
  }
}
