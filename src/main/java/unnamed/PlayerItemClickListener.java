/*
 * Handles item clicks on the player screen's browse lists, with the fixed kind choosing the list:
 * 0 for groups, 1 for favoriteItems, 2 for favorites2, and any other value for visibleChannels in
 * the grid. Together the branches walk a three-level drill-down held in AppState.currentCategory,
 * pendingCategory and fallbackCategory. The matching indices are selectedIndex, categoryIndex2,
 * lastCategory and channelIndex2 on the activity. A click at one level resets the deeper indices
 * to -1 and empties the deeper lists before filling the next one. Fetching is handed to
 * LoadCategoriesTask, PlaylistLoadTask or PlayerLoadTask, or posted as runnables on the views, so
 * the click itself only rearranges state and visibility. The grid branch ends either in playback
 * through playChannel or in the details panel for series tiles.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;

/** Click handler for the player's browse lists; kind selects which list it serves. */
public final class PlayerItemClickListener
implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Fixed at construction. Values 0, 1 and 2 each have their own case, and every other value
     * goes to the channel-grid branch.
     */
    public final int kind;
    /**
     * Activity whose lists, adapters, views and selection indices every branch reads and rewrites
     * directly.
     */
    public final PlayerActivity activity;


    public PlayerItemClickListener(PlayerActivity playerActivity, int kind) {
        this.kind = kind;
        this.activity = playerActivity;
    }

    /**
     * position indexes the list that kind selects, and id is not read. Android delivers item
     * clicks on the UI thread, so every view change here runs there directly.
     */
    @Override
    public final void onItemClick(final android.widget.AdapterView adapterView, final View view,
                                   final int position, long id) {
        switch (this.kind) {
            case 0: {
                final PlayerActivity playerActivity = this.activity;
                // A group row whose categoryId is -4 (the retry row) is not opened. Clicking it removes the row
                // and starts a category load for the active mode. Null and out-of-range rows fall
                // to the else branch.
                if (position >= 0 && position < playerActivity.groups.size() && playerActivity.groups.get(position) != null
                        && playerActivity.groups.get(position).categoryId == -4) {
                    playerActivity.groups.remove(position);
                    playerActivity.catAdapter.notifyDataSetChanged();
                    // The source list for the load follows activeMode: 0 uses pendingList, 1 uses
                    // downloadQueue, and any other mode uses vodList.
                    final int activeMode2 = playerActivity.activeMode;
                    ArrayList<CategoryItem> arrayList;
                    if (activeMode2 == 0) {
                        arrayList = AppState.pendingList;
                    } else if (activeMode2 == 1) {
                        arrayList = AppState.downloadQueue;
                    } else {
                        arrayList = AppState.vodList;
                    }
                    // The load starts only when knownIds.add reports that the collection changed,
                    // so a mode already recorded starts no second task, yet the toast below still
                    // shows.
                    if (playerActivity.knownIds.add(activeMode2)) {
                        new LoadCategoriesTask(
                            playerActivity, playerActivity.activeMode, arrayList
                        ).execute(new Void[0]);
                    }
                    Toast.makeText(playerActivity, R.string.cats_loading, 0).show();
                } else {
                    // Any other group click first hides the three lower views and empties
                    // favoriteItems, favorites2, visibleChannels and favorites. This keeps nothing
                    // from the previous group on screen while the new one is chosen.
                    playerActivity.categoryListView.setVisibility(View.GONE);
                    playerActivity.episodeList.setVisibility(View.GONE);
                    playerActivity.gridView.setVisibility(View.GONE);
                    playerActivity.favoriteItems.clear();
                    playerActivity.menuAdapter.notifyDataSetChanged();
                    playerActivity.favorites2.clear();
                    playerActivity.categoryAdapter.notifyDataSetChanged();
                    playerActivity.visibleChannels.clear();
                    playerActivity.favorites.clear();
                    playerActivity.channelAdapter2.notifyDataSetChanged();
                    playerActivity.viewMode = 0;
                    playerActivity.updateLayout();
                    // Only the group index is kept. The deeper indices drop to -1 and the three
                    // AppState levels to null, so resolveSelection below works from the group
                    // alone.
                    playerActivity.selectedIndex = position;
                    playerActivity.categoryIndex2 = -1;
                    playerActivity.lastCategory = -1;
                    playerActivity.channelIndex2 = -1;
                    AppState.currentCategory = null;
                    AppState.pendingCategory = null;
                    AppState.fallbackCategory = null;
                    // Positions 0 and 1 skip resolveSelection and category lookup. They show an
                    // empty grid, clear the search text and post PlayerLoadTask with kind 0 or 1,
                    // and the two branches differ only in that kind.
                    if (position == 0) {
                        playerActivity.visibleChannels.clear();
                        playerActivity.favorites.clear();
                        playerActivity.channelAdapter2.notifyDataSetChanged();
                        playerActivity.gridView.setVisibility(View.VISIBLE);
                        // searchBox may be null, and emptyText is hidden only when the box exists.
                        TextView textView = playerActivity.searchBox;
                        if (textView != null) {
                            textView.setText("");
                            playerActivity.emptyText.setVisibility(View.GONE);
                        }
                        // Posting puts the task on the grid's message queue, so it runs after the
                        // visibility and adapter changes above have been handled.
                        playerActivity.gridView.post(new PlayerLoadTask(this, 0));
                    } else if (position == 1) {
                        playerActivity.visibleChannels.clear();
                        playerActivity.favorites.clear();
                        playerActivity.channelAdapter2.notifyDataSetChanged();
                        playerActivity.gridView.setVisibility(View.VISIBLE);
                        TextView textView = playerActivity.searchBox;
                        if (textView != null) {
                            textView.setText("");
                            playerActivity.emptyText.setVisibility(View.GONE);
                        }
                        playerActivity.gridView.post(new PlayerLoadTask(this, 1));
                    } else {
                        // Only resolveSelection can restore AppState.currentCategory from the null
                        // set above. If it leaves it null, the click ends with every lower view
                        // hidden.
                        playerActivity.resolveSelection();
                        CategoryItem currentCategory = AppState.currentCategory;
                        if (currentCategory != null) {
                            // A category with id -3 starts PlaylistLoadTask with the loading bar
                            // shown and viewMode 1, and it also skips the catList width change at
                            // the end of the else branch.
                            if (currentCategory.categoryId == -3) {
                                playerActivity.gridView.setVisibility(View.VISIBLE);
                                playerActivity.viewMode = 1;
                                playerActivity.loadingBar.setVisibility(View.VISIBLE);
                                new PlaylistLoadTask(
                                    playerActivity, playerActivity.activeMode
                                ).execute(new Void[0]);
                            } else {
                                // Outside mode 2, a group with subcategories lists them in
                                // categoryListView. Mode 2 always falls to the grid, where
                                // subcategories become series tiles.
                                if (!currentCategory.subcategories.isEmpty()
                                        && playerActivity.activeMode != 2) {
                                    playerActivity.categoryListView.setVisibility(View.VISIBLE);
                                    playerActivity.favoriteItems.clear();
                                    playerActivity.favoriteItems.addAll(
                                        AppState.currentCategory.subcategories
                                    );
                                    playerActivity.menuAdapter.notifyDataSetChanged();
                                    playerActivity.categoryListView.smoothScrollToPositionFromTop(
                                        0, 0, 100
                                    );
                                    // categoryIndex2 -1 marks that no category in the new list has
                                    // been picked yet.
                                    playerActivity.categoryIndex2 = -1;
                                    playerActivity.categoryListView.setSelection(0);
                                    playerActivity.categoryListView.setItemChecked(-1, true);
                                    playerActivity.categoryListView.requestFocus();
                                } else {
                                    playerActivity.gridView.setVisibility(View.VISIBLE);
                                    playerActivity.visibleChannels.clear();
                                    playerActivity.favorites.clear();
                                    // Episodes the login catalogue kept in its file are read first.
                                    KidsCatalogHelper.loadChildrenFromFile(AppState.currentCategory);
                                    // The mode is checked after the file read above, because that
                                    // read can fill subcategories that were empty at the earlier
                                    // test.
                                    if (playerActivity.activeMode == 2
                                            && !AppState.currentCategory.subcategories.isEmpty()) {
                                        for (final CategoryItem categoryItem
                                                : AppState.currentCategory.subcategories) {
                                            // Each subcategory becomes a type-2 tile whose id and
                                            // categoryId both copy categoryId, so the grid branch
                                            // can match it back by id. For example, subcategory 57
                                            // becomes a tile with id 57, its filter as logo,
                                            // description as rating and sourceUrl as groupName.
                                            final ChannelItem channelItem = new ChannelItem();
                                            channelItem.id = categoryItem.categoryId;
                                            channelItem.name = categoryItem.name;
                                            channelItem.type = 2;
                                            channelItem.categoryId = categoryItem.categoryId;
                                            channelItem.logoUrl = categoryItem.filter;
                                            channelItem.rating = categoryItem.description;
                                            channelItem.groupName = categoryItem.sourceUrl;
                                            playerActivity.visibleChannels.add(channelItem);
                                            // Each tile goes into both visibleChannels and
                                            // favorites, so the two lists hold the same items in
                                            // the same order.
                                            playerActivity.favorites.add(channelItem);
                                        }
                                        PlayerActivity.refreshMatchFlags(playerActivity);
                                        playerActivity.channelAdapter2.notifyDataSetChanged();
                                        playerActivity.gridView.setSelection(0);
                                        playerActivity.gridView.post(new PlayerLoadTask(this, 2));
                                        playerActivity.viewMode = 1;
                                    } else if (AppState.currentCategory.videos.isEmpty()
                                            && AppState.currentCategory.subcategories.isEmpty()) {
                                        playerActivity.viewMode = 1;
                                        new PlayerLoadTask(playerActivity).execute(new String[0]);
                                    } else {
                                        // This branch lists the videos already held in the
                                        // category, with channelIndex2 reset so no tile counts as
                                        // chosen.
                                        playerActivity.viewMode = 1;
                                        playerActivity.visibleChannels.addAll(
                                            AppState.currentCategory.videos
                                        );
                                        PlayerActivity.resetBrowseList(playerActivity);
                                        playerActivity.channelAdapter2.notifyDataSetChanged();
                                        playerActivity.gridView.smoothScrollToPosition(0);
                                        playerActivity.channelIndex2 = -1;
                                        // videos can still be empty here when the file read added
                                        // subcategories outside mode 2. In that case no row is
                                        // selected.
                                        if (!AppState.currentCategory.videos.isEmpty()) {
                                            playerActivity.gridView.setSelection(0);
                                            playerActivity.gridView.setItemChecked(-1, true);
                                        }
                                        // The category is captured before the posted and started
                                        // tasks, so the mode-1 PlayerLoadTask with kind 2 works on
                                        // this category even if AppState changes later.
                                        final CategoryItem categoryItem
                                            = AppState.currentCategory;
                                        playerActivity.gridView.post(
                                            new PlayerLoadTask(this, 3)
                                        );
                                        if (playerActivity.activeMode == 1) {
                                            new PlayerLoadTask(
                                                playerActivity, categoryItem, 2
                                            ).execute(new String[0]);
                                        }
                                    }
                                }
                                // Every path after a category other than -3 sets catList to a
                                // third of the screen width, for example 1920 px wide gives 640
                                // px.
                                final android.view.ViewGroup.LayoutParams layoutParams
                                    = playerActivity.catList.getLayoutParams();
                                layoutParams.width = playerActivity.getResources()
                                    .getDisplayMetrics().widthPixels / 3;
                                playerActivity.catList.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                final PlayerActivity playerActivity = this.activity;
                // categoryIndex2 records the click before either path, including clicks past the
                // end of favoriteItems.
                playerActivity.categoryIndex2 = position;
                // In mode 2 an in-range item becomes pendingCategory directly. The grid and
                // episode list are hidden and emptied, and PlayerLoadTask with kind 0 loads that
                // category instead of the stored children being used.
                if (playerActivity.activeMode == 2
                        && position < playerActivity.favoriteItems.size()) {
                    final CategoryItem categoryItem
                        = AppState.pendingCategory = playerActivity.favoriteItems.get(position);
                    playerActivity.visibleChannels.clear();
                    playerActivity.favorites.clear();
                    playerActivity.channelAdapter2.notifyDataSetChanged();
                    playerActivity.gridView.setVisibility(View.GONE);
                    playerActivity.favorites2.clear();
                    playerActivity.categoryAdapter.notifyDataSetChanged();
                    playerActivity.episodeList.setVisibility(View.GONE);
                    new PlayerLoadTask(playerActivity, categoryItem, 0).execute(new String[0]);
                } else {
                    // Other modes clear the two deeper indices and let resolveSelection pick
                    // pendingCategory from categoryIndex2. If it leaves pendingCategory null,
                    // nothing else changes.
                    playerActivity.lastCategory = -1;
                    playerActivity.channelIndex2 = -1;
                    playerActivity.resolveSelection();
                    if (AppState.pendingCategory != null) {
                        playerActivity.episodeList.setVisibility(View.GONE);
                        playerActivity.gridView.setVisibility(View.GONE);
                        playerActivity.favorites2.clear();
                        playerActivity.categoryAdapter.notifyDataSetChanged();
                        playerActivity.visibleChannels.clear();
                        playerActivity.channelAdapter2.notifyDataSetChanged();
                        // The third level is cleared because the previous second-level choice no
                        // longer applies.
                        AppState.fallbackCategory = null;
                        // Subcategories take priority over videos. They go to episodeList with
                        // nothing checked, and a runnable posted on that list handles the rest.
                        if (!AppState.pendingCategory.subcategories.isEmpty()) {
                            playerActivity.favorites2.addAll(
                                AppState.pendingCategory.subcategories
                            );
                            playerActivity.categoryAdapter.notifyDataSetChanged();
                            playerActivity.episodeList.setVisibility(View.VISIBLE);
                            playerActivity.episodeList.smoothScrollToPosition(0);
                            playerActivity.lastCategory = -1;
                            playerActivity.episodeList.setSelection(0);
                            playerActivity.episodeList.setItemChecked(-1, true);
                            playerActivity.episodeList.post(new FocusRequestRunnable2(this, 0));
                        } else if (!AppState.pendingCategory.videos.isEmpty()) {
                            playerActivity.gridView.setVisibility(View.VISIBLE);
                            playerActivity.viewMode = 2;
                            playerActivity.updateLayout();
                            playerActivity.visibleChannels.addAll(
                                AppState.pendingCategory.videos
                            );
                            PlayerActivity.resetBrowseList(playerActivity);
                            PlayerActivity.refreshMatchFlags(playerActivity);
                            playerActivity.channelAdapter2.notifyDataSetChanged();
                            playerActivity.gridView.post(new FocusRequestRunnable2(this, 1));
                        } else {
                            // With neither subcategories nor videos, PlayerLoadTask built with
                            // only the activity fetches the content.
                            new PlayerLoadTask(playerActivity).execute(new String[0]);
                        }
                        final android.view.ViewGroup.LayoutParams layoutParams2
                            = playerActivity.catList.getLayoutParams();
                        // catList narrows to the image size plus 19 dp, rounded to whole pixels.
                        // For example, a 120 px dimension at density 2.0 gives 120 + 38 = 158 px.
                        final int round = Math.round(
                            playerActivity.getResources().getDimension(R.dimen.pop_item_image_size)
                                + playerActivity.getResources().getDisplayMetrics().density * 19.0f
                        );
                        layoutParams2.width = round;
                        playerActivity.catList.setLayoutParams(layoutParams2);
                    }
                }
                break;
            }
            case 2: {
                final PlayerActivity playerActivity = this.activity;
                // lastCategory records the click even when the position turns out to be out of
                // range.
                playerActivity.lastCategory = position;
                // In mode 2 an in-range row becomes fallbackCategory and is handed to showGroup
                // with viewMode 3. No grid filling happens here.
                if (playerActivity.activeMode == 2
                        && position < playerActivity.favorites2.size()) {
                    final CategoryItem categoryItem2
                        = AppState.fallbackCategory = playerActivity.favorites2.get(position);
                    playerActivity.viewMode = 3;
                    playerActivity.showGroup(categoryItem2, true);
                } else {
                    // Other modes map the row to pendingCategory.subcategories by the same index.
                    // This works because favorites2 was filled from that list in order, and the
                    // bounds check drops stale or out-of-range positions.
                    playerActivity.channelIndex2 = -1;
                    if (AppState.pendingCategory != null && playerActivity.lastCategory >= 0
                            && playerActivity.lastCategory
                                < AppState.pendingCategory.subcategories.size()) {
                        AppState.fallbackCategory = AppState.pendingCategory.subcategories.get(
                            playerActivity.lastCategory
                        );
                        playerActivity.gridView.setVisibility(View.VISIBLE);
                        playerActivity.updateLayout();
                        playerActivity.visibleChannels.clear();
                        playerActivity.channelAdapter2.notifyDataSetChanged();
                        // If the chosen subcategory has no videos, the grid stays shown but empty
                        // and nothing is posted.
                        if (!AppState.fallbackCategory.videos.isEmpty()) {
                            playerActivity.visibleChannels.addAll(
                                AppState.fallbackCategory.videos
                            );
                            PlayerActivity.resetBrowseList(playerActivity);
                            PlayerActivity.refreshMatchFlags(playerActivity);
                            playerActivity.channelAdapter2.notifyDataSetChanged();
                            playerActivity.gridView.post(
                                new ActionRunnable(this, 26)
                            );
                        }
                    }
                }
                break;
            }
            default: {
                final PlayerActivity playerActivity = this.activity;
                // channelIndex2 is updated before any check, so it changes even when the click
                // leads to no action.
                playerActivity.channelIndex2 = position;
                // Type 2 marks the series tiles built from subcategories. The bounds check keeps
                // an out-of-range position from reading the list.
                final boolean isSeriesItem = position >= 0 && position < playerActivity.visibleChannels.size()
                    && playerActivity.visibleChannels.get(position).type == 2;
                final int selectedIndex = playerActivity.selectedIndex;
                // Series tiles, and any tile outside groups 0 and 1, take the first path. Ordinary
                // tiles in groups 0 and 1 take the second path.
                if ((selectedIndex != 0 && selectedIndex != 1) || isSeriesItem) {
                    // A position out of range here is not a series, so it falls to the playback
                    // path below.
                    if (position < playerActivity.visibleChannels.size()
                            && playerActivity.visibleChannels.get(position).type == 2) {
                        final ChannelItem watchEntry2 = playerActivity.visibleChannels.get(position);
                        final CategoryItem currentCategory2 = AppState.currentCategory;
                        CategoryItem categoryItem3 = null;
                        // The tile id was copied from a subcategory's categoryId, so the first
                        // match in the current category's subcategories is the series the tile
                        // came from.
                        if (currentCategory2 != null) {
                            for (final CategoryItem item : currentCategory2.subcategories) {
                                if (item.categoryId == watchEntry2.id) {
                                    categoryItem3 = item;
                                    break;
                                }
                            }
                        }
                        CategoryItem categoryItem4 = categoryItem3;
                        // On a match with no current category, the owning VOD category becomes
                        // current and selectedIndex takes its position in groups. This happens
                        // only if groups holds it; for example, an owner at groups index 4 gives
                        // selectedIndex 4.
                        if (categoryItem3 == null) {
                            // Look the series up in every VOD category
                            final Iterator iterator2 = AppState.vodList.iterator();
                            while (iterator2.hasNext()) {
                                final CategoryItem item2 = (CategoryItem) iterator2.next();
                                // VOD entries that are null or have no subcategory list are
                                // skipped instead of throwing.
                                if (item2 == null || item2.subcategories == null) {
                                    continue;
                                }
                                for (final CategoryItem item3 : item2.subcategories) {
                                    if (item3.categoryId == watchEntry2.id) {
                                        categoryItem4 = item3;
                                        if (AppState.currentCategory == null) {
                                            final int index = playerActivity.groups.indexOf(item2);
                                            if (index >= 0) {
                                                AppState.currentCategory = item2;
                                                playerActivity.selectedIndex = index;
                                            }
                                        }
                                        break;
                                    }
                                }
                                // The outer loop stops at the first match, so the earliest VOD
                                // category in list order wins when ids repeat.
                                if (categoryItem4 != null) {
                                    break;
                                }
                            }
                        }
                        // If no series is found anywhere, the click changes nothing beyond
                        // channelIndex2.
                        if (categoryItem4 != null) {
                            // Episodes are grouped before the series becomes pendingCategory and
                            // is loaded below.
                            PlayerActivity.groupEpisodesBySeason(categoryItem4);
                            final CategoryItem pendingCategory2 = AppState.pendingCategory = categoryItem4;
                            final CategoryItem currentCategory3 = AppState.currentCategory;
                            int seriesIndex = -1;
                            if (currentCategory3 != null) {
                                seriesIndex = currentCategory3.subcategories.indexOf(pendingCategory2);
                            }
                            // categoryIndex2 is the series' place within the current category,
                            // falling back to the grid position. For example, a series third in
                            // subcategories gives 2.
                            playerActivity.categoryIndex2 = ((seriesIndex >= 0) ? seriesIndex : position);
                            playerActivity.viewMode = 2;
                            playerActivity.updateLayout();
                            playerActivity.visibleChannels.clear();
                            playerActivity.favorites.clear();
                            playerActivity.channelAdapter2.notifyDataSetChanged();
                            // The grid is emptied and the series is loaded with PlayerLoadTask
                            // kind 0, the same call the mode-2 category click uses.
                            new PlayerLoadTask(playerActivity, pendingCategory2, 0).execute(new String[0]);
                            // The details panel is created once on first use and then reused.
                            // Every series click overwrites its item, state, series and id fields.
                            if (playerActivity.detailsController == null) {
                                playerActivity.detailsController = new DetailsPanel(playerActivity, playerActivity.stallTask);
                            }
                            playerActivity.detailsItem = watchEntry2;
                            playerActivity.detailsState = 2;
                            final DetailsPanel detailsController = playerActivity.detailsController;
                            detailsController.isSeries = true;
                            detailsController.seriesInfo = pendingCategory2;
                            detailsController.itemId = pendingCategory2.categoryId;
                            // The overlay image is the series filter, then the tile logo, then a
                            // server path built from the id. For example, id 57 gives serverUrl +
                            // "/logo/cat/57".
                            String s;
                            if (pendingCategory2.filter != null && !pendingCategory2.filter.isEmpty()) {
                                s = pendingCategory2.filter;
                            }
                            else if (watchEntry2 != null && watchEntry2.logoUrl != null && !watchEntry2.logoUrl.isEmpty()) {
                                s = watchEntry2.logoUrl;
                            }
                            else {
                                s = AppState.serverUrl + "/logo/cat/" + pendingCategory2.categoryId;
                            }
                            detailsController.showOverlay(pendingCategory2.name, s);
                            detailsController.rebuildEpisodeList();
                            final int categoryId = pendingCategory2.categoryId;
                            // Metadata for the series is requested by id, with a MultiAdapter of
                            // kind 4 over the panel passed as the callback.
                            final MultiAdapter multiAdapter = new MultiAdapter(detailsController, 4);
                            MetadataLoader.loadMetadata(detailsController.activity, "serie", categoryId, multiAdapter);
                            playerActivity.setDescendantFocusLock(true);
                        }
                    } else {
                        // resolveSelection refreshes currentEntry2 for the clicked position. If
                        // mode, group or channel differ from what is playing, or there is no
                        // player, playback starts again; otherwise the same item is simply shown
                        // with its controls.
                        playerActivity.resolveSelection();
                        final int contentType = playerActivity.contentType;
                        final int activeMode = playerActivity.activeMode;
                        if (contentType != activeMode || playerActivity.categoryIndex != playerActivity.selectedIndex
                                || playerActivity.channelIndex != playerActivity.channelIndex2 || playerActivity.mediaPlayer == null) {
                            // A movie in mode 1 opens its details instead of playing, and the
                            // method returns before any resume bookkeeping.
                            if (activeMode == 1 && playerActivity.currentEntry2 != null) {
                                PlayerActivity.showMovieDetails(playerActivity, playerActivity.currentEntry2);
                                return;
                            }
                            if (activeMode == 0) {
                                playerActivity.pendingLiveSwitch = true;
                            }
                            // The resume position is looked up only for non-live modes and only
                            // when an entry was resolved. Live playback in mode 0 keeps its
                            // earlier resume values.
                            if (activeMode != 0 && playerActivity.currentEntry2 != null) {
                                final PlaybackProgressState watchEntry = AppState.getWatchEntry(activeMode, playerActivity.currentEntry2.id);
                                // position is used as the resume time. It is kept only above
                                // 5000 and when not nearly complete. Example: 4000 restarts from 0
                                // with lastChannelId -1.
                                if (watchEntry != null && watchEntry.position > 5000L && !watchEntry.isNearlyComplete()) {
                                    playerActivity.lastPlayTime = watchEntry.position;
                                    playerActivity.lastChannelId = playerActivity.currentEntry2.id;
                                } else {
                                    playerActivity.lastPlayTime = 0L;
                                    playerActivity.lastChannelId = -1;
                                }
                            }
                            playerActivity.playChannel(Boolean.TRUE);
                        } else {
                            playerActivity.exitFullscreen();
                            playerActivity.controlsLayout2.setVisibility(View.GONE);
                            playerActivity.setControlsVisibility(View.VISIBLE);
                            playerActivity.durationMs = playerActivity.getPlaybackTime();
                            // Re-clicking the item already loaded restarts it only when it is
                            // paused, using FALSE instead of the TRUE passed for a fresh start.
                            if (!playerActivity.mediaPlayer.isPlaying()) {
                                playerActivity.playChannel(Boolean.FALSE);
                            }
                        }
                    }
                } else if (position >= 0 && position < playerActivity.visibleChannels.size()) {
                    // The previous group index is kept to restore or record it after the indices
                    // below are overwritten.
                    int selectedIndex2 = playerActivity.selectedIndex;
                    final ChannelItem favoriteEntry = playerActivity.visibleChannels.get(position);
                    final PlaybackProgressState watchEntry3 = AppState.getWatchEntry(playerActivity.activeMode, favoriteEntry.id);
                    // findPosition gives group, category, subcategory and channel indices in that
                    // order. Without it, the watch entry's stored indices are used, and with
                    // neither the click stops here.
                    final int[] savedPosition = playerActivity.findPosition(favoriteEntry.id);
                    if (savedPosition != null) {
                        playerActivity.selectedIndex = savedPosition[0];
                        playerActivity.categoryIndex2 = savedPosition[1];
                        playerActivity.lastCategory = savedPosition[2];
                        playerActivity.channelIndex2 = savedPosition[3];
                    }
                    else {
                        if (watchEntry3 == null) {
                            return;
                        }
                        playerActivity.selectedIndex = watchEntry3.categoryIndex;
                        playerActivity.categoryIndex2 = watchEntry3.channelNumber;
                        playerActivity.lastCategory = watchEntry3.channelSubPosition;
                        playerActivity.channelIndex2 = watchEntry3.channelIndex;
                    }
                    final int activeMode2 = playerActivity.activeMode;
                    if (activeMode2 == 1) {
                        PlayerActivity.showMovieDetails(playerActivity, favoriteEntry);
                        return;
                    }
                    if (activeMode2 == 0) {
                        // Live mode keeps a copy of the clicked list along with the position and
                        // previous group, and pendingLiveSwitch tells the activity a live change
                        // is under way.
                        playerActivity.pendingGroups = new ArrayList(playerActivity.visibleChannels);
                        playerActivity.audioIndex = position;
                        playerActivity.previousGroupIndex = selectedIndex2;
                        // In favorites mode, clicking the channel already playing undoes that
                        // setup. It points the indices back at this list and shows the controls
                        // without restarting the stream.
                        if (playerActivity.favoritesMode && playerActivity.currentChannel != null
                                && playerActivity.currentChannel.id == favoriteEntry.id && playerActivity.mediaPlayer != null) {
                            playerActivity.pendingGroups = null;
                            playerActivity.selectedIndex = selectedIndex2;
                            playerActivity.categoryIndex2 = -1;
                            playerActivity.lastCategory = -1;
                            playerActivity.channelIndex2 = position;
                            playerActivity.exitFullscreen();
                            playerActivity.controlsLayout2.setVisibility(View.GONE);
                            playerActivity.setControlsVisibility(View.VISIBLE);
                            playerActivity.durationMs = playerActivity.getPlaybackTime();
                            return;
                        }
                        playerActivity.pendingLiveSwitch = true;
                    }
                    // Without a watch entry, lastPlayTime and lastChannelId keep whatever values
                    // they held before this click.
                    if (watchEntry3 != null) {
                        long lastPlayTime;
                        // The same resume rule as above applies. lastChannelId comes from
                        // channelId only when resuming.
                        if (watchEntry3.position > 5000L && !watchEntry3.isNearlyComplete()) {
                            lastPlayTime = watchEntry3.position;
                        } else {
                            lastPlayTime = 0L;
                        }
                        playerActivity.lastPlayTime = lastPlayTime;
                        playerActivity.lastChannelId = lastPlayTime > 0L ? watchEntry3.channelId : -1;
                    }
                    playerActivity.playChannel(Boolean.TRUE);
                    // Only live mode with a candidate list goes on past playback.
                    if (playerActivity.activeMode != 0 || playerActivity.candidateList == null) {
                        return;
                    }
                    int audioCount = playerActivity.audioCount;
                    // A non-negative audioCount moves the selection to group audioCount and
                    // channel candidateIndex. The three AppState levels and the deeper indices are
                    // then cleared so the browse state matches that group.
                    if (audioCount >= 0) {
                        playerActivity.selectedIndex = audioCount;
                        playerActivity.categoryIndex2 = -1;
                        playerActivity.lastCategory = -1;
                        playerActivity.channelIndex2 = playerActivity.candidateIndex;
                        AppState.currentCategory = null;
                        AppState.pendingCategory = null;
                        AppState.fallbackCategory = null;
                    }
                }
                break;
            }
        }
    }
}
