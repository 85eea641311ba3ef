package com.valterel.code;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;
import com.galaxy8k.iptv.R;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import unnamed.ActivityTasks;
import unnamed.AppState;
import unnamed.AudioFocusCallback;
import unnamed.BrowseCard;
import unnamed.CatalogCache;
import unnamed.CategoryItem;
import unnamed.CategoryListAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelListAdapter;
import unnamed.DetailsPanel;
import unnamed.DetailsUpdater;
import unnamed.KidsCatalogHelper;
import unnamed.MetadataLoader;
import unnamed.MultiAdapter;
import unnamed.MultiTaskRunnable;
import unnamed.PeriodicTask;
import unnamed.PlaybackListener;
import unnamed.PlaybackProgressState;
import unnamed.PlaybackWatchdog;
import unnamed.PlayerItemClickListener;
import unnamed.PlayerNavigator;
import unnamed.PlayerUiCallback;
import unnamed.PlayerUiRunnable;
import unnamed.ResolutionPatterns;
import unnamed.StringHelpers;

@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {

    // ── Season label patterns ──────────────────────────────────────────────────
    public static final Pattern SEASON_PATTERN     = Pattern.compile("[sS](\\d{1,3})\\s*[eE]\\d{1,4}");
    /**
     * Not final, so the label can be replaced. It is used with String.format, so season 3 gives
     * "Season 3".
     */
    public static String        SEASON_FORMAT      = "Season %1$d";

    // ── Spinner cycle options for the controls bar ─────────────────────────────
    public static final int[] SCALE_LABELS = {R.string.scale_fit, R.string.scale_zoom, R.string.scale_fill, R.string.scale_16_9};

    // ── Views and adapters ─────────────────────────────────────────────────────
    public int focusedPosition;
    public ChannelListAdapter channelAdapter;
    public PlayerNavigator navigator;
    public ListView episodeList;
    public ListView channelList;
    public ImageView posterView;
    public ImageView backdropView;
    public int selectedCategory;
    public long lastKeyTime;
    public int channelIndex;
    public Object pendingTag;
    public ActivityTasks tasks;
    public GestureDetector gestureDetector;
    public long lastBackPress;
    public ChannelItem playingItem;
    public TextView statusText;
    public CategoryItem currentCategory;
    public int scaleMode;
    public TextView scaleLabel;
    public LinearLayout controlsBar;
    public View controlsPanel;
    public int[] trackIds;
    public int categoryPosition;
    public ProgressBar loadingSpinner;
    public int lastChannelPosition;
    public TextView channelNumberText;
    public ChannelItem lastPlayedItem;
    public int detailsState;               // 0=closed, 1=shown
    public ChannelItem detailsItem;
    public EditText searchBox;
    public View searchPanel;
    public SurfaceView videoSurface;
    public TextView channelNameText;
    public ImageView logoView;
    public ProgressBar progressBar;
    public TextView searchHint;
    public TextView positionText;
    public SeekBar seekBar;
    public TextView durationText;
    public TextView titleText;
    public int focusedCategory;
    public TextView clockText;
    public ImageView favoriteIcon;
    public ImageView lockIcon;
    public TextView epgNowText;
    public CategoryListAdapter categoryAdapter;
    public TextView epgNextText;
    public TextView genreText;
    public TextView descriptionText;
    public ImageView menuIcon;
    public int retryCount;
    public TextView infoLabel;
    public TextView yearText;
    public LinearLayout infoBar;
    public TextView ratingText;
    public ProgressBar bufferingBar;
    public TextView bufferingText;
    public TextView errorText;
    public LinearLayout menuPanel;
    public AudioManager audioManager;
    public LinearLayout trackPanel;
    public View overlayView;
    public ListView categoryListView;
    public TextView emptyText;
    public TextView sectionTitle;
    public TextView countText;
    public TextView breadcrumb;
    public BrowseCard browseCard;
    public ListView trackList;
    public LinearLayout countPanel;
    public View browsePanel;
    public LibVLC libVlc;
    public CategoryListAdapter groupAdapter;
    public ChannelItem currentItem;
    public DetailsPanel detailsController;
    public ChannelListAdapter episodeAdapter;
    public GridView gridView;
    public CategoryListAdapter trackAdapter;
    public LinearLayout rootLayout;
    public FrameLayout videoFrame;
    public View loadingView;
    public PlayerView playerView;
    public SurfaceView subtitleSurface;
    public SimpleDateFormat timeFormat;
    public LinearLayout epgPanel;
    public TextView versionText;

    // ── Browse state ───────────────────────────────────────────────────────────
    public final ArrayList categories = new ArrayList<>();
    public final ArrayList categoryStack = new ArrayList<>();
    public CategoryItem openedCategory = null;
    public final ArrayList filteredItems = new ArrayList<>();
    public final ArrayList displayedItems = new ArrayList<>();
    public boolean searchActive = false;
    public boolean gridMode = false;
    public final ArrayList groupStack = new ArrayList<>();
    public CategoryItem openedSeries = null;
    public int openedSeriesIndex = -1;
    public int openedSeasonIndex = -1;
    public final ArrayList browseItems = new ArrayList<>();

    // ── Overlay auto-hide ──────────────────────────────────────────────────────
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * Handlers and tasks all run on the main looper, so the UI state fields here are touched from
     * one thread.
     */
    public final PlayerUiRunnable hideControlsTask = new PlayerUiRunnable(this, 9);
    public int browseDepth = 0;
    public long lastPlayTime = 0L;
    public int pendingChannelId = -1;
    public int currentVolume = -1;
    public float aspectRatio = -1.0F;
    public Boolean isSeeking = Boolean.FALSE;
    public long seekTarget = 0L;
    public long seekStartTime = 0L;
    public int restoreChannelIndex = -1;
    public int browseMode = -1;            // 0=live, 1=movies, 2=series
    public int browseCategoryId = -1;
    public boolean browseLoaded = false;

    // ── Retry state ────────────────────────────────────────────────────────────
    public int retryLevel = -1;
    public boolean retrying = false;
    public String retryUrl = null;
    public int retryChannelId = -1;
    public boolean playbackStarted = false;
    public long playbackStartTime = 0L;
    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    // ── VLC playback state ─────────────────────────────────────────────────────
    public MediaPlayer vlcPlayer = null;
    public boolean vlcAttached = false;
    public final PlayerUiCallback displayHandler = new PlayerUiCallback(this);
    public boolean tracksLoaded = false;
    public boolean subtitlesEnabled = false;
    public ArrayList audioTracks = null;
    public ArrayList subtitleTracks = null;
    public int audioTrackId = -1;
    public int subtitleTrackId = -1;
    public int videoWidth = -1;
    public int videoHeight = -1;
    public String currentPlayUrl = null;
    public boolean ratioLocked = false;
    public boolean bufferingVisible = false;
    public boolean overlayVisible = false;

    // ── Progress and stall tracking ────────────────────────────────────────────
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public long resumePosition = -1L;
    public boolean resumePending = false;
    public boolean seekPending = false;
    public final PlayerUiRunnable progressTask = new PlayerUiRunnable(this, 10);
    public long lastProgressUpdateMs = 0L;
    public boolean stallDetected = false;
    public boolean endReached = false;
    public int lastBufferPercent = -1;
    public int watchdogLevel = -1;
    public long lastPosition = -1L;
    public long lastPositionTime = -1L;
    public long stallStartTime = 0L;
    public long lastStallCheck = 0L;
    public long lastRestartTime = 0L;
    public int restartCount = 0;
    public long lastErrorTime = -1L;

    // ── URL resolution state ───────────────────────────────────────────────────
    public final ArrayDeque resolveFallback = new ArrayDeque<>();
    public boolean resolving = false;
    public long resolveStartTime = 0L;
    public final Handler resolveHandler = new Handler(Looper.getMainLooper());
    public long pendingSeekMs = -1L;
    public long durationMs = 0L;
    public int qualityRetryCount = -1;
    public final PlaybackWatchdog watchdog = new PlaybackWatchdog(this);

    // ── Channel quick-jump ─────────────────────────────────────────────────────
    public boolean channelJumpActive = false;
    public int channelJumpNumber = -1;
    public final PlayerUiCallback detailsCallback = new PlayerUiCallback(this);
    public boolean pointerActive = false;
    public final Handler tickerHandler = new Handler(Looper.getMainLooper());
    public final PeriodicTask progressTicker = new PeriodicTask(this, 2);
    public boolean infoVisible = false;
    public boolean clockRunning = false;

    // ── EPG state ──────────────────────────────────────────────────────────────
    public boolean epgLoaded = false;
    public ArrayList epgProgrammes = null;
    public int epgChannelId = -1;
    public int epgIndex = -1;
    public final Handler clockHandler = new Handler(Looper.getMainLooper());
    public final PeriodicTask clockTask = new PeriodicTask(this, 3);
    public final Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public PlayerUiRunnable autoHideTask = null;
    public int keyRepeatCount = 0;
    public final Handler keyHandler = new Handler(Looper.getMainLooper());
    public final Handler jumpHandler = new Handler(Looper.getMainLooper());
    public PeriodicTask jumpTask = null;
    public final HashSet knownIds = new HashSet<>();
    public final PlayerItemClickListener catItemListener = new PlayerItemClickListener(this, 0);
    public final PlayerItemClickListener groupItemListener = new PlayerItemClickListener(this, 1);
    public final PlayerItemClickListener keyTask = new PlayerItemClickListener(this, 2);
    public final PlayerItemClickListener chnItemListener = new PlayerItemClickListener(this, 3);
    public boolean menuOpen = false;
    public boolean ignoreNextKeyUp = false;
    public boolean keepControls = false;
    public boolean controlsLocked = false;
    public long lastInteraction = 0L;
    public final AudioFocusCallback audioFocusListener = new AudioFocusCallback(this, 1);
    public final HashSet loadingIds = new HashSet<>();
    public final HashMap channelCache = new HashMap<>();
    public final ArrayDeque history = new ArrayDeque<>();
    public final Handler scalePopupHandler = new Handler(Looper.getMainLooper());

    public PlayerActivity() {
        new PeriodicTask(this, 1);
    }

    /**
     * Restores the full browse list as the search result. The hint is hidden only when the search
     * box exists.
     */
    public static void clearSearch(PlayerActivity activity) {
        ArrayList items = activity.filteredItems;
        items.clear();
        items.addAll(activity.browseItems);
        TextView box = activity.searchBox;
        if (box != null) {
            box.setText("");
            activity.searchHint.setVisibility(8);
        }
    }

    /**
     * Numbers are truncated with intValue, so 3.9 gives 3. Strings are trimmed and parsed. A
     * missing key, an empty string or any text that does not parse gives the fallback.
     */
    public static int readIntOrDefault(JSONObject object, String key, int fallback) {
        try {
            // A JSON null comes back from opt as JSONObject.NULL, whose text "null" fails to parse
            // and falls to the fallback.
            Object value = object.opt(key);
            if (value != null) {
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
                String text = value.toString().trim();
                if (!text.isEmpty()) {
                    return Integer.parseInt(text);
                }
            }
        } catch (Exception e) {}
        return fallback;
    }

    /**
     * Favorite flags are read again for both the full list and the search results after the
     * favorite set changes.
     */
    public static void refreshFavoriteFlags(PlayerActivity activity) {
        Iterator iterator = activity.browseItems.iterator();
        while (iterator.hasNext()) {
            ChannelItem item = (ChannelItem) iterator.next();
            boolean favorite = item != null && AppState.isFavorite(activity.browseMode, item.id);
            item.isFavorite = favorite;
        }
        for (ChannelItem item : (ArrayList<ChannelItem>) activity.filteredItems) {
            item.isFavorite = item != null && AppState.isFavorite(activity.browseMode, item.id);
        }
    }

    /**
     * When the kids filter is off, the same list object is returned, not a copy. Otherwise only
     * categories whose id, compared as a string, is in the allowed set are kept.
     */
    public static List filterAllowedCategories(ArrayList categories, int mode) {
        if (!KidsCatalogHelper.isEnabled()) {
            return categories;
        }
        HashSet allowed = KidsCatalogHelper.getAllowedCategoryIds(mode);
        ArrayList result = new ArrayList<>();
        for (CategoryItem category : (ArrayList<CategoryItem>) categories) {
            if (category != null && allowed.contains(String.valueOf(category.categoryId))) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * At depth 2 or more, series mode counts episodes rather than series. The count text is
     * removed from layout (GONE) when empty, while the panel only turns INVISIBLE and keeps its
     * space.
     */
    public static void updateBrowseHeader(PlayerActivity activity) {
        TextView title = activity.sectionTitle;
        if (title != null) {
            int mode = activity.browseMode;
            title.setText(mode == 1 ? R.string.nav_movies : mode == 2 ? R.string.nav_series : R.string.nav_live);
        }
        TextView path = activity.breadcrumb;
        if (path != null) {
            path.setText(activity.getBrowseTitle());
            int size = activity.browseItems.size();
            int mode = activity.browseMode;
            int countFormat = mode == 0 ? R.string.browse_count_live
                    : mode == 1 ? R.string.browse_count_movies
                    : activity.browseDepth >= 2 ? R.string.browse_count_eps : R.string.browse_count_series;
            activity.countText.setText(activity.getString(countFormat, String.valueOf(size)));
            activity.countText.setVisibility(size > 0 ? 0 : 8);
            View panel = activity.countPanel;
            if (panel != null) {
                panel.setVisibility(size <= 0 ? 4 : 0);
            }
        }
        activity.refreshBrowseViews();
    }

    public static void groupEpisodesIntoSeasons(CategoryItem series) {
        KidsCatalogHelper.applyTo(series);
        for (ChannelItem episode : (ArrayList<ChannelItem>) series.videos) {
            applySeriesInfo(episode, series);
        }
        Iterator iterator = series.subcategories.iterator();
        while (iterator.hasNext()) {
            for (ChannelItem episode : (ArrayList<ChannelItem>) ((CategoryItem) iterator.next()).videos) {
                applySeriesInfo(episode, series);
            }
        }
        // A flat episode list is split into seasons by the "SxxEyy" tags in the names.
        if (series.subcategories.isEmpty() && series.videos.size() >= 2) {
            // TreeMap keeps the seasons in ascending numeric order, so season 10 comes after
            // season 9 and not after season 1.
            TreeMap seasons = new TreeMap<>();
            for (ChannelItem episode : (ArrayList<ChannelItem>) series.videos) {
                String name = episode.name;
                if (name == null) {
                    name = "";
                }
                Matcher matcher = SEASON_PATTERN.matcher(name);
                int seasonNumber = -1;
                // When a name holds several tags, the last one wins, so "S01E05 S02E01" goes to
                // season 2. The regex caps the season at three digits, so parseInt cannot
                // overflow.
                while (matcher.find()) {
                    seasonNumber = Integer.parseInt(matcher.group(1));
                }
                if (seasonNumber < 0) {
                    return;
                }
                CategoryItem season = (CategoryItem) seasons.get(seasonNumber);
                if (season == null) {
                    season = new CategoryItem();
                    season.categoryId = seasonNumber;
                    season.displayName = String.format(SEASON_FORMAT, Integer.valueOf(seasonNumber));
                    season.itemType = 1;
                    season.plot = series.plot;
                    seasons.put(seasonNumber, season);
                }
                season.videos.add(episode);
            }
            if (seasons.size() < 2) {
                return;
            }
            // Episodes move into the seasons, and series.videos is cleared only after the seasons
            // are added.
            series.subcategories.addAll(seasons.values());
            series.videos.clear();
        }
    }

    /**
     * Fills only movie categories with a positive id and no videos or subcategories yet, using the
     * list cached under "movies_list". The copy of movieCategories keeps the loop stable if that
     * list changes meanwhile.
     */
    public static void loadCachedMovieLists() {
        try {
            for (CategoryItem category : new ArrayList<CategoryItem>(AppState.movieCategories)) {
                if (category != null && category.categoryId > 0 && category.videos.isEmpty() && category.subcategories.isEmpty()) {
                    String json = CatalogCache.read(category.categoryId, "movies_list", "catid");
                    if (json != null && !json.isEmpty()) {
                        try {
                            JSONArray array = new JSONArray(json);
                            ArrayList items = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                int id;
                                // The short key "I" takes precedence over "id", then "stream_id".
                                // Entries whose id comes to 0 are skipped.
                                if (jsonObject.has("I")) {
                                    id = jsonObject.optInt("I", 0);
                                } else {
                                    id = readIntOrDefault(jsonObject, "id", jsonObject.optInt("stream_id", 0));
                                }
                                if (id != 0) {
                                    ChannelItem item = new ChannelItem();
                                    item.id = id;
                                    item.type = 1;
                                    // The name comes from the first present key in the order "N",
                                    // "nm", "name", "stream_display_name", "title".
                                    item.name = jsonObject.optString("N",
                                            jsonObject.optString("nm",
                                            jsonObject.optString("name",
                                            jsonObject.optString("stream_display_name",
                                            jsonObject.optString("title", "")))));
                                    item.rating = jsonObject.optString("Y", jsonObject.optString("year", ""));
                                    item.groupName = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                    item.posterUrl = jsonObject.optString("container_extension", item.posterUrl);
                                    item.quality = jsonObject.optString("stream_url", "");
                                    item.logoUrl = jsonObject.optString("stream_icon", jsonObject.optString("icon", ""));
                                    items.add(item);
                                }
                            }
                            // Checked again so that a list filled while this one was being parsed
                            // is not overwritten.
                            if (category.videos.isEmpty()) {
                                category.videos = items;
                            }
                        } catch (Exception e) {}
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Keeps only entries with an id of 0 or more. Null input gives an empty list.
     */
    public static ArrayList validTracks(MediaPlayer.TrackDescription[] descriptions) {
        ArrayList tracks = new ArrayList<>();
        if (descriptions != null) {
            for (MediaPlayer.TrackDescription description : descriptions) {
                if (description != null && description.id >= 0) {
                    tracks.add(description);
                }
            }
        }
        return tracks;
    }

    /**
     * Works only when the item has no logo. Series (type 2) take the icon stored in plot of the
     * matching series entry. Episodes (type 3) take series info when their series is found. Other
     * items borrow the logo and parent id from a known item with the same id.
     */
    public static void fillItemArtwork(PlayerActivity activity, ChannelItem item) {
        String logoUrl = item.logoUrl;
        if (logoUrl == null || logoUrl.isEmpty()) {
            int type = item.type;
            if (type == 2) {
                // A series item is its own parent.
                item.parentId = item.id;
                for (CategoryItem category : (ArrayList<CategoryItem>) AppState.seriesCategories) {
                    Iterator iterator = category.subcategories.iterator();
                    while (iterator.hasNext()) {
                        CategoryItem series = (CategoryItem) iterator.next();
                        if (series.categoryId == item.id) {
                            String icon = series.plot;
                            if (icon != null && !icon.isEmpty()) {
                                item.logoUrl = series.plot;
                            }
                            // Stops at the first series with a matching id, even when its icon is
                            // empty.
                            return;
                        }
                    }
                }
                return;
            }
            if (type == 3) {
                CategoryItem series = findSeriesCategory(item.id);
                if (series != null) {
                    applySeriesInfo(item, series);
                    return;
                }
            }
            if (item.parentId <= 0) {
                ChannelItem known = findChannelItem(activity.browseMode, item.id);
                if (known != null) {
                    item.logoUrl = known.logoUrl;
                    item.parentId = known.parentId;
                }
                String knownLogo = item.logoUrl;
                // The watch history is the last source for the parent id, and only a positive
                // value is taken.
                if ((knownLogo == null || knownLogo.isEmpty()) && item.parentId <= 0) {
                    PlaybackProgressState watchEntry = AppState.getWatchEntry(activity.browseMode, item.id);
                    if (watchEntry != null) {
                        int parentId = watchEntry.parentId;
                        if (parentId > 0) {
                            item.parentId = parentId;
                        }
                    }
                }
            }
        }
    }

    /**
     * Back (4), volume up, down and mute (24, 25, 164) and the four D-pad directions (19 to 22).
     */
    public static boolean isNavigationKey(int keyCode) {
        return keyCode == 4 || keyCode == 24 || keyCode == 25 || keyCode == 164 || keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22;
    }

    /**
     * Copies the list under its lock, parses with no lock held, then publishes under the lock
     * again. A parse error anywhere returns before the publish step, so the categories are updated
     * fully or not at all.
     */
    public static void resolveContentById(int mode, String json, ArrayList categories) {
        if (json != null && !json.isEmpty() && categories != null) {
            ArrayList snapshot;
            synchronized (categories) {
                snapshot = new ArrayList<>(categories);
            }
            HashMap categoriesById = new HashMap<>();
            HashMap itemsByCategory = new HashMap<>();
            HashMap seriesByCategory = new HashMap<>();
            try {
                for (CategoryItem category : (ArrayList<CategoryItem>) snapshot) {
                    if (category != null) {
                        int categoryId = category.categoryId;
                        if (categoryId <= 0) {
                            continue;
                        }
                        categoriesById.put(categoryId, category);
                        // Every category with a positive id starts with an empty list. The publish
                        // step then replaces the contents of all of them, so a category with no
                        // entries in the JSON ends up empty.
                        itemsByCategory.put(category, new ArrayList<>());
                        seriesByCategory.put(category, new ArrayList<>());
                        LinkedHashMap extras = category.extras;
                        if (extras != null) {
                            for (Integer aliasId : (Set<Integer>) extras.keySet()) {
                                // Alias ids from extras point to the same category, so items filed
                                // under an alias land in their parent category.
                                categoriesById.put(aliasId, category);
                            }
                        }
                    }
                }
                JSONArray array = new JSONArray(json);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject jsonObject = array.getJSONObject(index);
                    int id;
                    if (jsonObject.has("I")) {
                        id = jsonObject.optInt("I", 0);
                    } else {
                        id = readIntOrDefault(jsonObject, "id",
                                jsonObject.optInt("stream_id", jsonObject.optInt("series_id", 0)));
                    }
                    if (id != 0) {
                        // Live entries are keyed by "category_id" and the other modes by "catid".
                        // A missing or unparsable value gives -1, and the entry is skipped.
                        int categoryId = readIntOrDefault(jsonObject, mode == 0 ? "category_id" : "catid", -1);
                        CategoryItem category;
                        if (categoryId >= 0) {
                            category = (CategoryItem) categoriesById.get(categoryId);
                        } else {
                            category = null;
                        }
                        if (category != null) {
                            String name = jsonObject.optString("N",
                                    jsonObject.optString("nm",
                                    jsonObject.optString("name",
                                    jsonObject.optString("stream_display_name", jsonObject.optString("title", "")))));
                            if (mode == 2) {
                                CategoryItem series = new CategoryItem();
                                series.categoryId = id;
                                series.displayName = name;
                                series.itemType = 2;
                                series.genre = jsonObject.optString("Y",
                                        jsonObject.optString("year", jsonObject.optString("releaseDate", "")));
                                series.url = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                // In series entries, genre holds the year, url holds the genre and
                                // plot holds the icon URL. fillItemArtwork reads the icon back
                                // from plot.
                                series.plot = jsonObject.optString("category_icon",
                                        jsonObject.optString("icon", jsonObject.optString("stream_icon", "")));
                                ((ArrayList) seriesByCategory.get(category)).add(series);
                            } else {
                                ChannelItem item = new ChannelItem();
                                item.id = id;
                                item.name = name;
                                item.type = mode == 0 ? 0 : 1;
                                item.rating = jsonObject.optString("Y", jsonObject.optString("year", ""));
                                item.groupName = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                item.posterUrl = jsonObject.optString("container_extension", item.posterUrl);
                                item.quality = jsonObject.optString("stream_url", "");
                                item.logoUrl = jsonObject.optString("stream_icon", jsonObject.optString("icon", ""));
                                if (category.extras != null) {
                                    if (name == null) {
                                        name = "";
                                    }
                                    // NFKC folding and upper-casing let full-width or lower-case
                                    // resolution tags match the pattern. The last match wins.
                                    String normalized = Normalizer.normalize(name, Normalizer.Form.NFKC).toUpperCase(Locale.ROOT);
                                    Matcher matcher = ResolutionPatterns.RESOLUTION_PATTERN.matcher(normalized);
                                    String resolution = null;
                                    while (matcher.find()) {
                                        resolution = matcher.group(1).replace(" ", "");
                                    }
                                    // Names without a resolution tag take the label of the category alias they came from.
                                    if (resolution == null) {
                                        item.genre = (String) category.extras.get(categoryId);
                                    }
                                }
                                ((ArrayList) itemsByCategory.get(category)).add(item);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                return;
            }
            // Items from the snapshot are written back to the same CategoryItem objects. This
            // changes only their videos or subcategories, never the list itself.
            synchronized (categories) {
                for (Map.Entry entry : (Set<Map.Entry>) itemsByCategory.entrySet()) {
                    CategoryItem category = (CategoryItem) entry.getKey();
                    if (mode == 2) {
                        ArrayList newSeries = (ArrayList) seriesByCategory.get(category);
                        HashMap oldSeriesById = new HashMap<>();
                        for (CategoryItem series : (ArrayList<CategoryItem>) category.subcategories) {
                            if (series != null) {
                                oldSeriesById.put(series.categoryId, series);
                            }
                        }
                        // Keep already loaded series so their episodes are not lost.
                        for (int index = 0; index < newSeries.size(); index++) {
                            CategoryItem loaded = (CategoryItem) oldSeriesById.get(((CategoryItem) newSeries.get(index)).categoryId);
                            if (loaded != null && (!loaded.videos.isEmpty() || !loaded.subcategories.isEmpty())) {
                                newSeries.set(index, loaded);
                            }
                        }
                        // Series that were not loaded yet are replaced by the fresh entries from
                        // the JSON.
                        category.subcategories = newSeries;
                        continue;
                    }
                    category.videos = (ArrayList) entry.getValue();
                }
            }
        }
    }

    /**
     * The details panel is created once and reused. Each call resets it to movie mode before
     * filling it for this item.
     */
    public static void showMovieDetails(PlayerActivity activity, ChannelItem item) {
        if (activity.detailsController == null) {
            activity.detailsController = new DetailsPanel(activity, activity.detailsCallback);
        }
        activity.detailsItem = item;
        activity.detailsState = 1;
        DetailsPanel panel = activity.detailsController;
        panel.isSeries = false;
        panel.seriesInfo = null;
        panel.itemId = item.id;
        String name = item.name;
        String logoUrl = item.logoUrl;
        panel.showOverlay(name,
                logoUrl != null && !logoUrl.isEmpty() ? item.logoUrl
                : StringHelpers.appendIntThenString(new StringBuilder().append(AppState.serverUrl).append("/logo/vod/"), ".jpg", item.id));
        panel.actionsContainer.removeAllViews();
        PlaybackProgressState watchEntry = AppState.getWatchEntry(1, panel.itemId);
        Context context = panel.activity;
        View playButton;
        // Continue is offered only for a started entry whose stored position is above 60000 and
        // which is not nearly complete. Otherwise only Watch is shown.
        if (watchEntry != null && watchEntry.status != 0 && watchEntry.bytesLoaded > 60000L && !watchEntry.isNearlyComplete()) {
            long position = watchEntry.bytesLoaded;
            playButton = panel.createPlayButton(context.getString(R.string.details_continue_plain, DetailsPanel.formatDuration(position)), new MultiTaskRunnable(panel, position, 1));
            panel.actionsContainer.addView(playButton);
            panel.actionsContainer.addView(panel.createActionButton(context.getString(R.string.details_restart), new DetailsUpdater(panel, 2)));
        } else {
            playButton = panel.createPlayButton(context.getString(R.string.details_watch_plain), new DetailsUpdater(panel, 3));
            panel.actionsContainer.addView(playButton);
        }
        panel.addListButtons();
        // Focus goes to the first action so that a remote can start playback at once.
        playButton.requestFocus();
        MetadataLoader.loadMetadata(context, "movie", item.id, new MultiAdapter(panel, 4));
        // Keeps focus inside the details overlay while it is open.
        activity.setDescendantFocusLock(true);
    }
}
