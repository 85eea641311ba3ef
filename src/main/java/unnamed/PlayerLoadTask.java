/*
 * A background loader and a UI callback in one class, with the role chosen by the constructor.
 * Tasks built with a mode run as an AsyncTask. doInBackground fetches JSON from the server or
 * Xtream API and fills the shared CategoryItem in group with channels, episodes, seasons or
 * series. onPostExecute then pushes that group into the activity's lists, adapters and focus on
 * the UI thread. Instances built from a PlayerItemClickListener are posted as Runnables and fill
 * the grid with favorites or watch history, selected by kind. Both paths read and write AppState
 * and public PlayerActivity fields directly.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

// AsyncTask loading series episodes (mode 0), category contents (mode 1) or VOD details (other modes) in the background
public final class PlayerLoadTask extends AsyncTask<String, Void, Boolean> implements Runnable {
    /**
     * Chooses the doInBackground and onPostExecute branch. 0 loads a series, 1 loads the current
     * category, and any other value enriches VOD items outside Xtream mode.
     */
    public final int mode;
    public final PlayerActivity activity;
    /**
     * Not final because loadSheet3 replaces it with AppState.currentCategory. It is written on the
     * background thread and read afterwards in onPostExecute.
     */
    public CategoryItem group;
    /**
     * Selects the run() branch. The AsyncTask constructors set -1, which would fall to the default
     * branch.
     */
    public final int kind;
    /**
     * run() reads listener.activity in every branch, so only instances made by the listener
     * constructor may be run.
     */
    public final PlayerItemClickListener listener;

    public PlayerLoadTask(final PlayerActivity activity, final CategoryItem group, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.group = group;
        this.kind = -1;
        this.listener = null;
    }

    /**
     * The group starts null; loadSheet3 takes it from AppState.currentCategory during the
     * background run.
     */
    public PlayerLoadTask(final PlayerActivity activity) {
        this.mode = 1;
        this.activity = activity;
        this.group = null;
        this.kind = -1;
        this.listener = null;
    }

    /**
     * Adds details to videos already in the group, matched by id, from the VOD detail list of the
     * category. It returns true once the array parses, even if no item matched. It returns false
     * for a null or empty response or for a parse error.
     */
    private boolean loadSheet2(final String... array) {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppState.baseUrl);
        sb.append("/android/vod?cat=");
        sb.append(this.group.categoryId);
        sb.append("&hash=");
        sb.append(AppState.hash);
        final String fetchWithRetry = KidsCatalogHelper.fetchWithRetry(sb.toString());
        final boolean b = false;
        if (fetchWithRetry != null && !fetchWithRetry.isEmpty()) {
            try {
                final JSONArray jsonArray = new JSONArray(fetchWithRetry);
                // Each entry may use short keys ("I", "Y", "G") or long ones ("id", "year",
                // "genre"), and the short key wins. For example, {"I":42,"Y":"2019"} sets rating
                // "2019" on the video whose id is 42.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int n;
                    if (jsonObject.has("I")) {
                        n = jsonObject.getInt("I");
                    }
                    else if (jsonObject.has("id")) {
                        n = jsonObject.getInt("id");
                    }
                    else {
                        n = 0;
                    }
                    // Entries without a usable id (0) cannot match any video and are skipped.
                    if (n != 0) {
                        // The scan does not stop at the first match, so every video sharing the id
                        // receives the same details.
                        for (int j = 0; j < this.group.videos.size(); ++j) {
                            final ChannelItem channelItem = (ChannelItem) this.group.videos.get(j);
                            if (channelItem.id == n) {
                                if (jsonObject.has("Y")) {
                                    channelItem.rating = jsonObject.getString("Y");
                                }
                                else if (jsonObject.has("year")) {
                                    channelItem.rating = jsonObject.getString("year");
                                }
                                if (jsonObject.has("G")) {
                                    // The genre is copied into both groupName and info.
                                    channelItem.groupName = jsonObject.getString("G");
                                    channelItem.info = channelItem.groupName;
                                }
                                else if (jsonObject.has("genre")) {
                                    channelItem.groupName = jsonObject.getString("genre");
                                    channelItem.info = channelItem.groupName;
                                }
                                if (jsonObject.has("actor")) {
                                    channelItem.streamUrl = jsonObject.getString("actor");
                                }
                                if (jsonObject.has("plot")) {
                                    channelItem.url = jsonObject.getString("plot");
                                }
                                if (jsonObject.has("director")) {
                                    jsonObject.getString("director");
                                }
                                if (jsonObject.has("age")) {
                                    jsonObject.getInt("age");
                                }
                            }
                        }
                    }
                }
                return true;
            }
            catch (final Exception ex) {
                return false;
            }
        }
        return b;
    }

    private boolean loadSheet3(final String... array) {
        // resolveSelection runs first so that AppState.currentCategory reflects the current
        // selection before it is read.
        this.activity.resolveSelection();
        this.group = AppState.currentCategory;
        final CategoryItem group = this.group;
        boolean b = true;
        // A group that already has videos or subcategories counts as loaded and is not fetched
        // again. Only an empty group reaches the network branches below.
        if (group == null) {
            b = false;
        }
        else if (!group.videos.isEmpty()) {
            b = true;
        }
        else if (!this.group.subcategories.isEmpty()) {
            b = true;
        }
        else if (AppState.isXtreamMode() && this.activity.activeMode == 0 && !this.activity.channelsLoaded) {
            PlayerActivity.attachJsonItems(0, ApiClient.fetchCached("channels"), AppState.pendingList);
            this.activity.channelsLoaded = true;
        }
        else if (AppState.isXtreamMode() && this.activity.activeMode == 2 && !this.activity.categoriesLoaded) {
            PlayerActivity.attachJsonItems(2, ApiClient.fetchCached("series_list"), AppState.vodList);
            this.activity.categoriesLoaded = true;
        }
        else {
            String buildVodUrl;
            // The Xtream API returns the body directly; only movies are requested per category
            // (catid), while live and series use whole cached lists. The non-Xtream branch builds
            // a URL and fetches it with retry, and any active mode other than 0, 1 or 2 fails at
            // once.
            if (AppState.isXtreamMode()) {
                final int activeMode = this.activity.activeMode;
                String fetchCached;
                if (activeMode == 0) {
                    fetchCached = ApiClient.fetchCached("channels");
                }
                else if (activeMode == 1) {
                    fetchCached = ApiClient.requestWithParam(this.group.categoryId, "movies_list", "catid");
                }
                else {
                    fetchCached = ApiClient.fetchCached("series_list");
                }
                buildVodUrl = fetchCached;
            }
            else {
                final int activeMode2 = this.activity.activeMode;
                String fetchWithRetry;
                if (activeMode2 == 0) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(AppState.baseUrl);
                    sb.append("/android/getchn?cat=");
                    sb.append(this.group.categoryId);
                    sb.append("&hash=");
                    sb.append(AppState.hash);
                    fetchWithRetry = sb.toString();
                }
                else if (activeMode2 == 1) {
                    fetchWithRetry = AppState.buildVodUrl(this.group.categoryId);
                }
                else {
                    if (activeMode2 != 2) {
                        return false;
                    }
                    fetchWithRetry = AppState.buildVodUrl(this.group.categoryId);
                }
                // Despite its name, buildVodUrl now holds the response body, not a URL.
                buildVodUrl = KidsCatalogHelper.fetchWithRetry(fetchWithRetry);
            }
            if (buildVodUrl != null && !buildVodUrl.isEmpty()) {
                try {
                    final JSONArray jsonArray = new JSONArray(buildVodUrl);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id;
                        // The id is taken from the first of "I", "id", "stream_id" or "series_id"
                        // that is present, defaulting to 0. For example, {"stream_id":7} with no
                        // "I" or "id" gives 7.
                        if (jsonObject.has("I")) {
                            id = jsonObject.optInt("I", 0);
                        }
                        else {
                            id = PlayerActivity.readIntOrDefault(jsonObject, "id", jsonObject.optInt("stream_id", jsonObject.optInt("series_id", 0)));
                        }
                        if (id != 0) {
                            if (AppState.isXtreamMode()) {
                                final int activeMode3 = this.activity.activeMode;
                                // Movie lists were already fetched for this category, so only live
                                // and series entries need the category filter.
                                if (activeMode3 != 1) {
                                    // Shared lists hold every category; keep only items of this one
                                    int intOrDefault;
                                    if (activeMode3 == 0) {
                                        intOrDefault = PlayerActivity.readIntOrDefault(jsonObject, "category_id", -1);
                                    }
                                    else {
                                        intOrDefault = PlayerActivity.readIntOrDefault(jsonObject, "catid", -1);
                                    }
                                    // A missing category field reads as -1 and keeps the entry.
                                    // For example, category_id 5 while the group's categoryId is 3
                                    // skips the entry.
                                    if (intOrDefault >= 0 && intOrDefault != this.group.categoryId) {
                                        continue;
                                    }
                                }
                            }
                            // The display name falls back through N, nm, name, stream_display_name
                            // and title, ending with an empty string.
                            final String optString = jsonObject.optString("N", jsonObject.optString("nm", jsonObject.optString("name", jsonObject.optString("stream_display_name", jsonObject.optString("title", "")))));
                            // In series mode each entry becomes a type-2 subcategory. Its
                            // description holds the year, sourceUrl the genre and filter the icon
                            // URL, and onPostExecute later reads these same fields.
                            if (this.activity.activeMode == 2) {
                                final CategoryItem group2 = new CategoryItem();
                                group2.categoryId = id;
                                group2.name = optString;
                                group2.description = jsonObject.optString("Y", jsonObject.optString("year", jsonObject.optString("releaseDate", "")));
                                group2.sourceUrl = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                group2.filter = jsonObject.optString("category_icon", jsonObject.optString("icon", jsonObject.optString("stream_icon", "")));
                                group2.type = 2;
                                this.group.subcategories.add(group2);
                            }
                            else {
                                final ChannelItem channelItem = new ChannelItem();
                                channelItem.id = id;
                                channelItem.name = optString;
                                final int activeMode4 = this.activity.activeMode;
                                // Live channels get type 0 and movies type 1.
                                int type = 1;
                                if (activeMode4 == 0) {
                                    type = 0;
                                }
                                channelItem.type = type;
                                channelItem.rating = jsonObject.optString("Y", jsonObject.optString("year", ""));
                                channelItem.groupName = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                // posterUrl receives the container extension and keeps its
                                // previous value when the key is absent. quality receives the
                                // stream URL.
                                channelItem.posterUrl = jsonObject.optString("container_extension", channelItem.posterUrl);
                                channelItem.quality = jsonObject.optString("stream_url", "");
                                channelItem.logoUrl = jsonObject.optString("stream_icon", jsonObject.optString("icon", ""));
                                this.group.videos.add(channelItem);
                            }
                        }
                    }
                }
                catch (final Exception ex) {
                    // Items added before the failing entry stay in the group, so a partial list
                    // can remain while the result is false.
                    b = false;
                }
            }
            else {
                b = false;
            }
        }
        return b;
    }

    /**
     * Loads the seasons or episodes of the series whose id is the group's categoryId. It needs a
     * non-null group with a nonzero id. loadChildrenFromFile runs first, and if that fills the
     * group no request is made. Otherwise Xtream mode parses series_info with findEpisodes, and
     * other modes parse the getvod response with parseApi.
     */
    private boolean loadSheet4(final String... array) {
        if (this.group != null && this.group.categoryId != 0) {
            KidsCatalogHelper.loadChildrenFromFile(this.group);
            if (!this.group.videos.isEmpty()) {
                return true;
            }
            if (!this.group.subcategories.isEmpty()) {
                return true;
            }
            if (AppState.isXtreamMode()) {
                final String seriesInfo = ApiClient.requestWithParam(this.group.categoryId, "series_info", "series_id");
                if (seriesInfo != null && !seriesInfo.isEmpty()) {
                    return this.findEpisodes(seriesInfo, this.activity);
                }
                return false;
            }
            final int categoryId = this.group.categoryId;
            final StringBuilder sb = new StringBuilder();
            sb.append(AppState.baseUrl);
            sb.append("/android/getvod?series=");
            sb.append(categoryId);
            sb.append("&hash=");
            sb.append(AppState.hash);
            final String fetchWithRetry = KidsCatalogHelper.fetchWithRetry(sb.toString());
            if (fetchWithRetry != null && !fetchWithRetry.isEmpty()) {
                return this.parseApi(fetchWithRetry, this.activity);
            }
            return false;
        }
        else {
            return false;
        }
    }

    /**
     * Parses a response whose "episodes" object maps part numbers to arrays of episodes. Release
     * date and genre from "info" replace the group's description and sourceUrl only when present.
     * A missing "episodes" object, a non-numeric part key or malformed JSON returns false.
     */
    private boolean parseApi(final String s, final PlayerActivity playerActivity) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final JSONObject optJSONObject = jsonObject.optJSONObject("info");
            if (optJSONObject != null) {
                this.group.description = optJSONObject.optString("releaseDate", this.group.description);
                this.group.sourceUrl = optJSONObject.optString("genre", this.group.sourceUrl);
            }
            final JSONObject optJSONObject2 = jsonObject.optJSONObject("episodes");
            if (optJSONObject2 == null) {
                return false;
            }
            final Iterator<String> keys = optJSONObject2.keys();
            // Parts sorted by number
            final TreeMap<Integer, CategoryItem> t = new TreeMap<Integer, CategoryItem>();
            while (keys.hasNext()) {
                final String next = keys.next();
                final JSONArray jsonArray = optJSONObject2.getJSONArray(next);
                final CategoryItem group = new CategoryItem();
                group.categoryId = Integer.parseInt(next);
                group.name = playerActivity.getString(R.string.part_n, new Object[] { next });
                group.type = 1;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    final ChannelItem channelItem = new ChannelItem();
                    channelItem.id = jsonObject2.optInt("id", 0);
                    // Untitled episodes are named from their 1-based position, so the third entry
                    // becomes episode 3.
                    channelItem.name = jsonObject2.optString("title", playerActivity.getString(R.string.episode_n, new Object[] { i + 1 }));
                    channelItem.type = 3;
                    channelItem.posterUrl = jsonObject2.optString("container_extension", "mkv");
                    // Episodes with id 0 are dropped, but their part is still kept even if that
                    // leaves it empty.
                    if (channelItem.id != 0) {
                        group.videos.add(channelItem);
                    }
                }
                t.put(group.categoryId, group);
            }
            // A single part puts its episodes directly into the group instead of adding one nested
            // level. An empty "episodes" object adds nothing but still returns true.
            if (t.size() == 1) {
                this.group.videos.addAll(t.firstEntry().getValue().videos);
            }
            else {
                this.group.subcategories.addAll(t.values());
            }
            return true;
        }
        catch (final Exception ex) {
            return false;
        }
    }

    /**
     * Parses an Xtream series_info response into episodes, or into season subcategories. The
     * series icon from "info" is used only when the group has no filter yet. Episodes and seasons
     * inherit it as their logo. It returns true only when at least one episode or season was
     * added.
     */
    private boolean findEpisodes(final String s, final PlayerActivity playerActivity) {
        try {
            final JSONObject jsonObject3 = new JSONObject(s);
            final JSONObject optJSONObject3 = jsonObject3.optJSONObject("info");
            if (optJSONObject3 != null) {
                this.group.description = optJSONObject3.optString("releaseDate", this.group.description);
                this.group.sourceUrl = optJSONObject3.optString("genre", this.group.sourceUrl);
                if (this.group.filter == null || this.group.filter.isEmpty()) {
                    this.group.filter = optJSONObject3.optString("icon", "");
                }
            }
            final JSONArray optJSONArray = jsonObject3.optJSONArray("seasons");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                // A single season puts its episodes directly into the series
                final boolean b = optJSONArray.length() == 1;
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    final JSONObject jsonObject4 = optJSONArray.getJSONObject(i);
                    // A missing season_num falls back to the 1-based position of the season in the
                    // array.
                    final int intOrDefault = PlayerActivity.readIntOrDefault(jsonObject4, "season_num", i + 1);
                    final JSONArray optJSONArray2 = jsonObject4.optJSONArray("episodes");
                    if (optJSONArray2 != null) {
                        if (optJSONArray2.length() != 0) {
                            final ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
                            for (int j = 0; j < optJSONArray2.length(); ++j) {
                                final JSONObject jsonObject5 = optJSONArray2.getJSONObject(j);
                                final String optString = jsonObject5.optString("stream_url", "");
                                // Episodes without a stream_url are skipped. A season left with
                                // none adds nothing.
                                if (!optString.isEmpty()) {
                                    final int intOrDefault2 = PlayerActivity.readIntOrDefault(jsonObject5, "episode_num", j + 1);
                                    final ChannelItem channelItem2 = new ChannelItem();
                                    // Episode id combines series, season and episode numbers
                                    channelItem2.id = intOrDefault * 100 + this.group.categoryId * 10000 + intOrDefault2;
                                    channelItem2.name = jsonObject5.optString("episode_name", playerActivity.getString(R.string.episode_n, new Object[] { intOrDefault2 }));
                                    channelItem2.type = 3;
                                    channelItem2.quality = optString;
                                    channelItem2.categoryId = this.group.categoryId;
                                    channelItem2.logoUrl = this.group.filter;
                                    list.add(channelItem2);
                                }
                            }
                            if (list.isEmpty()) {
                                continue;
                            }
                            if (b) {
                                this.group.videos.addAll(list);
                            }
                            else {
                                final CategoryItem group2 = new CategoryItem();
                                group2.categoryId = intOrDefault;
                                group2.name = playerActivity.getString(R.string.season_n, new Object[] { intOrDefault });
                                group2.type = 1;
                                group2.filter = this.group.filter;
                                group2.videos.addAll(list);
                                this.group.subcategories.add(group2);
                            }
                        }
                    }
                }
                return !this.group.videos.isEmpty() || !this.group.subcategories.isEmpty();
            }
            return false;
        }
        catch (final Exception ex2) {
            return false;
        }
    }

    @Override
    public final Boolean doInBackground(final String... array) {
        final int mode = this.mode;
        if (mode == 0) {
            return this.loadSheet4(array);
        }
        if (mode == 1) {
            return this.loadSheet3(array);
        }
        if (!AppState.isXtreamMode()) {
            return this.loadSheet2(array);
        }
        return true;
    }

    @Override
    public final void onPostExecute(final Boolean b) {
        if (this.mode == 0) {
            if ((boolean)b && this.group != null) {
                // If the player's details panel is showing this same series object, its episode
                // list is rebuilt from the newly filled group.
                if (this.activity.isPlayerActive()) {
                    final DetailsPanel detailsController = this.activity.detailsController;
                    if (detailsController.isSeries && detailsController.seriesInfo == this.group) {
                        detailsController.rebuildEpisodeList();
                    }
                }
                // Several seasons or parts are listed in the episode list (0 is View.VISIBLE),
                // with the first one selected, shown and stored as AppState.fallbackCategory.
                if (!this.group.subcategories.isEmpty()) {
                    this.activity.favorites2.clear();
                    this.activity.favorites2.addAll(this.group.subcategories);
                    this.activity.categoryAdapter.notifyDataSetChanged();
                    this.activity.episodeList.setVisibility(0);
                    final CategoryItem category = (CategoryItem) this.group.subcategories.get(0);
                    AppState.fallbackCategory = category;
                    this.activity.showGroup(category, false);
                    this.activity.lastCategory = 0;
                    this.activity.episodeList.setSelection(0);
                    this.activity.episodeList.setItemChecked(0, true);
                    this.activity.episodeList.post((Runnable)new ActionRunnable(this, 27));
                }
                else if (!this.group.videos.isEmpty()) {
                    // A flat episode list hides the season list (8 is View.GONE) and shows the
                    // episodes straight away.
                    this.activity.episodeList.setVisibility(8);
                    this.activity.showGroup(this.group, true);
                }
            }
        }
        else if (this.mode == 1) {
            if (this.group != null) {
                // The warm-up task starts once per activity, after the first successful Xtream
                // movie category load, because tickFlag is set before it runs.
                if ((boolean)b && AppState.isXtreamMode() && this.activity.activeMode == 1 && !this.activity.tickFlag) {
                    this.activity.tickFlag = true;
                    new WarmupTask().execute(new Void[0]);
                }
                if (!(boolean)b) {
                    // Toast length 0 is Toast.LENGTH_SHORT. Focus goes back to the category list
                    // so the user can pick again.
                    Toast.makeText(this.activity, this.activity.getString(R.string.cat_load_failed), 0).show();
                    this.activity.catList.requestFocus();
                    return;
                }
                if (this.activity.activeMode == 2) {
                    this.activity.categoryListView.setVisibility(8);
                    this.activity.episodeList.setVisibility(8);
                    this.activity.updateLayout();
                    this.activity.visibleChannels.clear();
                    this.activity.favorites.clear();
                    // Each series subcategory is turned into a type-2 grid item. Its id is also
                    // stored as categoryId, and the year, genre and icon are copied from the
                    // fields set in loadSheet3.
                    for (final CategoryItem categoryItem : (ArrayList<CategoryItem>) this.group.subcategories) {
                        final ChannelItem channelItem = new ChannelItem();
                        channelItem.id = categoryItem.categoryId;
                        channelItem.name = categoryItem.name;
                        channelItem.type = 2;
                        channelItem.categoryId = channelItem.id;
                        channelItem.logoUrl = categoryItem.filter;
                        channelItem.rating = categoryItem.description;
                        channelItem.groupName = categoryItem.sourceUrl;
                        channelItem.posterUrl = "";
                        this.activity.visibleChannels.add(channelItem);
                        this.activity.favorites.add(channelItem);
                    }
                    PlayerActivity.resetBrowseList(this.activity);
                    PlayerActivity.refreshMatchFlags(this.activity);
                    this.activity.channelAdapter2.notifyDataSetChanged();
                    if (!this.activity.visibleChannels.isEmpty()) {
                        this.activity.gridView.setVisibility(0);
                        this.activity.gridView.setSelection(0);
                        this.activity.gridView.post((Runnable)new FocusRequestRunnable(this, 0));
                    }
                }
                else {
                    this.activity.updateLayout();
                    this.activity.visibleChannels.clear();
                    if (this.group.videos != null) {
                        this.activity.visibleChannels.addAll(this.group.videos);
                    }
                    PlayerActivity.resetBrowseList(this.activity);
                    PlayerActivity.refreshMatchFlags(this.activity);
                    this.activity.channelAdapter2.notifyDataSetChanged();
                    // channelIndex2 is reset to -1 and the grid is left with no checked row, so
                    // nothing counts as current until the user picks a channel.
                    this.activity.channelIndex2 = -1;
                    if (!this.activity.visibleChannels.isEmpty()) {
                        this.activity.gridView.setVisibility(0);
                        this.activity.gridView.setSelection(0);
                        this.activity.gridView.setItemChecked(-1, true);
                        this.activity.gridView.post((Runnable)new FocusRequestRunnable(this, 1));
                    }
                    if (this.activity.activeMode == 0) {
                        // Only live channels start the search and programme-guide task for the
                        // loaded group.
                        new SearchAndEpgTask(this.activity, this.group, null).execute(new String[0]);
                    }
                }
            }
        }
        else if ((boolean)b) {
            // Other modes changed existing items in place in loadSheet2, so a redraw of the
            // adapter is enough.
            this.activity.channelAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void run() {
        PlayerItemClickListener playerItemClickListener = this.listener;
        // Every branch uses the activity of the listener and ends by focusing the grid. The first
        // two branches append to visibleChannels and favorites rather than replacing them.
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = playerItemClickListener.activity;
                // Movies use a six-column grid; live and series use a single column.
                playerActivity.setGridColumns(playerActivity.activeMode == 1 ? 6 : 1);
                playerActivity.channelAdapter2.seriesMode = playerActivity.activeMode == 2;
                playerActivity.favoritesShown = true;
                if (KidsCatalogHelper.isKidsModeOn()) {
                    for (ChannelItem channelItem : (ArrayList<ChannelItem>) KidsCatalogHelper.getKidsItems(playerActivity.activeMode)) {
                        PlayerActivity.fillItemDetails(playerActivity, channelItem);
                        playerActivity.visibleChannels.add(channelItem);
                        playerActivity.favorites.add(channelItem);
                    }
                } else {
                    // Favorites are stored as "mode:id" strings. In movie mode (1), "1:345" yields
                    // id 345. The set is a HashSet, so the order of the grid is not fixed.
                    for (String str : (HashSet<String>) AppState.favorites) {
                        if (str.startsWith(playerActivity.activeMode + ":")) {
                            try {
                                int parseInt = Integer.parseInt(str.split(":")[1]);
                                // Stored favorite data is preferred, and a lookup in the loaded
                                // streams is the fallback. An id found in neither is left out.
                                ChannelItem favoriteData = AppState.getFavoriteData(playerActivity.activeMode, parseInt);
                                if (favoriteData == null) {
                                    favoriteData = PlayerActivity.findStream(playerActivity.activeMode, parseInt);
                                }
                                if (favoriteData != null) {
                                    PlayerActivity.fillItemDetails(playerActivity, favoriteData);
                                    favoriteData.favorite = true;
                                    playerActivity.visibleChannels.add(favoriteData);
                                    playerActivity.favorites.add(favoriteData);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                playerActivity.channelAdapter2.notifyDataSetChanged();
                playerActivity.gridView.requestFocus();
                if (playerActivity.gridView.getCount() > 0) {
                    playerActivity.gridView.setSelection(0);
                    return;
                }
                return;
            case 1:
                PlayerActivity playerActivity2 = playerItemClickListener.activity;
                playerActivity2.setGridColumns(playerActivity2.activeMode == 1 ? 6 : 1);
                ChannelListAdapter channelListAdapter = playerActivity2.channelAdapter2;
                int i = playerActivity2.activeMode;
                channelListAdapter.seriesMode = i == 2;
                // Lists the watch history for the current mode, subject to the kids-mode filter
                // below.
                for (PlaybackProgressState playbackProgressState : (ArrayList<PlaybackProgressState>) AppState.getHistoryByType(i)) {
                    // Outside kids mode every entry passes. In kids mode an entry passes when its
                    // channelId, or a positive categoryId, is a kids channel.
                    if (!KidsCatalogHelper.isKidsModeOn() || KidsCatalogHelper.isKidsChannel(playerActivity2.activeMode, playbackProgressState.channelId) || (playbackProgressState.categoryId > 0 && KidsCatalogHelper.isKidsChannel(playerActivity2.activeMode, playbackProgressState.categoryId))) {
                        ChannelItem findStream = PlayerActivity.findStream(playerActivity2.activeMode, playbackProgressState.channelId);
                        // A history entry whose stream is not loaded still gets a placeholder item
                        // built from the saved id, name and category. Its type is 0 for live, 1
                        // for movies and 3 otherwise.
                        if (findStream == null) {
                            findStream = new ChannelItem();
                            findStream.id = playbackProgressState.channelId;
                            findStream.name = playbackProgressState.name;
                            int mode = playerActivity2.activeMode;
                            findStream.type = mode == 0 ? 0 : mode == 1 ? 1 : 3;
                            findStream.categoryId = playbackProgressState.categoryId;
                        } else if (findStream.name == null || findStream.name.isEmpty()) {
                            findStream.name = playbackProgressState.name;
                        }
                        PlayerActivity.fillItemDetails(playerActivity2, findStream);
                        // The favorite flag is recomputed from AppState for each item.
                        findStream.favorite = AppState.isFavorite(playerActivity2.activeMode, findStream.id);
                        playerActivity2.visibleChannels.add(findStream);
                        playerActivity2.favorites.add(findStream);
                    }
                }
                playerActivity2.channelAdapter2.notifyDataSetChanged();
                playerActivity2.gridView.requestFocus();
                if (playerActivity2.gridView.getCount() > 0) {
                    playerActivity2.gridView.setSelection(0);
                    return;
                }
                return;
            case 2:
                playerItemClickListener.activity.gridView.requestFocus();
                return;
            default:
                PlayerActivity playerActivity3 = playerItemClickListener.activity;
                playerActivity3.gridView.requestFocus();
                if (playerActivity3.gridView.getCount() > 0) {
                    playerActivity3.gridView.setSelection(0);
                    return;
                }
                return;
        }
    }

    /**
     * Builds a Runnable-only instance: mode -1 and a null group, with the work chosen by kind in
     * run().
     */
    public PlayerLoadTask(PlayerItemClickListener playerItemClickListener, int i) {
        this.kind = i;
        this.listener = playerItemClickListener;
        this.mode = -1;
        this.activity = playerItemClickListener.activity;
        this.group = null;
    }
}
