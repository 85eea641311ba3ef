package com.valterel.code;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import com.galaxy8k.iptv.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.CategoryListAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelListAdapter;
import unnamed.ClickAction;
import unnamed.ClickActionInt;
import unnamed.ClickActionObj;
import unnamed.DelayedTask;
import unnamed.DetailsPanel;
import unnamed.KidsCatalogHelper;
import unnamed.LoadCategoriesTask;
import unnamed.MultiTaskRunnable2;
import unnamed.PlaybackListener;
import unnamed.PlaybackProgressState;
import unnamed.PlaybackResetReceiver;
import unnamed.SearchAndEpgTask;

@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {
    public int selectedIndex;
    public ChannelListAdapter channelAdapter;
    public ListView sideList;
    public ListView categoryListView;
    public ImageView logoImage;
    public ImageView thumbnailView;
    public int lastPosition;
    public int channelIndex;
    public PlaybackResetReceiver overlayHelper;
    public GestureDetector gestureDetector;
    public CategoryItem currentGroup;
    public LinearLayout controlsBar;
    public TextView leftControl;
    public TextView searchResultsView;
    public TextView backToSeasonsView;
    public TextView clockText2;
    public CategoryListAdapter menuAdapter;
    public ProgressBar bufferBar;
    public ListView catList;
    public ListView episodeList;
    public LibVLC libVlc;
    public CategoryListAdapter catAdapter;
    public DetailsPanel detailsController;
    public ChannelListAdapter channelAdapter2;
    public GridView gridView;
    public CategoryListAdapter categoryAdapter;
    public LinearLayout controlsLayout2;
    public FrameLayout playerFrame;
    public View overlayView;
    public SurfaceView videoSurface2;
    public SimpleDateFormat timeFormat;
    public LinearLayout bottomBar2;
    public TextView durationView;
    public final ArrayList groups = new ArrayList<>();
    public final ArrayList favoriteItems = new ArrayList<>();
    public final ArrayList favorites = new ArrayList<>();
    public final ArrayList history2 = new ArrayList<>();
    public boolean controlsLocked = false;
    public final ArrayList favorites2 = new ArrayList<>();
    public final ArrayList visibleChannels = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DelayedTask hideControlsTask = new DelayedTask(this, 9);
    public int viewMode = 0;
    public long lastPlayTime = 0L;
    public int categoryIndex = -1;
    public int subcategoryIndex = -1;
    public int activeMode = -1;
    public boolean restoredFromHistory = false;
    public int restoredChnId = -1;
    public boolean isFullscreen = false;
    public String pendingPlayUrl2 = null;
    public int initialVodId = -1;
    public boolean isPreviewMode = false;
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer = null;
    public boolean favoriteMode = false;
    public int savedFocusability = -1;
    public final HashSet knownIds = new HashSet<>();

    /**
     * Looks up a stream by id and returns null when nothing matches. Type 2 first tries the series
     * that owns the id, after loading that series' children from file. If that fails, or for any
     * other type, it scans the cache for the type: 0 is pendingList, 1 is downloadQueue, anything
     * else is vodList. Each scan goes three levels deep: category videos, subcategory videos, then
     * season videos.
     */
    public static ChannelItem findStream(int type, int channelId) {

if (type == 2) {
            CategoryItem subcategory = findCategory(channelId);
            if (subcategory != null && subcategory.session != null) {
KidsCatalogHelper.loadChildrenFromFile(subcategory);
for (ChannelItem video : (ArrayList<ChannelItem>) subcategory.videos) if (video.id == channelId) return video;

                for (CategoryItem season : (ArrayList<CategoryItem>) subcategory.subcategories)
for (ChannelItem video : (ArrayList<ChannelItem>) season.videos)
if (video.id == channelId) return video;
            }
        }

List<CategoryItem> categoryCache = type == 0 ? AppState.pendingList : type == 1 ? AppState.downloadQueue : AppState.vodList;
for (CategoryItem category : categoryCache) {
for (ChannelItem video : (ArrayList<ChannelItem>) category.videos) if (video.id == channelId) return video;

            for (CategoryItem subcategory : (ArrayList<CategoryItem>) category.subcategories) {
for (ChannelItem video : (ArrayList<ChannelItem>) subcategory.videos) if (video.id == channelId) return video;

           for (CategoryItem season : (ArrayList<CategoryItem>) subcategory.subcategories)
for (ChannelItem video : (ArrayList<ChannelItem>) season.videos)
if (video.id == channelId) return video;
            }
        }

return null;
    }

    /**
     * Returns the series-level subcategory under vodList, never the season, even when the id is
     * found in a season. A positive canonical id is matched by categoryId first. If that finds
     * nothing, every subcategory is scanned by video id.
     */
    public static CategoryItem findCategory(int channelId) {

int canonicalId = KidsCatalogHelper.findChannelOffset(channelId);
if (canonicalId > 0) {
            for (CategoryItem parent : (ArrayList<CategoryItem>) AppState.vodList)
for (CategoryItem candidate : (ArrayList<CategoryItem>) parent.subcategories)
if (candidate.categoryId == canonicalId) return candidate;

        }

for (CategoryItem parent : (ArrayList<CategoryItem>) AppState.vodList)
for (CategoryItem candidate : (ArrayList<CategoryItem>) parent.subcategories) {
for (ChannelItem video : (ArrayList<ChannelItem>) candidate.videos)
if (video.id == channelId) return candidate;

             for (CategoryItem season : (ArrayList<CategoryItem>) candidate.subcategories)
for (ChannelItem video : (ArrayList<ChannelItem>) season.videos)
if (video.id == channelId) return candidate;
            }

return null;
    }

    public static void applySearchFilter(PlayerActivity activity, String query) {
        ArrayList visible = activity.visibleChannels;
        visible.clear();
        if (query.isEmpty()) {
            // An empty query restores the full group list that showGroup keeps in favorites.
            visible.addAll(activity.favorites);
            View view = activity.searchResultsView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            String lowerQuery = query.toLowerCase();
            boolean xtream = AppState.isXtreamMode();
            ArrayList history = activity.history2;
            // A remote search starts only in Xtream mode, in mode 1, with no history results, and
            // for queries of at least 2 characters. It is started while the local filter below
            // still runs.
            if (xtream && activity.activeMode == 1 && history.isEmpty() && query.length() >= 2) {
                new SearchAndEpgTask(activity, query).execute();
            }
            List source = history.isEmpty() ? activity.buildChannelList() : history;
            // Iterates over a copy, so changes to the source during the loop do not affect this
            // pass.
            for (Object element : new ArrayList(source)) {
                ChannelItem item = (ChannelItem) element;
                String name = item.name;
                // Case-insensitive substring match. Items with a null name never match.
                if (name != null && name.toLowerCase().contains(lowerQuery)) {
                    visible.add(item);
                }
            }
            int size = visible.size();
            TextView view = activity.searchResultsView;
            if (view != null) {
                view.setText(activity.getString(R.string.search_results, String.valueOf(size)));
                float density = activity.getResources().getDisplayMetrics().density;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(density * 10.0F);
                // green badge when something matched, red when nothing did
                drawable.setColor(size > 0 ? 0x3300C853 : 0x33FF1744);
                activity.searchResultsView.setTextColor(size > 0 ? 0xFF69F0AE : 0xFFFF6B6B);
                activity.searchResultsView.setBackground(drawable);
                activity.searchResultsView.setVisibility(View.VISIBLE);
            }
        }
        activity.updateLayout();
        activity.channelAdapter2.notifyDataSetChanged();
        // Selection resets to the top only when there are results. An empty result leaves the grid
        // as it was.
        if (!visible.isEmpty()) {
            activity.gridView.setVisibility(View.VISIBLE);
            activity.gridView.setSelection(0);
        }
    }

    public static boolean loadCategoryItems(PlayerActivity activity, CategoryItem category, int type) {
        // Any existing videos or subcategories count as already loaded, so nothing is fetched
        // again.
        if (category.videos.isEmpty() && category.subcategories.isEmpty()) {
            try {
                String json;
                if (AppState.isXtreamMode()) {
                    // In Xtream mode, movies are fetched per category. Series come from one list
                    // that covers every category.
                    if (type == 1) {
                        json = ApiClient.fetchCategoryList(category.categoryId, "movies_list", "catid");
                    } else {
                        json = ApiClient.fetchList("series_list");
                    }
                } else {
                    json = KidsCatalogHelper.readText(AppState.categoryPath(category.categoryId));
                }
                if (json != null && !json.isEmpty()) {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject entry = array.getJSONObject(i);
                        int id;
                        // The short key "I" wins. Otherwise id, then stream_id, then series_id. An
                        // id of 0 means the entry is dropped.
                        if (entry.has("I")) {
                            id = entry.optInt("I", 0);
                        } else {
                            id = readIntOrDefault(entry, "id",
                                    entry.optInt("stream_id", entry.optInt("series_id", 0)));
                        }
                        if (id != 0) {
                            // the series list holds every category, so entries of other categories are skipped
                            if (AppState.isXtreamMode() && type == 2) {
                                int catId = readIntOrDefault(entry, "catid", -1);
                                // Entries without a catid (read as -1) are kept.
                                if (catId >= 0 && catId != category.categoryId) {
                                    continue;
                                }
                            }
                            String name = entry.optString("N",
                                    entry.optString("nm",
                                    entry.optString("name",
                                    entry.optString("stream_display_name", entry.optString("title", "")))));
                            if (type == 2) {
                                CategoryItem series = new CategoryItem();
                                series.categoryId = id;
                                series.name = name;
                                series.type = 2;
                                series.year = entry.optString("Y",
                                        entry.optString("year", entry.optString("releaseDate", "")));
                                series.genre = entry.optString("G", entry.optString("genre", ""));
                                series.icon = entry.optString("category_icon",
                                        entry.optString("icon", entry.optString("stream_icon", "")));
                                category.subcategories.add(series);
                            } else {
                                ChannelItem item = new ChannelItem();
                                item.id = id;
                                item.name = name;
                                item.type = 1;
                                item.year = entry.optString("Y", entry.optString("year", ""));
                                item.genre = entry.optString("G", entry.optString("genre", ""));
                                item.extension = entry.optString("container_extension", item.extension);
                                item.url = entry.optString("stream_url", "");
                                item.icon = entry.optString("stream_icon", entry.optString("icon", ""));
                                category.videos.add(item);
                            }
                        }
                    }
                    if (!category.videos.isEmpty()) {
                        return true;
                    }
                    if (!category.subcategories.isEmpty()) {
                        return true;
                    }
                }
            } catch (Exception e) {}
            // Also reached when the response is empty or yields no usable entries.
            return false;
        }
        return true;
    }

    /**
     * The category icon only fills an item icon that is empty. An item icon that is already set is
     * never replaced.
     */
    public static void copyIcon(ChannelItem sT, CategoryItem c2) {
        String categoryIcon = c2.icon;
        if (categoryIcon != null && !categoryIcon.isEmpty()) {
            if (sT.icon == null || sT.icon.isEmpty()) sT.icon = c2.icon;
        } else if (sT.icon == null || sT.icon.isEmpty()) {
            // no icon anywhere: remember the category instead
            sT.categoryId = c2.categoryId;
        }
    }

    public static boolean isWeakNetwork() {
        SharedPreferences prefs = AppState.prefs;
        if (prefs == null) return false;
        // "on" and "off" force the result. Any other value, including the default "auto", uses the
        // stored auto flag. Without prefs the network counts as not weak.
        String mode = prefs.getString("net_mode", "auto");
        if ("on".equals(mode))  return true;
        if ("off".equals(mode)) return false;

        return AppState.prefs.getBoolean("net_weak_auto", false);
    }

    public final boolean isPreviewAttached() {
return controlsBar != null && controlsBar.getParent() != null;
    }

    public final boolean isPlayerActive() {
        return detailsController != null && detailsController.isOverlayShowing();
    }

    public final boolean isInPipMode() {
// isInPictureInPictureMode exists only from API 24.
return Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode();
    }

