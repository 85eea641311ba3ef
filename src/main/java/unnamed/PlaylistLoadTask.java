/*
 * Loads the children of each category on a worker thread and shows them in PlayerActivity as they
 * arrive. The categories come from AppState.downloadQueue when mode is 1 and from AppState.vodList
 * otherwise. doInBackground appends subcategories (mode 2) or videos (other modes) to this task's
 * own lists and publishes progress after each category. On the main thread, refreshList rebuilds
 * the activity's visibleChannels and favorites from those lists. Each list is synchronized on
 * itself because the worker appends while the main thread reads.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;

public final class PlaylistLoadTask extends AsyncTask<Void, Integer, Boolean> {
    public final PlayerActivity activity;
    /**
     * Accumulates videos in every mode except 2.
     */
    public final ArrayList<ChannelItem> firstList = new ArrayList<>();
    /**
     * Accumulates subcategories in mode 2.
     */
    public final ArrayList<CategoryItem> secondList = new ArrayList<>();
    public final ArrayList<CategoryItem> sourceList;
    /**
     * Makes the first-selection block in refreshList run only once per task.
     */
    public boolean selectionApplied = false;
          public final int mode;

    public PlaylistLoadTask(PlayerActivity activity, int i) {
        this.activity = activity;
        this.mode = i;
        this.sourceList = i == 1 ? AppState.downloadQueue : AppState.vodList;
    }

          @Override
          public final Boolean doInBackground(Void... _ignored) {
        int loaded = 0;
        // Iterates a copy, so changes made elsewhere to the shared source list during the load
        // cannot break this loop.
        for (CategoryItem category : new ArrayList<>(sourceList)) {
            // Null categories and ids of zero or below are skipped but still counted in the
            // progress value.
            if (category != null && category.categoryId > 0) {
                // On failure, waits 500 ms and tries once more. The second result is ignored, and
                // whatever children the category then holds are added anyway.
                if (!PlayerActivity.loadChildren(activity, category, mode)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignored) {
                    }
                    PlayerActivity.loadChildren(activity, category, mode);
                }

                if (mode == 2) {
                    synchronized (secondList) {
                        secondList.addAll(category.subcategories);
                    }
                } else {
                    synchronized (firstList) {
                        firstList.addAll(category.videos);
                    }
                }
            }

            // The value is the number of entries handled so far, but onProgressUpdate ignores it
            // and refreshes everything.
            publishProgress(++loaded);
        }
        // Always TRUE, so onPostExecute never sees a failure result.
        return Boolean.TRUE;
    }

    @Override public final void onPostExecute(Boolean result) {
        activity.loadingBar.setVisibility(View.GONE);
        refreshList();
        // Skipped if the activity is closing or another mode is active. Otherwise an empty list
        // after the final refresh shows the load-failed toast.
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.activeMode == mode) {
            if (activity.visibleChannels.isEmpty()) {
                Toast.makeText(activity, activity.getString(R.string.content_load_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override public final void onProgressUpdate(Integer... values) {
        refreshList();
    }

    public final void refreshList() {
        // Returns early if the activity is going away or the user switched mode, so a stale task
        // never overwrites another mode's list.
        if (activity.isFinishing() || activity.isDestroyed() || activity.activeMode != mode) {
            return;
        }
        // Clears and then refills from the complete accumulated list each time, so repeated
        // progress calls do not duplicate items.
        activity.visibleChannels.clear();
        activity.favorites.clear();
        if (mode == 2) {
            synchronized (secondList) {
                for (CategoryItem category : secondList) {
                    // Each subcategory is wrapped as a type-2 ChannelItem. The categoryId serves
                    // as both id and categoryId, filter becomes logoUrl, description becomes
                    // rating and sourceUrl becomes groupName.
                    ChannelItem channel = new ChannelItem();
                    channel.id = category.categoryId;
                    channel.name = category.name;
                    channel.type = 2;
                    channel.categoryId = category.categoryId;
                    channel.logoUrl = category.filter;
                    channel.rating = category.description;
                    channel.groupName = category.sourceUrl;
                    channel.posterUrl = "";
                    activity.visibleChannels.add(channel);
                    activity.favorites.add(channel);
                }
            }
        } else {
            synchronized (firstList) {
                activity.visibleChannels.addAll(firstList);
                activity.favorites.addAll(firstList);
            }
        }
        // Runs after both lists are filled, so the layout, the match flags and the adapter all see
        // the new items.
        activity.updateLayout();
        PlayerActivity.refreshMatchFlags(activity);
        activity.channelAdapter2.notifyDataSetChanged();
        // The first refresh that has items shows the grid, selects index 0 and posts
        // ActionRunnable(this, 28) to the grid.
        if (!activity.visibleChannels.isEmpty() && !selectionApplied) {
            selectionApplied = true;
            activity.gridView.setVisibility(View.VISIBLE);
            activity.gridView.setSelection(0);
            activity.gridView.setItemChecked(-1, true);
            activity.gridView.post(new ActionRunnable(this, 28));
        }
    }
}