public final void updateLayout() {
boolean isLiveMode = (activeMode == 0);
        boolean isSeriesDrillDown = (activeMode == 2)
                && (viewMode >= 2);
        // Spacing is 2 dp in pixels, e.g. a density of 2.0 gives 4 px.
        int curve = (int)(2 * getResources().getDisplayMetrics().density);
        // Live channels and series drill-down (viewMode 2 or higher) use a single-column list.
        // Everything else uses a 6-column grid.
        int cols = (isLiveMode || isSeriesDrillDown) ? 1 : 6;
        setGridColumns(cols);
// Series and favorite display modes are reset on every layout update.
if (channelAdapter2 != null) channelAdapter2.seriesMode = false;
favoriteMode = false;
gridView.setVerticalSpacing(curve);
gridView.setHorizontalSpacing((isLiveMode || isSeriesDrillDown) ? 0 : curve);
// The back-to-seasons control appears only at viewMode 3.
if (backToSeasonsView != null)  backToSeasonsView.setVisibility(viewMode == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns {group, subcategory, season, item} indexes into groups, with -1 for levels the item
     * does not sit under, or null when not found. Both passes start at index 2 because setListMode
     * always puts the favorites and history groups at 0 and 1. They skip the "all" group (-3),
     * which is only added for modes 1 and 2 outside kids mode.
     */
    public final int[] findPosition(int streamId) {

int streamCatId = KidsCatalogHelper.findChannelOffset(streamId);
if (streamCatId > 0) {
for (int i = 2; i < groups.size(); i++) {
CategoryItem g = (CategoryItem) groups.get(i);
if (g == null || g.categoryId == -3) continue;
            for (int si = 0; si < g.subcategories.size(); si++) {
CategoryItem sub = (CategoryItem) g.subcategories.get(si);
if (sub.categoryId != streamCatId) continue;
// Episodes are grouped into seasons before searching, so the season index returned matches the
// lists shown to the user.
groupEpisodesBySeason(sub);
for (int ei = 0; ei < sub.videos.size(); ei++)
                    if (((ChannelItem) sub.videos.get(ei)).id == streamId) return new int[]{i, si, -1, ei};

                for (int k2 = 0; k2 < sub.subcategories.size(); k2++) {
                    List l2 = ((CategoryItem) sub.subcategories.get(k2)).videos;
                    for (int l2i = 0; l2i < l2.size(); l2i++)
                        if (((ChannelItem) l2.get(l2i)).id == streamId) return new int[]{i, si, k2, l2i};

                }
}
}
}
for (int i = 2; i < groups.size(); i++) {
CategoryItem g = (CategoryItem) groups.get(i);
if (g == null || g.categoryId == -3) continue;
for (int j = 0; j < g.videos.size(); j++)
if (((ChannelItem) g.videos.get(j)).id == streamId) return new int[]{i, -1, -1, j};

                for (int k = 0; k < g.subcategories.size(); k++) {
CategoryItem sub = (CategoryItem) g.subcategories.get(k);
// Grouping is only done for the subcategory that holds the id in its flat video list. Other
// subcategories are left untouched.
for (ChannelItem s2 : (ArrayList<ChannelItem>) sub.videos) if (s2.id == streamId) {
groupEpisodesBySeason(sub);
break;}

                    for (int l = 0; l < sub.videos.size(); l++) {
if (((ChannelItem) sub.videos.get(l)).id == streamId) return new int[]{i, k, -1, l};
                    }
for (int j2 = 0; j2 < sub.subcategories.size(); j2++) {
                        List l = ((CategoryItem) sub.subcategories.get(j2)).videos;
                        for (int li = 0; li < l.size(); li++)
                            if (((ChannelItem) l.get(li)).id == streamId) return new int[]{i, k, j2, li};

                    }
}
}

return null;
    }

    /**
     * dp is the display density factor, e.g. 2.0 gives 36 px horizontal and 20 px vertical padding
     * and a 24 px corner radius.
     */
    public final TextView createButton(float dp, boolean isGhost, Runnable onClick) {
        TextView btn = new TextView(this);
        btn.setTextColor(0xFFFFFFFF);
btn.setTextSize(16);
btn.setTypeface(Typeface.DEFAULT_BOLD);
        int px = (int)(18 * dp), py = (int)(10 * dp);
        btn.setPadding(px, py, px, py);
        btn.setFocusable(true); btn.setClickable(true);

        GradientDrawable bgNormal = new GradientDrawable();
        bgNormal.setColor(isGhost ? 0xFF33445A : 0xFF2A3540);
        bgNormal.setCornerRadius(12 * dp);

        GradientDrawable bgFocus = new GradientDrawable();
        bgFocus.setColor(0xFF2979FF);
        bgFocus.setCornerRadius(12 * dp);
bgFocus.setStroke((int)(2 * dp), 0xFFFFFFFF);

        // StateListDrawable uses the first matching state set. The empty default must stay last,
        // or it would hide the focus and pressed looks.
        StateListDrawable sel = new StateListDrawable();
        sel.addState(new int[]{android.R.attr.state_focused}, bgFocus);
        sel.addState(new int[]{android.R.attr.state_pressed}, bgFocus);
        sel.addState(new int[]{}, bgNormal);
        btn.setBackground(sel);
btn.setOnClickListener(new ClickAction(4, onClick));

        return btn;
    }

    public final void setDescendantFocusLock(boolean lock) {
	    if (controlsLayout2 == null) return;
    if (lock) {
		    // The original value is saved only once, so a second lock does not overwrite it with
		    // FOCUS_BLOCK_DESCENDANTS.
		    if (savedFocusability < 0) {
			    savedFocusability = controlsLayout2.getDescendantFocusability();
		    }
		    // Focus is read before blocking so it can be checked against the locked layout.
		    View cur = getCurrentFocus();
		    controlsLayout2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    // Focus is cleared only when it sits inside the locked layout. Focus elsewhere is kept.
    if (cur != null && cur != controlsLayout2) {
			    ViewParent p = cur.getParent();
while (p != null) {
				    if (p == controlsLayout2) {
					    cur.clearFocus();
					    break;
				    }
				    p = p.getParent();
			    }
		    }
	    } else {
		    // Unlock does nothing unless a lock saved a value, and resets the marker to -1
		    // afterwards.
		    if (savedFocusability >= 0) {
			    controlsLayout2.setDescendantFocusability(savedFocusability);
			    savedFocusability = -1;
		    }
	    }
    }

    public final void showGroup(CategoryItem group, boolean focusFirst) {
updateLayout();
visibleChannels.clear();
// favorites keeps the unfiltered group contents so that clearing the search can restore them.
favorites.clear();

for (ChannelItem s : (ArrayList<ChannelItem>) group.videos) {
            // The favorite flag is refreshed from AppState every time a group is shown.
            s.favorite = AppState.isFavorite(activeMode, s.id);
visibleChannels.add(s);
            favorites.add(s);
        }

channelAdapter2.notifyDataSetChanged();
if (!visibleChannels.isEmpty()) {
gridView.setVisibility(View.VISIBLE);
		    gridView.setSelection(0);
if (focusFirst) {
			    gridView.post(new DelayedTask(this, 11));
		    }
        }
    }

    public final boolean isMediaPlaying() {
try {
// Any player exception counts as not playing.
return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception eSafe) { return false; }
}

    public final void setListMode(int mode) {

activeMode = mode;
		if (catAdapter != null) catAdapter.selectedPosition = mode;
groups.clear();
favoriteItems.clear();
if (menuAdapter != null) menuAdapter.notifyDataSetChanged();
if (categoryListView != null) categoryListView.setVisibility(View.GONE);
if (episodeList != null) { favorites2.clear(); if (categoryAdapter != null) categoryAdapter.notifyDataSetChanged(); episodeList.setVisibility(View.GONE); }

if (visibleChannels != null) {

            visibleChannels.clear();
favorites.clear();
}
if (channelAdapter2 != null) channelAdapter2.notifyDataSetChanged();
if (gridView != null) gridView.setVisibility(View.GONE);
AppState.currentCategory = null;
AppState.pendingCategory = null;
AppState.fallbackCategory    = null;
viewMode = 0;
controlsLocked = false;
history2.clear();

// Index 0 is always the favorites group (-1) and index 1 the history group (-2). Other code skips
// these by index.
CategoryItem favGroup = new CategoryItem();
favGroup.categoryId = -1;
favGroup.name = getString(KidsCatalogHelper.isKidsModeOn() ? R.string.kids_list_title : R.string.fav_title);
favGroup.type = 0;
groups.add(favGroup);

CategoryItem historyGroup = new CategoryItem();
historyGroup.categoryId = -2;
historyGroup.name = getString(R.string.history_title);
historyGroup.type = 0;
groups.add(historyGroup);

// 0 is live (pendingList), 1 is downloadQueue, anything else is vodList. findStream uses the same
// mapping.
ArrayList list = mode == 0  ? AppState.pendingList :
                       mode == 1 ? AppState.downloadQueue : AppState.vodList;

if ((mode == 1 || mode == 2) && !KidsCatalogHelper.isKidsModeOn()) {
		    CategoryItem allGroup = new CategoryItem();
allGroup.categoryId = -3;
allGroup.name = getString(R.string.all_title);
allGroup.type = mode;
groups.add(allGroup);
        }

if (!list.isEmpty()) {

            // The shared list stays locked while it is sorted, filtered and copied into groups.
            synchronized (list) {
groups.addAll(filterByFavorites(AppState.sortCategories(mode, list), mode));
            }
catAdapter.notifyDataSetChanged();
scrollToPendingItem();
selectPendingChannel();
if (AppState.isXtreamMode())
                refreshChannelList(mode, 0);
        } else {
catAdapter.notifyDataSetChanged();

            // load the categories of each mode only once
            if (knownIds.add(mode))
                new LoadCategoriesTask(this, mode, list).execute();

        }
catList.setVisibility(View.VISIBLE);
categoryListView.setVisibility(View.GONE);
episodeList.setVisibility(View.GONE);
gridView.setVisibility(View.GONE);
favoriteItems.clear();
menuAdapter.notifyDataSetChanged();
favorites2.clear();
categoryAdapter.notifyDataSetChanged();
visibleChannels.clear();
favorites.clear();
channelAdapter2.notifyDataSetChanged();
selectedIndex = -1;
catList.setSelection(0);
catList.setItemChecked(-1, true);
catList.requestFocus();
bottomBar2.setVisibility(View.VISIBLE);
controlsLayout2.setVisibility(View.VISIBLE);

// Restore paths are tried in priority order and only the first that applies runs. Each flag is
// cleared before its task is posted, so a later call does not repeat it.
boolean restore = restoredFromHistory;
if (restore && restoredChnId > 0) {
			restoredFromHistory = false;
int cwId = restoredChnId;
restoredChnId = -1;
final PlaybackProgressState cw = AppState.getWatchEntry(activeMode, cwId);
			if (cw == null) {
				// Nothing is saved for this id, so the generic restore task runs instead.
				catList.post(new DelayedTask(this, 19));
return;
			}
if (activeMode == 1) {
				initialVodId = cwId;
selectPendingChannel();
return;
			}

if (activeMode == 0) {

				CategoryItem found = null;
// Live restore: find the source category holding the channel, then its row in groups by
// categoryId. The restore gives up silently if either lookup fails.
for (CategoryItem g2 : (ArrayList<CategoryItem>) AppState.pendingList) {
					if (g2 == null || g2.videos == null) continue;
for (ChannelItem s2 : (ArrayList<ChannelItem>) g2.videos) {
if (s2 != null && s2.id == cwId) {found = g2; break;}
					}
if (found != null) break;
				}
if (found == null) return;
int fi2 = -1;
for (int ni = 0; ni < groups.size(); ni++) {
					if (groups.get(ni) != null && ((CategoryItem) groups.get(ni)).categoryId == found.categoryId) {fi2 = ni; break;}
				}
if (fi2 < 0) return;
				// Posting defers the click until this method returns and the list has processed
				// its data change.
				catList.post(new ClickActionInt(this, fi2, cwId, 2));
return;
			}
// Saved positions are recomputed because the group order can change between sessions. Only the
// group index is bounds-checked below, and the item index from findPosition is not stored.
int[] position = findPosition(cw.streamId);
if (position != null) {
				cw.groupPosition = position[0];
				cw.subPosition = position[1];
				cw.seasonPosition = position[2];
			}
int targetFi = cw.groupPosition;

if (targetFi >= 0 && targetFi < groups.size()) {
			catList.post(new ClickActionObj(this, cw.groupPosition, cw, 0));
}
return;
		}

if (restore) {
			restoredFromHistory = false;
			catList.post(new DelayedTask(this, 12));
return;
		}

if (isFullscreen) {
			isFullscreen = false;
			catList.post(new DelayedTask(this, 13));
return;
		}
final String urlP2 = pendingPlayUrl2;
		if (urlP2 != null) {
			pendingPlayUrl2 = null;
			catList.post(new MultiTaskRunnable2(0, this, urlP2));
}
	}

}
