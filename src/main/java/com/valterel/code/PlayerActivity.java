/*
 * Runs the player screen: the browse popup picks an item, LibVLC plays it full screen or in a
 * small preview, and remote keys, touch and picture-in-picture control it. Browse indices
 * (selectedIndex, categoryIndex2, lastCategory, channelIndex2) are turned by resolveSelection into
 * AppState's three category levels and currentEntry2. playChannel then copies them into a separate
 * set of playing fields (categoryIndex, channelNumber, channelSubPosition, channelIndex,
 * playingCategory, currentEntry, pendingGroup, currentChannel), which zapping, history saves and
 * updateChannelView read back. startPlayback hands live URLs straight to playUrl and sends others
 * through a RedirectResolveTask tagged with the lastUpdate counter. Delayed work sits on many
 * main-thread Handlers and is cancelled by clearing the right handler or by moving on a token such
 * as bufferTime. onStart creates the player, onStop stores resume preferences and releases LibVLC,
 * and onCreate builds part of the browse header in code.
 */
package com.valterel.code;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;
import com.bumptech.glide.Glide;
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
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import unnamed.ActionRunnable2;
import unnamed.ActionRunnable;
import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.AudioFocusCallback;
import unnamed.BackgroundImageTarget;
import unnamed.BrowseCard;
import unnamed.CategoryItem;
import unnamed.CategoryListAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelListAdapter;
import unnamed.ChannelLongClickListener;
import unnamed.ChannelSelectTask;
import unnamed.ClickAction;
import unnamed.ClickTouchListener;
import unnamed.DelayedTask;
import unnamed.DetailsPanel;
import unnamed.DetailsUpdater;
import unnamed.EditorActionListener;
import unnamed.FocusBackgroundListener;
import unnamed.FocusChangeListener;
import unnamed.ItemClickListener;
import unnamed.ItemSelectListener;
import unnamed.KidsCatalogHelper;
import unnamed.LayoutChangeListener;
import unnamed.LayoutRunnable;
import unnamed.LoadCategoriesTask;
import unnamed.MediaApiHelper;
import unnamed.MetadataLoader;
import unnamed.MultiAdapter;
import unnamed.MultiTaskRunnable2;
import unnamed.MultiTaskRunnable;
import unnamed.PeriodicTask;
import unnamed.PlatformHelper;
import unnamed.PlaybackCancelListener;
import unnamed.PlaybackListener;
import unnamed.PlaybackProgressState;
import unnamed.PlaybackResetReceiver;
import unnamed.PlaybackWatchdog;
import unnamed.PlayerActionRunnable;
import unnamed.PlayerAdvanceTask;
import unnamed.PlayerAsyncTask;
import unnamed.PlayerControlsClickListener;
import unnamed.PlayerDataObserver;
import unnamed.PlayerDialogClickListener;
import unnamed.PlayerEventListener;
import unnamed.PlayerGestureListener;
import unnamed.PlayerItemClickListener;
import unnamed.PlayerItemClickTask;
import unnamed.PlayerKeyListener2;
import unnamed.PlayerKeyListener3;
import unnamed.PlayerLayoutListener;
import unnamed.PlayerNavigator;
import unnamed.PlayerResumeClickListener;
import unnamed.PlayerSearchTextWatcher;
import unnamed.PlayerTouchListener2;
import unnamed.PlayerTouchListener;
import unnamed.PlayerUtils;
import unnamed.PreviewController;
import unnamed.RedirectResolveTask;
import unnamed.RemoteServer;
import unnamed.ResolutionPatterns;
import unnamed.SearchAndEpgTask;
import unnamed.SeekBarListener;
import unnamed.SeekWatchdog;
import unnamed.StringHelpers;
import unnamed.ViewKeyRunnable;
import unnamed.VoutSurfaceCallback;

/**
 * This activity browses categories, subcategories and channels and plays them through LibVLC.
 * viewMode tracks the browse level (0 categories, 1 channels, 2 genres, 3 genre channels).
 *
 * Screen that combines the browse popup (category, subcategory and season lists plus the channel
 * grid) with the player controls. It is its own key listener only for the seek bar, which is wired
 * in onCreate.
 *
 * Full-screen player that takes both remote-control keys and touch. Its key handling depends on
 * contentType: 0 means zapping through channels in the current group, and any other value means
 * seeking and play/pause within the item.
 */
@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {

    // ── Season label patterns ──────────────────────────────────────────────────
    public static final Pattern SEASON_PATTERN     = Pattern.compile("[sS](\\d{1,3})\\s*[eE]\\d{1,4}");
    /**
     * groupEpisodesBySeason fills this in with the season number, so 3 gives a name like "Season
     * 3". onCreate replaces it with the season_n string so the names follow the app's language.
     * SEASON_PATTERN above captures one to three season digits from tags such as "S02E05" or "s2
     * e10".
     */
    public static String        SEASON_FORMAT      = "Season %1$d";

    // ── Spinner cycle options for the controls bar ─────────────────────────────
    public static final int[] SCALE_LABELS = {R.string.scale_fit, R.string.scale_zoom, R.string.scale_fill, R.string.scale_16_9};

    // ── Views and adapters ─────────────────────────────────────────────────────
    public int focusedPosition;
    /**
     * Adapter of the zap list (channelList). It wraps visibleChannels, the same list the grid
     * adapter uses, and exists only when the layout has a zap_list view.
     */
    public ChannelListAdapter channelAdapter;
    public PlayerNavigator navigator;
    public ListView episodeList;
    public ListView channelList;
    public ImageView posterView;
    public View backdropView;
    public int selectedCategory;
    /**
     * Target in ms of a seek that seekBy is building up, or -1 when none is pending. Further
     * presses add to it, OK in dispatchKeyEvent commits it at once, and resetPlaybackState clears
     * it.
     */
    public long lastKeyTime = -1L;
    /**
     * Index of the playing item inside the list playChannel picks for it (season, subcategory or
     * category); -1 until something plays. Zapping in onKeyDown moves it and replays with
     * playChannel(false).
     */
    public int channelIndex;
    public Object pendingTag;
    public GestureDetector gestureDetector;
    public long lastBackPress;
    /**
     * The item now playing or last played. playChannel sets it, and history saves, the header, the
     * side card and the resume preferences read it.
     */
    public ChannelItem currentChannel;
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
    public SurfaceView videoSurface2;
    public TextView channelNameText;
    public ImageView logoView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public TextView positionText;
    public SeekBar seekBar;
    public TextView durationText;
    public TextView titleText;
    public int focusedCategory;
    public TextView infoLabel;
    public ImageView favoriteIcon;
    public ImageView lockIcon;
    public TextView epgNowText;
    public CategoryListAdapter categoryAdapter;
    public TextView epgNextText;
    public TextView genreText;
    public TextView descriptionText;
    public ImageView menuIcon;
    public int retryCount;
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
    public TextView sectionTitle;
    public TextView channelDescText;
    public TextView breadcrumb;
    /**
     * Side card in the browse popup. onCreate builds it only when the season list sits in a
     * LinearLayout, so every use checks it for null. While it exists, updateChannelView keeps the
     * mini preview frame hidden.
     */
    public BrowseCard epgInfo;
    public ListView trackList;
    public LinearLayout categoryBar;
    public LinearLayout controlsLayout2;
    /**
     * LibVLC instance made by initPlayer and released by releasePlayer. mediaPlayer is created
     * from it and is released before it.
     */
    public LibVLC libVlc;
    public ChannelItem currentItem;
    /**
     * Created by the first showMovieDetails call and kept afterwards; isPlayerActive() tests
     * whether its overlay is showing.
     */
    public DetailsPanel detailsController;
    public ChannelListAdapter episodeAdapter;
    public GridView gridView;
    public CategoryListAdapter trackAdapter;
    public LinearLayout rootLayout;
    public FrameLayout videoFrame;
    public ProgressBar loadingBar;
    public PlayerView playerView;
    public SurfaceView subtitleSurface;
    public SimpleDateFormat timeFormat;
    public LinearLayout epgPanel;
    public TextView versionText;

    // ── Browse state ───────────────────────────────────────────────────────────
    public final ArrayList categories = new ArrayList<>();
    public final ArrayList categoryStack = new ArrayList<>();
    public CategoryItem openedCategory = null;
    /**
     * The list the grid shows. It is final and is only cleared and refilled, never replaced, so
     * both list adapters built in onCreate always see its current contents.
     */
    public final ArrayList<ChannelItem> visibleChannels = new ArrayList<>();
    public final ArrayList displayedItems = new ArrayList<>();
    public boolean searchActive = false;
    public boolean gridMode = false;
    public final ArrayList groupStack = new ArrayList<>();
    public CategoryItem openedSeries = null;
    public int openedSeriesIndex = -1;
    public int openedSeasonIndex = -1;
    /**
     * Unfiltered copy of what the grid last showed. showGroup and resetBrowseList fill it with the
     * same items as visibleChannels, applySearch copies it back when the query becomes empty, and
     * refreshHeader counts it for the header line.
     */
    public final ArrayList<ChannelItem> favorites = new ArrayList<>();

    // ── Overlay auto-hide ──────────────────────────────────────────────────────
    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * Hides the zap overlay. onKeyDown posts it on mainHandler HIDE_DELAY ms after it opens the
     * overlay, and hideOverlay removes it.
     */
    public final DelayedTask hideControlsTask = new DelayedTask(this, 9);
    /**
     * Beyond the values in the class comment, updateChannelView derives it from the deepest
     * AppState level that is set, and handleBack steps it down one level at a time.
     */
    public int viewMode = 0;
    /**
     * Position in ms to resume from. onStop stores the player time here and writes it to the
     * player_time preference. playSelectedChannel sets it from watch history for the chosen
     * episode.
     */
    public long lastPlayTime = 0L;
    public int pendingChannelId = -1;
    public int currentVolume = -1;
    public float brightness = -1.0F;
    /**
     * Boxed flag, true while a seek preview is on screen. While it is set, setControlsVisibility
     * does not write the live position over the previewed one.
     */
    public Boolean isSeeking = Boolean.FALSE;
    public long seekTarget = 0L;
    public long seekStartTime = 0L;
    public int restoreChannelIndex = -1;
    public int activeMode = -1;            // 0=live, 1=movies, 2=series
    public int browseCategoryId = -1;
    public boolean browseLoaded = false;

    // ── Retry state ────────────────────────────────────────────────────────────
    public int retryLevel = -1;
    public boolean retrying = false;
    public String retryUrl = null;
    public int retryChannelId = -1;
    public boolean playbackStarted = false;
    public long lastTickTime = 0L;
    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    // ── VLC playback state ─────────────────────────────────────────────────────
    public boolean vlcAttached = false;
    public final PlayerNavigator displayHandler = new PlayerNavigator(this);
    public boolean tracksLoaded = false;
    public boolean subtitlesEnabled = false;
    public ArrayList audioTracks = null;
    public ArrayList subtitleTracks = null;
    public int audioTrackId = -1;
    public int subtitleTrackId = -1;
    public int videoWidth = -1;
    public int videoHeight = -1;
    public String currentUrl = null;
    public boolean ratioLocked = false;
    public boolean bufferingVisible = false;
    public boolean overlayVisible = false;

    // ── Progress and stall tracking ────────────────────────────────────────────
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public long resumePosition = -1L;
    public boolean resumePending = false;
    public boolean seekPending = false;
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
    public long durationMs = 0L;
    public int qualityRetryCount = -1;
    public final PlaybackWatchdog errorTask = new PlaybackWatchdog(this);

    // ── Channel quick-jump ─────────────────────────────────────────────────────
    public boolean channelJumpActive = false;
    public int channelJumpNumber = -1;
    public final PlayerNavigator stallTask = new PlayerNavigator(this);
    public boolean pointerActive = false;
    public final Handler controlsHandler2 = new Handler(Looper.getMainLooper());
    public final PeriodicTask progressTicker = new PeriodicTask(this, 2);
    public boolean infoVisible = false;
    public boolean clockRunning = false;

    // ── EPG state ──────────────────────────────────────────────────────────────
    public boolean epgLoaded = false;
    public ArrayList epgProgrammes = null;
    public int epgChannelId = -1;
    public int epgIndex = -1;
    public final Handler clockHandler = new Handler(Looper.getMainLooper());
    public final Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public DelayedTask autoHideTask = null;
    public int keyRepeatCount = 0;
    public final Handler keyHandler = new Handler(Looper.getMainLooper());
    public final Handler jumpHandler = new Handler(Looper.getMainLooper());
    public PeriodicTask jumpTask = null;
    /**
     * Boxed mode numbers for which setListMode has already started a LoadCategoriesTask.
     * HashSet.add returns false on the second call, so each mode's categories are requested at
     * most once per activity instance.
     */
    public final HashSet knownIds = new HashSet<>();
    /**
     * Item-click listeners told apart by their index and attached in onCreate: 0 to catList, 1 to
     * categoryListView, 2 (keyTask) to episodeList and 3 to gridView.
     */
    public final PlayerItemClickListener catItemListener = new PlayerItemClickListener(this, 0);
    public final PlayerItemClickListener groupItemListener = new PlayerItemClickListener(this, 1);
    public final PlayerItemClickListener keyTask = new PlayerItemClickListener(this, 2);
    public final PlayerItemClickListener chnItemListener = new PlayerItemClickListener(this, 3);
    public boolean menuOpen = false;
    public boolean ignoreNextKeyUp = false;
    /**
     * Set when Up moves focus into the control bar. It stops setControlsVisibility from posting
     * DelayedTask 7 and stops dispatchKeyEvent from pulling focus back to the seek bar. Down and
     * hiding the bar clear it.
     */
    public boolean keepControls = false;
    public boolean controlsLocked = false;
    /**
     * Locks the playback controls against focus (focusControls). controlsLocked above is another
     * flag: set once the full list for search is loaded (PlayerAsyncTask).
     */
    public boolean playbackControlsLocked = false;
    public long lastInteraction = 0L;
    /**
     * Listener used to abandon audio focus in stopPlayback2 on API levels below 26; newer levels
     * use audioFocusRequest.
     */
    public final AudioFocusCallback audioFocusListener = new AudioFocusCallback(this, 1);
    public final HashSet loadingIds = new HashSet<>();
    public final HashMap channelCache = new HashMap<>();
    public final ArrayDeque navigationHistory = new ArrayDeque<>();
    public final Handler scalePopupHandler = new Handler(Looper.getMainLooper());

    public int selectedIndex;
    public ListView sideList;
    public ImageView gestureIcon;
    public ImageView percentBar;
    public PlaybackResetReceiver overlayHelper;
    /**
     * Group the playing item steps through when zapping: the selected subcategory if there is one,
     * else the category (set in playChannel). findChannel and playSelectedChannel also index into
     * it.
     */
    public CategoryItem currentEntry = null;
    public TextView leftControl;
    /**
     * Back-to-seasons control in the browse header. It is null when onCreate skipped the header
     * rebuild and is visible only at viewMode 3.
     */
    public TextView backToSeasonsView;
    /**
     * Adapter over favoriteItems, shown in categoryListView, the subcategory list.
     */
    public CategoryListAdapter menuAdapter;
    public ProgressBar bufferBar;
    /**
     * Left category list, backed by catAdapter over groups; the checked row is selectedIndex.
     */
    public ListView catList;
    public CategoryListAdapter catAdapter;
    /**
     * Grid adapter over visibleChannels. setGridColumns sets it on the grid again whenever the
     * column count changes.
     */
    public ChannelListAdapter channelAdapter2;
    /**
     * Mini preview box (mini_preview) that shows the playing item inside the browse popup.
     */
    public FrameLayout playerFrame;
    public LinearLayout bottomBar2;
    public TextView durationView;
    /**
     * These four lists back the adapters built in onCreate. visibleChannels is wrapped by both
     * channelAdapter2 and channelAdapter, so the grid and the zap list show the same list instance.
     */
    public final ArrayList<CategoryItem> groups = new ArrayList<>();
    /**
     * Subcategories of the selected category, shown in categoryListView through menuAdapter.
     */
    public final ArrayList<CategoryItem> favoriteItems = new ArrayList<>();
    /**
     * When non-empty, applySearch filters this list instead of buildChannelList(). setListMode
     * clears it on every mode change. An Xtream movie query of two or more characters starts
     * SearchAndEpgTask only while it is empty.
     */
    public final ArrayList history2 = new ArrayList<>();
    /**
     * Seasons of the selected subcategory, shown in episodeList through categoryAdapter.
     */
    public final ArrayList<CategoryItem> favorites2 = new ArrayList<>();
    // handlers
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Group index (into groups) of the playing item, copied from selectedIndex by playChannel.
     * updateChannelView uses it to reselect the group, and saveHistoryEntry and onStop store it.
     */
    public int categoryIndex = -1;
    /**
     * Browse-side index of the selected subcategory in categoryListView, or -1 when none is
     * selected.
     */
    public int categoryIndex2 = -1;
    /**
     * Start from watch history. It is set by the INITIAL_HISTORY extra or, when the activity is
     * recreated, by the resume preferences; setListMode consumes it once.
     */
    public boolean restoredFromHistory = false;
    public int restoredChnId = -1;
    /**
     * Set by the INITIAL_FAVORITES extra. setListMode clears it and posts DelayedTask 13, but only
     * when no history restore is handled first.
     */
    public boolean isFullscreen = false;
    /**
     * String from the REMOTE_SEARCH extra. setListMode hands it to MultiTaskRunnable2 once and
     * then clears it.
     */
    public String pendingPlayUrl2 = null;
    /**
     * Movie id from the INITIAL_VOD_ID extra or from a history restore in movie mode.
     * selectPendingChannel clears it once the movie's group is found in groups.
     */
    public int initialVodId = -1;
    /**
     * True while playback is shown in the preview inside the browse popup. enterFullscreen sets it
     * and exitFullscreen clears it; meanwhile applyVideoScale uses plain fit.
     */
    public boolean favoritesMode = false;
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * LibVLC player. It is null before initPlayer and after releasePlayer, and most calls on it
     * are wrapped in try blocks.
     */
    public MediaPlayer mediaPlayer = null;
    public boolean favoritesShown = false;
    /**
     * Descendant focusability of controlsLayout2 saved by the first setDescendantFocusLock(true);
     * -1 when nothing is saved.
     */
    public int savedFocusability = -1;
    public TextView audioTrackButton;
    /**
     * Top-level category of the playing item, fixed at selection time by playChannel. Replays read
     * their list from it or from its subcategories.
     */
    public CategoryItem playingCategory;
    public LinearLayout trackMenu;
    /**
     * Zap overlay (zap_overlay) that holds channelList; OK during live playback opens it.
     */
    public View channelPanel;
    /**
     * Browse-side index of the selected item in the grid list. resolveSelection reads it and
     * playChannel copies it to channelIndex.
     */
    public int channelIndex2;
    public TextView subtitleTrackButton;
    public ProgressBar loadingProgress;
    public TextView currentTimeText;
    public TextView channelsHeaderText;
    /**
     * Subcategory index of the playing item, copied from categoryIndex2 by playChannel and saved
     * in history and preferences.
     */
    public int channelNumber;
    public ImageView statusIcon;
    public TextView detailView;
    public TextView packageNameText;
    public ImageView channelIcon;
    public TextView descriptionView;
    public TextView durationLabel;
    public TextView clockText;
    public TextView channelNameText2;
    public LinearLayout progressLayout;
    public PreviewController previewController;
    /**
     * Item that resolveSelection resolved from the browse indices; null when nothing playable is
     * selected.
     */
    public ChannelItem currentEntry2;
    public final ArrayList displayedCategories = new ArrayList<>();
    public boolean channelsLoaded = false;
    /**
     * Season of the playing item (AppState.fallbackCategory at selection time). When it is set,
     * replays take their list from it.
     */
    public CategoryItem pendingGroup = null;
    /**
     * Browse-side index of the selected season in episodeList, or -1.
     */
    public int lastCategory = -1;
    /**
     * Season index of the playing item, copied from lastCategory by playChannel.
     */
    public int channelSubPosition = -1;
    /**
     * Offset in ms to start at. playChannel zeroes it unless pendingSeekChannelId matches the
     * newly selected item, and a positive value skips the resume prompt.
     */
    public long resumeOffsetMs = 0L;
    public int pendingSeekChannelId = -1;
    public float currentAspectRatio = -1.0F;
    public long lastSeekTime = 0L;
    public long lastPositionMs = 0L;
    /**
     * contentType is the type of what is playing. activeMode is the type being
     * browsed and is copied over only on a new selection.
     */
    public int contentType = -1;
    /**
     * When set, Back at browse levels 1 and 2 saves history, releases the player and finishes the
     * activity instead of going up a level.
     */
    public boolean oneChannelSource = false;
    public boolean pendingLiveSwitch = false;
    /**
     * Playlist being played through, taken from pendingGroups by playChannel(true).
     * navigateCandidate steps through it while live content plays.
     */
    public ArrayList<ChannelItem> candidateList = null;
    /**
     * This playlist is staged during browsing and becomes candidateList only when a new selection
     * resolves to a channel.
     */
    public ArrayList<ChannelItem> pendingGroups = null;
    /**
     * Position of the playing item in candidateList. playChannel(true) copies it from the staged
     * audioIndex, just as audioCount is copied from previousGroupIndex.
     */
    public int candidateIndex = -1;
    /**
     * Staged position for the next selection; playChannel(true) copies it to candidateIndex.
     */
    public int audioIndex = -1;
    /**
     * Group index (into groups) the playlist belongs to. After each step, navigateCandidate points
     * selectedIndex back at it.
     */
    public int audioCount = -1;
    /**
     * Staged value that becomes audioCount on the next selection.
     */
    public int previousGroupIndex = -1;
    public boolean playbackFailed = false;
    /**
     * True once the video and subtitle surfaces are attached to the player's output. releasePlayer
     * clears it so that the next playUrl attaches them again.
     */
    public boolean viewsAttached = false;
    public long playStartTime = 0L;
    /**
     * Stops the resume prompt from appearing again for the same selection; it is reset with each
     * new selection.
     */
    public boolean resumeDialogShown = false;
    /**
     * True inside playChannel for a browse selection; only then can the resume prompt appear.
     */
    public boolean isNewSelection = false;
    /**
     * These hold the last item passed to playUrl and are used to recognise restarts of the same
     * item.
     */
    public int lastStartedChannelId = -1;
    public int lastStartedPlaylistType = -1;
    public long lastBuffer = -1L;
    public final ArrayDeque pendingActions = new ArrayDeque<>();
    public boolean isRetrying = false;
    public boolean skipNextResume = false;
    public boolean trackMenuVisible = false;
    public final Handler trackMenuHandler = new Handler(Looper.getMainLooper());
    /**
     * Task posted on autoHideHandler; cancelAutoHide removes it and clears this field.
     */
    public DelayedTask controlsHideTask = null;
    public boolean autoHideEnabled = false;
    /**
     * Source bookkeeping that playChannel(true) clears along with pendingActions, so nothing from
     * the previous item carries over into the new one.
     */
    public final HashSet triedSources = new HashSet<>();
    public final HashMap sourceAttempts = new HashMap<>();
    public final ArrayDeque sourceQueue = new ArrayDeque<>();
    public TextView aspectButton;
    public View topBar;
    public ImageView nextButton;
    public TextView subtitleText;
    public TextView infoText;
    public ImageView prevButton;
    public LinearLayout controlsLayout;
    public TextView bannerText;
    /**
     * Last live item played, set when an item from a type-0 group starts.
     */
    public ChannelItem lastChannel;
    public TextView messageText;
    /**
     * Length of the current media in seconds, read lazily from the player by seekBy. Seek bar
     * positions are percentages of it; 0 means unknown, which turns D-pad left and right back into
     * volume keys in onKeyDown.
     */
    public long durationSeconds = 0L;
    public long savedPositionMs = 0L;
    public int previousMode = -1;
    public boolean categoryHidden = false;
    /**
     * Set by the stop methods. updateChannelView shows the mini preview only while it is false and
     * the player reports playing.
     */
    public boolean playbackStopped = false;
    /**
     * Carries the debounced seek, hideControlsTask2 and SeekWatchdog polls. resetPlaybackState and
     * seekBy clear everything queued on it at once.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public boolean controlsVisible = false;
    public boolean controlsHidden = false;
    /**
     * Hide task that showControls schedules 7 s ahead on delayHandler.
     */
    public final DelayedTask hideControlsTask2 = new DelayedTask(this, 10);
    /**
     * Last seek target in ms, or -1. seekBy prefers it over the player time for 4 s after
     * lastSeekTime when the two differ by more than 3 s.
     */
    public long lastSeekTargetMs = -1L;
    public long lastSeekWarningTime = 0L;
    /**
     * Result of buildChannelList, reused while cachedMode and cachedContentCount still match.
     */
    public ArrayList<ChannelItem> cachedChannels = null;
    public int cachedMode = -1;
    public int cachedContentCount = -1;
    public final Handler hideUpdateHandler = new Handler(Looper.getMainLooper());
    /**
     * Task on hideUpdateHandler; cancelPendingTask removes it.
     */
    public PeriodicTask pendingTask = null;


    /**
     * refreshChannelList stops re-posting itself once subIdx goes past this value.
     */
    private static final int MAX_GROUP_FETCH = 480;

    /**
     * Mode values that refreshChannelList tests to choose which AppState flag decides whether to
     * prune or wait.
     */
    private static final int MODE_MAIN = 0;
    private static final int MODE_FAV = 2;

    /**
     * contentType of live items: played directly by playUrl, with no resume prompt and no seeking,
     * and history positions saved as 0.
     */
    private static final int CONTENT_IPTV = 0;

    /**
     * Delay in ms before startPlayback runs autoHideRunnable for a live item; stopPlayback2 and
     * onStop clear that handler.
     */
    private static final long AUTO_HIDE_MS = 15000L;
    /**
     * Resolve task for non-live URLs. Each startPlayback cancels and replaces it; stopPlayback2
     * and releasePlayer cancel it.
     */
    public RedirectResolveTask loadTask;
    /**
     * AudioFocusRequest on API 26 and up, kept as an Object; stopPlayback2 abandons focus with it.
     */
    public Object audioFocusRequest;
    /**
     * Label of the next-episode card. updateNextEpisodeLabel writes its countdown, and left/right
     * keys on the card move focus between it and focusRightView.
     */
    public TextView countText;
    /**
     * Path {season index or -1, item index} within currentEntry of the item the next-episode card
     * would play.
     */
    public int[] pendingSelection;
    public TextView focusRightView;
    public View backPlayerButton;
    public int currentPage;
    public LinearLayout infoLayout;
    public ChannelItem previousChannel;
    public final ArrayList channelItems = new ArrayList<>();
    public boolean categoriesLoaded = false;
    /**
     * Set once the Xtream movie warm-up (WarmupTask) has been started.
     */
    public boolean tickFlag = false;
    /**
     * Stall probe state of PlaybackWatchdog: the retry delay (-1 when none is pending) and the
     * elapsedRealtime of the last retry.
     */
    public long retryDelay = -1L;
    public long lastRetry = 0L;
    /**
     * 1: LibVLC, the engine every playback path uses; 0 would be the ExoPlayer view (exo_view),
     * which nothing creates. The track picker runs only for a nonzero engine.
     */
    public int playerEngine = 1;
    /**
     * The scale index saved when the scale button was last used.
     */
    public int scaleSnapshot = -1;
    public final ArrayList searchResults = new ArrayList<>();

    public int saveCount = 0;
    /**
     * Id of the item lastPlayTime belongs to; -1 when there is nothing to resume.
     */
    public int lastChannelId = -1;
    public boolean playbackEnded = false;
    public long lastUpdate = 0L;
    public final Handler mediaHandler = new Handler(Looper.getMainLooper());
    public boolean fullscreen = false;
    public boolean isPaused = false;
    public boolean muted = false;
    public long hideDelay = 0L;
    /**
     * Id and contentType of the item whose Playing event came last. While set, saveHistoryEntry
     * refuses non-live saves for any other item; stopPlayback2 resets both to -1.
     */
    public int lastChannelId2 = -1;
    public int lastChannelIndex = -1;
    /**
     * Token counter for SeekWatchdog chains. Each scheduleProgressUpdate takes a new value and
     * stopProgressUpdates moves it on.
     */
    public long bufferTime = 0L;
    /**
     * When set, saveHistoryEntry stores the full length as the position, which records the item as
     * watched to the end.
     */
    public boolean pendingRestore = false;
    /**
     * PeriodicTask 3, first posted on autoHideHandler by startPlayback for live items.
     */
    public final PeriodicTask autoHideRunnable = new PeriodicTask(this, 3);
    /**
     * Handler for the reconnect task from scheduleReconnect; onDestroy also clears it.
     */
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public DelayedTask overlayHideTask = null;
    public boolean audioFocusHeld = false;
    public boolean audioPaused = false;
    public ListView optionsList;
    public ImageView iconView;
    public int pendingIndex;
    public int focusedRow;
    public View optionsPanel;
    /**
     * Countdown value of the next-episode card. The label shows (value + 9) / 10 and the bar shows
     * 50 minus the value.
     */
    public int bufferPercent;
    public TextView qualityButton;
    public TextView timeText;
    public View dimView;
    public boolean initialized = false;
    public CategoryItem currentSubGroup = null;
    public int pendingGroupIndex = -1;
    public int pendingSubIndex = -1;
    /**
     * Category id from the INITIAL_CAT_ID extra; scrollToPendingItem clears it once that group is
     * in the list.
     */
    public int initialCatId = -1;
    public boolean autoplayPending = false;
    public String pendingUrl = null;
    public boolean fullscreenFlag = false;
    /**
     * Target and elapsedRealtime stamp of the last seekTo, kept for progress tracking.
     */
    public long seekPosition = -1L;
    public long seekTimestamp = 0L;
    public int bufferCount = 0;
    /**
     * Handler that releasePlayer clears.
     */
    public final Handler reconnectHandler = new Handler(Looper.getMainLooper());
    public int maxVolume;
    public TextView tracksButton;
    /**
     * Volume and brightness gesture panel; onTouchEvent hides it when a touch ends.
     */
    public View volumeBrightnessPanel;
    public TextView playingChannelText;
    public View miniVideo;
    public View handoffCover;
    public TextView logText;
    public long _timemil = 0L;
    public boolean hasInitialCategory = false;
    /**
     * Navigator handed to the side card built in onCreate.
     */
    public final PlayerNavigator playbackController = new PlayerNavigator(this);
    public long endPos = -1L;

    /**
     * Time in ms the zap overlay stays open after OK before hideControlsTask runs.
     */
    private static final long HIDE_DELAY          = 7000;
    /**
     * D-pad seek step in ms for non-live content in onKeyDown; 10000 is ten seconds.
     */
    private static final long SEEK_STEP_MS        = 10000;
    /**
     * Receiver for the picture-in-picture play/pause action. It is registered on entering PiP and
     * unregistered and nulled on leaving.
     */
    public PlaybackResetReceiver pipReceiver;
    public int listIndex;
    public View overlayPanel;
    public ImageView actionIcon;
    public LinearLayout detailsLayout;
    public TextView nameText;
    public TextView programText;
    public LinearLayout bottomLayout;
    public int lastMode = -1;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler backHandler = new Handler(Looper.getMainLooper());
    /**
     * False from onPause until the next onResume.
     */
    public boolean dragging = false;
    /**
     * Uptime mark. onPause enters picture-in-picture on its own only when this was set less than 3
     * s earlier.
     */
    public long fadeStart = 0L;
    public final Handler idleHandler = new Handler(Looper.getMainLooper());


    public PlayerActivity() {
        new PeriodicTask(this, 1);
    }

    /**
     * Keeps the grid list its callers just filled as the full browse list that the search filters,
     * and empties the search box. The hint is hidden only when the search box exists.
     */
    public static void resetBrowseList(PlayerActivity activity) {
        ArrayList items = activity.favorites;
        items.clear();
        items.addAll(activity.visibleChannels);
        TextView box = activity.searchBox;
        if (box != null) {
            box.setText("");
            // emptyText is built in the same onCreate branch as searchBox, so a non-null box means
            // the badge exists too. The badge is hidden (8 is GONE) together with the cleared
            // query.
            activity.emptyText.setVisibility(8);
        }
    }

    /**
     * Reads key as an int whether the JSON holds a number or numeric text. A Number is truncated
     * by intValue (12.9 gives 12), text is trimmed and parsed (" 42 " gives 42), and a missing
     * key, empty text or text like "12a" returns fallback.
     */
    public static int readIntOrDefault(JSONObject object, String key, int fallback) {
        try {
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
     * Re-reads the favorite flag of every item in the full browse list and in the grid list from
     * AppState for the current activeMode, so both lists carry the same flag for the same id.
     */
    public static void refreshMatchFlags(PlayerActivity activity) {
        Iterator iterator = activity.favorites.iterator();
        while (iterator.hasNext()) {
            ChannelItem item = (ChannelItem) iterator.next();
            boolean favorite = item != null && AppState.isFavorite(activity.activeMode, item.id);
            item.favorite = favorite;
        }
        for (ChannelItem item : (ArrayList<ChannelItem>) activity.visibleChannels) {
            item.favorite = item != null && AppState.isFavorite(activity.activeMode, item.id);
        }
    }

    /**
     * With kids mode off the same list is returned, not a copy. With it on, only categories whose
     * id, as a string, is in the kids key set for the mode are kept, in their original order.
     */
    public static List filterAllowedCategories(ArrayList categories, int mode) {
        if (!KidsCatalogHelper.isKidsModeOn()) {
            return categories;
        }
        HashSet allowed = KidsCatalogHelper.getKidsCategoryKeys(mode);
        ArrayList result = new ArrayList<>();
        for (CategoryItem category : (ArrayList<CategoryItem>) categories) {
            if (category != null && allowed.contains(String.valueOf(category.categoryId))) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * Updates the section title from activeMode (1 movies, 2 series, anything else live), the
     * breadcrumb from getBrowseTitle and the count line from the full browse list, then calls
     * refreshBrowseViews. Everything except the title needs the header built in onCreate.
     */
    public static void refreshHeader(PlayerActivity activity) {
        TextView title = activity.sectionTitle;
        if (title != null) {
            int mode = activity.activeMode;
            title.setText(mode == 1 ? R.string.nav_movies : mode == 2 ? R.string.nav_series : R.string.nav_live);
        }
        TextView path = activity.breadcrumb;
        if (path != null) {
            path.setText(activity.getBrowseTitle());
            int size = activity.favorites.size();
            int mode = activity.activeMode;
            // Live and movies have one count format each. Series use the episode format once
            // viewMode is 2 or deeper and the series format above that.
            int countFormat = mode == 0 ? R.string.browse_count_live
                    : mode == 1 ? R.string.browse_count_movies
                    : activity.viewMode >= 2 ? R.string.browse_count_eps : R.string.browse_count_series;
            activity.channelDescText.setText(activity.getString(countFormat, String.valueOf(size)));
            // The count line is hidden (8 is GONE) when the list is empty, e.g. a category with no
            // items shows no "0" line.
            activity.channelDescText.setVisibility(size > 0 ? 0 : 8);
            View panel = activity.categoryBar;
            if (panel != null) {
                // The category bar goes INVISIBLE (4) rather than GONE when empty, so it keeps its
                // space in the layout.
                panel.setVisibility(size <= 0 ? 4 : 0);
            }
        }
        activity.refreshBrowseViews();
    }

    /**
     * Prepares a series for browsing. It loads the children via loadChildrenFromFile, fills
     * missing episode logos from the series, and when the series has only a flat list of two or
     * more episodes, splits that list into season subcategories by their SxxEyy tags.
     */
    public static void groupEpisodesBySeason(CategoryItem series) {
        KidsCatalogHelper.loadChildrenFromFile(series);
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
            // TreeMap keys seasons by number, so they come out in numeric order: season 10 after
            // season 2, not after season 1.
            TreeMap seasons = new TreeMap<>();
            for (ChannelItem episode : (ArrayList<ChannelItem>) series.videos) {
                String name = episode.name;
                if (name == null) {
                    name = "";
                }
                Matcher matcher = SEASON_PATTERN.matcher(name);
                // The last tag in a name wins, so "S01E02 S02E01" files the episode under season
                // 2.
                int seasonNumber = -1;
                while (matcher.find()) {
                    seasonNumber = Integer.parseInt(matcher.group(1));
                }
                // One episode without a tag ends the split at once. The flat list stays as it is
                // and the seasons built so far are dropped, though logos were already filled
                // above.
                if (seasonNumber < 0) {
                    return;
                }
                CategoryItem season = (CategoryItem) seasons.get(seasonNumber);
                if (season == null) {
                    season = new CategoryItem();
                    season.categoryId = seasonNumber;
                    season.name = String.format(SEASON_FORMAT, Integer.valueOf(seasonNumber));
                    // Each season becomes a type-1 category that shares the series icon through
                    // filter.
                    season.type = 1;
                    season.filter = series.filter;
                    seasons.put(seasonNumber, season);
                }
                season.videos.add(episode);
            }
            // A single season gives no split: five episodes all tagged S01 stay a flat list.
            if (seasons.size() < 2) {
                return;
            }
            // Seasons are appended in order and the flat list is emptied, so each episode is
            // reachable only through its season.
            series.subcategories.addAll(seasons.values());
            series.videos.clear();
        }
    }

    /**
     * For each movie category in AppState.downloadQueue with a positive id and nothing loaded,
     * fetches its movies_list by catid and parses the entries into type-1 ChannelItems. Entries
     * with id 0 are skipped.
     */
    public static void loadCachedMovies() {
        try {
            // The loop runs over a copy of the queue, so changes to downloadQueue during the
            // network calls do not disturb the iteration.
            for (CategoryItem category : new ArrayList<CategoryItem>(AppState.downloadQueue)) {
                if (category != null && category.categoryId > 0 && category.videos.isEmpty() && category.subcategories.isEmpty()) {
                    String json = ApiClient.requestWithParam(category.categoryId, "movies_list", "catid");
                    if (json != null && !json.isEmpty()) {
                        try {
                            // A parse failure inside one category leaves that category untouched
                            // and the loop moves on to the next one.
                            JSONArray array = new JSONArray(json);
                            ArrayList items = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                int id;
                                // Compact entries carry the id under "I". Otherwise "id" is tried
                                // with "stream_id" as fallback, and 0 when neither is present.
                                if (jsonObject.has("I")) {
                                    id = jsonObject.optInt("I", 0);
                                } else {
                                    id = readIntOrDefault(jsonObject, "id", jsonObject.optInt("stream_id", 0));
                                }
                                if (id != 0) {
                                    ChannelItem item = new ChannelItem();
                                    item.id = id;
                                    item.type = 1;
                                    // Name falls back through N, nm, name, stream_display_name and
                                    // title, ending at an empty string.
                                    item.name = jsonObject.optString("N",
                                            jsonObject.optString("nm",
                                            jsonObject.optString("name",
                                            jsonObject.optString("stream_display_name",
                                            jsonObject.optString("title", "")))));
                                    item.rating = jsonObject.optString("Y", jsonObject.optString("year", ""));
                                    item.groupName = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                    // container_extension is kept in posterUrl and stream_url in
                                    // quality. playChannel plays quality directly when it is
                                    // non-empty.
                                    item.posterUrl = jsonObject.optString("container_extension", item.posterUrl);
                                    item.quality = jsonObject.optString("stream_url", "");
                                    item.logoUrl = jsonObject.optString("stream_icon", jsonObject.optString("icon", ""));
                                    items.add(item);
                                }
                            }
                            // The list is assigned only if the category is still empty, so items
                            // that arrived meanwhile are kept.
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
     * Copies track descriptions into a list, dropping null entries and negative ids. A null array
     * gives an empty list.
     */
    public static ArrayList toTrackList(MediaPlayer.TrackDescription[] descriptions) {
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
     * Works only when the item has no logo. Series (type 2) take the icon stored in filter of the
     * matching series entry. Episodes (type 3) take series info when their series is found. Other
     * items borrow the logo and parent id from a known item with the same id.
     */
    public static void fillItemDetails(PlayerActivity activity, ChannelItem item) {
        String logoUrl = item.logoUrl;
        if (logoUrl == null || logoUrl.isEmpty()) {
            int type = item.type;
            if (type == 2) {
                // A series id is also its category id, which later logo lookups use.
                item.categoryId = item.id;
                for (CategoryItem category : (ArrayList<CategoryItem>) AppState.vodList) {
                    Iterator iterator = category.subcategories.iterator();
                    while (iterator.hasNext()) {
                        CategoryItem series = (CategoryItem) iterator.next();
                        if (series.categoryId == item.id) {
                            String icon = series.filter;
                            if (icon != null && !icon.isEmpty()) {
                                item.logoUrl = series.filter;
                            }
                            // The search ends at the first series with that id, even when that
                            // series has no icon.
                            return;
                        }
                    }
                }
                // A series not found in vodList keeps its empty logo. Series never reach the
                // stream lookup below.
                return;
            }
            if (type == 3) {
                // findCategory maps an episode id to its series. When none is found the episode
                // falls through to the generic lookup.
                CategoryItem series = findCategory(item.id);
                if (series != null) {
                    applySeriesInfo(item, series);
                    return;
                }
            }
            // Only items without a parent category are looked up. The known item's logo and parent
            // are copied as they are, which may still be empty.
            if (item.categoryId <= 0) {
                ChannelItem known = findStream(activity.activeMode, item.id);
                if (known != null) {
                    item.logoUrl = known.logoUrl;
                    item.categoryId = known.categoryId;
                }
                String knownLogo = item.logoUrl;
                if ((knownLogo == null || knownLogo.isEmpty()) && item.categoryId <= 0) {
                    // Last resort: the watch history entry with the same id in the current mode
                    // supplies a positive parent category. The entry's logo is not used.
                    PlaybackProgressState watchEntry = AppState.getWatchEntry(activity.activeMode, item.id);
                    if (watchEntry != null) {
                        int parentId = watchEntry.categoryId;
                        if (parentId > 0) {
                            item.categoryId = parentId;
                        }
                    }
                }
            }
        }
    }

    /**
     * The codes match Android's KeyEvent constants for Back, volume up, volume down, mute and the
     * four D-pad directions. These keys still reach the default handling while the details overlay
     * is open.
     */
    public static boolean isNavigationKey(int keyCode) {
        return keyCode == 4 || keyCode == 24 || keyCode == 25 || keyCode == 164 || keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22;
    }

    /**
     * Parses a JSON array of streams, or series in mode 2, and files each entry under its category
     * by id. Each matched category's videos, or in mode 2 its subcategories, are replaced. Parsing
     * runs on a snapshot, and categories is locked only for the copy and for the final swap.
     */
    public static void attachJsonItems(int mode, String json, ArrayList categories) {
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
                        // Categories with an id of 0 or less get no map entries, so their lists
                        // stay as they are.
                        if (categoryId <= 0) {
                            continue;
                        }
                        categoriesById.put(categoryId, category);
                        itemsByCategory.put(category, new ArrayList<>());
                        seriesByCategory.put(category, new ArrayList<>());
                        // extras maps alias ids to labels. Each alias is routed to the owning
                        // category: with extras {101: "FHD", 102: "HD"} on category 100, entries
                        // whose category id is 101 or 102 land in category 100.
                        LinkedHashMap extras = category.extras;
                        if (extras != null) {
                            for (Integer aliasId : (Set<Integer>) extras.keySet()) {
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
                        // Live mode reads "category_id", other modes read "catid". A missing or
                        // unreadable value gives -1 and the entry is dropped.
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
                            // Series are built as CategoryItems of type 2, whose episodes load
                            // later.
                            if (mode == 2) {
                                CategoryItem series = new CategoryItem();
                                series.categoryId = id;
                                series.name = name;
                                series.type = 2;
                                series.description = jsonObject.optString("Y",
                                        jsonObject.optString("year", jsonObject.optString("releaseDate", "")));
                                series.sourceUrl = jsonObject.optString("G", jsonObject.optString("genre", ""));
                                // In series entries, description holds the year, sourceUrl holds the
                                // genre and filter holds the icon URL. fillItemDetails reads the icon
                                // back from filter.
                                series.filter = jsonObject.optString("category_icon",
                                        jsonObject.optString("icon", jsonObject.optString("stream_icon", "")));
                                ((ArrayList) seriesByCategory.get(category)).add(series);
                            } else {
                                ChannelItem item = new ChannelItem();
                                item.id = id;
                                item.name = name;
                                // Type 0 marks live items and 1 movies; playChannel and the logo
                                // code branch on it.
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
                                    // NFKC folds full-width characters to their plain forms, and
                                    // upper-casing lets lower-case tags match. The last resolution
                                    // match wins, with spaces removed.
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
                // Any parse error abandons the whole update. Because assignments happen only after
                // the loop, no category is left half-changed.
                return;
            }
            // Results are swapped in under the same lock that the snapshot copy took.
            synchronized (categories) {
                // Every category in the snapshot with a positive id is replaced. One that received
                // no entries ends up with an empty list.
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
                            // Matched by series id, a new entry gives way to the old object only
                            // when the old one has episodes or seasons loaded; an empty old entry
                            // is replaced.
                            CategoryItem loaded = (CategoryItem) oldSeriesById.get(((CategoryItem) newSeries.get(index)).categoryId);
                            if (loaded != null && (!loaded.videos.isEmpty() || !loaded.subcategories.isEmpty())) {
                                newSeries.set(index, loaded);
                            }
                        }
                        // The series list replaces subcategories, and continue skips the videos
                        // assignment below.
                        category.subcategories = newSeries;
                        continue;
                    }
                    category.videos = (ArrayList) entry.getValue();
                }
            }
        }
    }

    /**
     * Opens the details overlay for a movie and builds its action buttons: Continue plus Restart
     * when history holds a position past one minute that is not nearly complete, otherwise a
     * single Watch button. Metadata loads afterwards.
     */
    public static void showMovieDetails(PlayerActivity activity, ChannelItem item) {
        // The panel is created once and reused for later movies.
        if (activity.detailsController == null) {
            activity.detailsController = new DetailsPanel(activity, activity.stallTask);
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
        // History is looked up in mode 1 (movies) under the item id stored on the panel.
        PlaybackProgressState watchEntry = AppState.getWatchEntry(1, panel.itemId);
        Context context = panel.activity;
        View playButton;
        // Entries of type 0 are never offered. 60000 ms is one minute, so a movie stopped at 59 s
        // shows only Watch.
        if (watchEntry != null && watchEntry.type != 0 && watchEntry.position > 60000L && !watchEntry.isNearlyComplete()) {
            long position = watchEntry.position;
            playButton = panel.createPlayButton(context.getString(R.string.details_continue_plain, DetailsPanel.formatDuration(position)), new MultiTaskRunnable(panel, position, 1));
            panel.actionsContainer.addView(playButton);
            panel.actionsContainer.addView(panel.createActionButton(context.getString(R.string.details_restart), new DetailsUpdater(panel, 2)));
        } else {
            playButton = panel.createPlayButton(context.getString(R.string.details_watch_plain), new DetailsUpdater(panel, 3));
            panel.actionsContainer.addView(playButton);
        }
        panel.addListButtons();
        // The main button takes focus so OK plays at once.
        playButton.requestFocus();
        MetadataLoader.loadMetadata(context, "movie", item.id, new MultiAdapter(panel, 4));
        // Blocks focus into the browse popup so the D-pad stays inside the overlay; closeMenu
        // lifts the lock.
        activity.setDescendantFocusLock(true);
    }

    /**
     * Finds the ChannelItem with this id for a content type. For series (2) it first tries the
     * series that findCategory resolves, then scans the type's list (0 pendingList, 1
     * downloadQueue, else vodList) down to three levels. Returns the first match, or null.
     */
    public static ChannelItem findStream(int type, int channelId) {

if (type == 2) {
            CategoryItem subcategory = findCategory(channelId);
            // Only a series with a session gets its children loaded and searched in this first
            // step.
            if (subcategory != null && subcategory.session != null) {
KidsCatalogHelper.loadChildrenFromFile(subcategory);
for (ChannelItem video : (ArrayList<ChannelItem>) subcategory.videos) if (video.id == channelId) return video;

                for (CategoryItem season : (ArrayList<CategoryItem>) subcategory.subcategories)
for (ChannelItem video : (ArrayList<ChannelItem>) season.videos)
if (video.id == channelId) return video;
            }
        }

// Search order is category items, then each subcategory's items, then each of its seasons.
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
     * Returns the series (a subcategory of a vodList category) that holds this episode id, or
     * null.
     */
    public static CategoryItem findCategory(int channelId) {

// A positive findOffset result is taken as the series id and matched against subcategory ids
// directly, without checking that the episode is inside.
int canonicalId = KidsCatalogHelper.findOffset(channelId);
if (canonicalId > 0) {
            for (CategoryItem parent : (ArrayList<CategoryItem>) AppState.vodList)
for (CategoryItem candidate : (ArrayList<CategoryItem>) parent.subcategories)
if (candidate.categoryId == canonicalId) return candidate;

        }

// Fallback: scans loaded episodes, both direct and inside seasons, and returns the series that
// holds the id.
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

    /**
     * Rebuilds the grid list for a query. An empty query restores the full list from favorites and
     * hides the badge. Otherwise a case-insensitive substring match on names fills the grid and
     * the badge shows the count.
     */
    public static void applySearch(PlayerActivity activity, String query) {
        ArrayList visible = activity.visibleChannels;
        visible.clear();
        if (query.isEmpty()) {
            visible.addAll(activity.favorites);
            View view = activity.emptyText;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            // Both the query and each name are lower-cased, so "news" finds "World NEWS".
            String lowerQuery = query.toLowerCase();
            boolean xtream = AppState.isXtreamMode();
            ArrayList history = activity.history2;
            // An Xtream movie search of at least two characters, before any full list exists,
            // starts SearchAndEpgTask with the query.
            if (xtream && activity.activeMode == 1 && history.isEmpty() && query.length() >= 2) {
                new SearchAndEpgTask(activity, query).execute();
            }
            // history2 is used once filled; until then buildChannelList flattens the loaded
            // groups.
            List source = history.isEmpty() ? activity.buildChannelList() : history;
            for (Object element : new ArrayList(source)) {
                ChannelItem item = (ChannelItem) element;
                String name = item.name;
                // Items with no name never match.
                if (name != null && name.toLowerCase().contains(lowerQuery)) {
                    visible.add(item);
                }
            }
            // The badge text is the search_results string with the match count.
            int size = visible.size();
            TextView view = activity.emptyText;
            if (view != null) {
                view.setText(activity.getString(R.string.search_results, String.valueOf(size)));
                float density = activity.getResources().getDisplayMetrics().density;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(density * 10.0F);
                // green badge when something matched, red when nothing did
                drawable.setColor(size > 0 ? 0x3300C853 : 0x33FF1744);
                activity.emptyText.setTextColor(size > 0 ? 0xFF69F0AE : 0xFFFF6B6B);
                activity.emptyText.setBackground(drawable);
                activity.emptyText.setVisibility(View.VISIBLE);
            }
        }
        activity.updateLayout();
        activity.channelAdapter2.notifyDataSetChanged();
        // The grid is scrolled to the top only when something matched; an empty result leaves its
        // visibility unchanged.
        if (!visible.isEmpty()) {
            activity.gridView.setVisibility(View.VISIBLE);
            activity.gridView.setSelection(0);
        }
    }

    /**
     * Loads a movie (type 1) or series (type 2) category on demand and returns whether it has
     * items. A category that already holds items returns true with no request. Xtream mode fetches
     * movies_list by catid or the cached series_list; other modes fetch the category's VOD URL
     * with retry.
     */
    public static boolean loadChildren(PlayerActivity activity, CategoryItem category, int type) {
        if (category.videos.isEmpty() && category.subcategories.isEmpty()) {
            try {
                String json;
                if (AppState.isXtreamMode()) {
                    if (type == 1) {
                        json = ApiClient.requestWithParam(category.categoryId, "movies_list", "catid");
                    } else {
                        json = ApiClient.fetchCached("series_list");
                    }
                } else {
                    json = KidsCatalogHelper.fetchWithRetry(AppState.buildVodUrl(category.categoryId));
                }
                if (json != null && !json.isEmpty()) {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject entry = array.getJSONObject(i);
                        int id;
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
                                // Entries with no catid (-1) are kept; entries for another
                                // category are skipped.
                                if (catId >= 0 && catId != category.categoryId) {
                                    continue;
                                }
                            }
                            String name = entry.optString("N",
                                    entry.optString("nm",
                                    entry.optString("name",
                                    entry.optString("stream_display_name", entry.optString("title", "")))));
                            // Series become subcategories of type 2 carrying year, genre and icon;
                            // movies become type-1 items.
                            if (type == 2) {
                                CategoryItem series = new CategoryItem();
                                series.categoryId = id;
                                series.name = name;
                                series.type = 2;
                                series.description = entry.optString("Y",
                                        entry.optString("year", entry.optString("releaseDate", "")));
                                series.sourceUrl = entry.optString("G", entry.optString("genre", ""));
                                series.filter = entry.optString("category_icon",
                                        entry.optString("icon", entry.optString("stream_icon", "")));
                                category.subcategories.add(series);
                            } else {
                                ChannelItem item = new ChannelItem();
                                item.id = id;
                                item.name = name;
                                item.type = 1;
                                item.rating = entry.optString("Y", entry.optString("year", ""));
                                item.groupName = entry.optString("G", entry.optString("genre", ""));
                                item.posterUrl = entry.optString("container_extension", item.posterUrl);
                                item.quality = entry.optString("stream_url", "");
                                item.logoUrl = entry.optString("stream_icon", entry.optString("icon", ""));
                                category.videos.add(item);
                            }
                        }
                    }
                    // Returns true once anything was added, whichever list it went into.
                    if (!category.videos.isEmpty()) {
                        return true;
                    }
                    if (!category.subcategories.isEmpty()) {
                        return true;
                    }
                }
            } catch (Exception e) {}
            // An empty response, no usable entries or any exception give false. Entries added
            // before an exception stay in the category, and a later call then returns true for
            // them without fetching.
            return false;
        }
        return true;
    }

    /**
     * Copies the series icon (kept in filter) into an episode that has no logo. When neither has
     * one, the episode's categoryId becomes the series id, so playChannel builds its logo from the
     * /logo/cat/ path.
     */
    public static void applySeriesInfo(ChannelItem sT, CategoryItem c2) {
        String categoryIcon = c2.filter;
        if (categoryIcon != null && !categoryIcon.isEmpty()) {
            if (sT.logoUrl == null || sT.logoUrl.isEmpty()) sT.logoUrl = c2.filter;
        } else if (sT.logoUrl == null || sT.logoUrl.isEmpty()) {
            // no icon anywhere: remember the category instead
            sT.categoryId = c2.categoryId;
        }
    }

    /**
     * net_mode "on" or "off" forces the answer. Any other value, including the default "auto",
     * uses the stored net_weak_auto flag. Without preferences the answer is false.
     */
    public static boolean isWeakNetActive() {
        SharedPreferences prefs = AppState.prefs;
        if (prefs == null) return false;
        String mode = prefs.getString("net_mode", "auto");
        if ("on".equals(mode))  return true;
        if ("off".equals(mode)) return false;

        return AppState.prefs.getBoolean("net_weak_auto", false);
    }

    /**
     * True while the next-episode card is attached to a parent; removeOverlayView detaches it and
     * nulls the field.
     */
    public final boolean isPreviewAttached() {
return controlsBar != null && controlsBar.getParent() != null;
    }

    /**
     * True while the details overlay is showing. The key handlers then let only Back and
     * navigation keys through.
     */
    public final boolean isPlayerActive() {
        return detailsController != null && detailsController.isOverlayShowing();
    }

    /**
     * Picture-in-picture exists only from API 24, so older devices always get false.
     */
    public final boolean isInPipMode() {
return Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode();
    }

/**
 * Sets the grid for the current list. Live and series episode levels (viewMode 2 and up) get one
 * column with no horizontal gap; movies and series at the top level get six columns with small
 * gaps.
 */
public final void updateLayout() {
boolean isLiveMode = (activeMode == 0);
        boolean isSeriesDrillDown = (activeMode == 2)
                && (viewMode >= 2);
        // Two dp in pixels: a density of 2.0 gives a 4 px gap.
        int curve = (int)(2 * getResources().getDisplayMetrics().density);
        int cols = (isLiveMode || isSeriesDrillDown) ? 1 : 6;
        setGridColumns(cols);
if (channelAdapter2 != null) channelAdapter2.seriesMode = false;
// favoritesShown goes back to false on every layout change, so toggleFavorite stops removing
// unfavorited items from the grid.
favoritesShown = false;
gridView.setVerticalSpacing(curve);
gridView.setHorizontalSpacing((isLiveMode || isSeriesDrillDown) ? 0 : curve);
// The back-to-seasons control shows only at viewMode 3.
if (backToSeasonsView != null)  backToSeasonsView.setVisibility(viewMode == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps a stream id to its browse path {group index in groups, subcategory index, season index,
     * item index}, with -1 for levels not used, or null. The favorites and history groups at 0 and
     * 1 and the all group (-3) are skipped.
     */
    public final int[] findPosition(int streamId) {

// First pass: findOffset names the series, so only that subcategory is split into seasons and
// searched.
int streamCatId = KidsCatalogHelper.findOffset(streamId);
if (streamCatId > 0) {
for (int i = 2; i < groups.size(); i++) {
CategoryItem g = (CategoryItem) groups.get(i);
if (g == null || g.categoryId == -3) continue;
            for (int si = 0; si < g.subcategories.size(); si++) {
CategoryItem sub = (CategoryItem) g.subcategories.get(si);
if (sub.categoryId != streamCatId) continue;
// Splitting before searching makes the returned season index match the season lists the browse
// popup shows.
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
// Second pass scans every loaded item, e.g. a live channel at index 7 of group 4 gives {4, -1, -1,
// 7}.
for (int i = 2; i < groups.size(); i++) {
CategoryItem g = (CategoryItem) groups.get(i);
if (g == null || g.categoryId == -3) continue;
for (int j = 0; j < g.videos.size(); j++)
if (((ChannelItem) g.videos.get(j)).id == streamId) return new int[]{i, -1, -1, j};

                for (int k = 0; k < g.subcategories.size(); k++) {
CategoryItem sub = (CategoryItem) g.subcategories.get(k);
// A subcategory holding the id is split into seasons first. If the split happens, the episode is
// found by the season loop below, e.g. {4, 2, 0, 7}.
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
     * Builds a focusable, bold white text button with a rounded background that turns blue with a
     * white outline when focused or pressed. dp is the display density used to scale padding,
     * radius and stroke.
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

        // StateListDrawable picks the first state set that matches, so the empty set must come
        // last as the default.
        StateListDrawable sel = new StateListDrawable();
        sel.addState(new int[]{android.R.attr.state_focused}, bgFocus);
        sel.addState(new int[]{android.R.attr.state_pressed}, bgFocus);
        sel.addState(new int[]{}, bgNormal);
        btn.setBackground(sel);
btn.setOnClickListener(new ClickAction(4, onClick));

        return btn;
    }

    /**
     * With lock true, focus cannot enter the browse popup (controlsLayout2) and any focus already
     * inside it is cleared. With false, the saved focusability comes back.
     */
    public final void setDescendantFocusLock(boolean lock) {
	    if (controlsLayout2 == null) return;
    if (lock) {
		    // Only the first lock saves the value, so a second lock does not save the blocked
		    // value over it, and one unlock restores the original.
		    if (savedFocusability < 0) {
			    savedFocusability = controlsLayout2.getDescendantFocusability();
		    }
		    View cur = getCurrentFocus();
		    controlsLayout2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    // Walks up the parents of the focused view to see whether it sits inside the popup.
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
		    // An unlock with nothing saved does nothing.
		    if (savedFocusability >= 0) {
			    controlsLayout2.setDescendantFocusability(savedFocusability);
			    savedFocusability = -1;
		    }
	    }
    }

    /**
     * Shows one group's items in the grid, refreshing each item's favorite flag, and fills the
     * full list with the same items so a search starts from them. With focusFirst, DelayedTask 11
     * is posted to the grid.
     */
    public final void showGroup(CategoryItem group, boolean focusFirst) {
updateLayout();
visibleChannels.clear();
favorites.clear();

for (ChannelItem s : (ArrayList<ChannelItem>) group.videos) {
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

    /**
     * Any exception from the player counts as not playing.
     */
    public final boolean isMediaPlaying() {
try {
return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception eSafe) { return false; }
}

    /**
     * Switches the browse popup to a content mode (0 live, 1 movies, 2 series). It clears every
     * list and AppState level, then rebuilds groups as favorites (-1), history (-2), an all group
     * (-3) for movies and series outside kids mode, and then the mode's sorted, kids-filtered
     * categories. Last, it consumes at most one start request from the intent.
     */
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

// In kids mode the favorites group takes the kids list title.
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

ArrayList list = mode == 0  ? AppState.pendingList :
                       mode == 1 ? AppState.downloadQueue : AppState.vodList;

// The all group sits at index 2, which is why the lookups skip id -3.
if ((mode == 1 || mode == 2) && !KidsCatalogHelper.isKidsModeOn()) {
		    CategoryItem allGroup = new CategoryItem();
allGroup.categoryId = -3;
allGroup.name = getString(R.string.all_title);
allGroup.type = mode;
groups.add(allGroup);
        }

if (!list.isEmpty()) {

            // The source list is locked while it is sorted, filtered and copied into groups.
            synchronized (list) {
groups.addAll(filterAllowedCategories(AppState.sortCategories(mode, list), mode));
            }
catAdapter.notifyDataSetChanged();
// With categories already present, the start targets from the intent (category id, movie id) are
// applied at once.
scrollToPendingItem();
selectPendingChannel();
// Xtream mode also starts refreshChannelList from index 0.
if (AppState.isXtreamMode())
                refreshChannelList(mode, 0);
        } else {
catAdapter.notifyDataSetChanged();

            // load the categories of each mode only once
            if (knownIds.add(mode))
                new LoadCategoriesTask(this, mode, list).execute();

        }
// Reset to level 0: only the category list is visible and focused, nothing is checked, and the
// grid and both side lists are empty.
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

// Start requests are tried in order: history with a channel id, history without one,
// INITIAL_FAVORITES, then REMOTE_SEARCH. Only the first one present runs; the rest stay set for a
// later call.
boolean restore = restoredFromHistory;
// The history flags are cleared before any lookup, so a failed lookup is not retried on the next
// mode switch.
if (restore && restoredChnId > 0) {
			restoredFromHistory = false;
int cwId = restoredChnId;
restoredChnId = -1;
final PlaybackProgressState cw = AppState.getWatchEntry(activeMode, cwId);
			// No history entry for the id: DelayedTask 19 is posted instead.
			if (cw == null) {
				catList.post(new DelayedTask(this, 19));
return;
			}
// Movies go through initialVodId and selectPendingChannel, which find the group themselves.
if (activeMode == 1) {
				initialVodId = cwId;
selectPendingChannel();
return;
			}

// Live: the channel's category is found in pendingList, then its row in groups, and
// PlayerActionRunnable 2 opens it.
if (activeMode == 0) {

				CategoryItem found = null;
for (CategoryItem g2 : (ArrayList<CategoryItem>) AppState.pendingList) {
					if (g2 == null || g2.videos == null) continue;
for (ChannelItem s2 : (ArrayList<ChannelItem>) g2.videos) {
if (s2 != null && s2.id == cwId) {found = g2; break;}
					}
if (found != null) break;
				}
// A channel or group that cannot be found ends the restore quietly.
if (found == null) return;
int fi2 = -1;
for (int ni = 0; ni < groups.size(); ni++) {
					if (groups.get(ni) != null && ((CategoryItem) groups.get(ni)).categoryId == found.categoryId) {fi2 = ni; break;}
				}
if (fi2 < 0) return;
				catList.post(new PlayerActionRunnable(this, fi2, cwId, 2));
return;
			}
// Series: findPosition recomputes the indices into the history entry, so a changed category order
// still opens the right series.
int[] position = findPosition(cw.channelId);
if (position != null) {
				cw.categoryIndex = position[0];
				cw.channelNumber = position[1];
				cw.channelSubPosition = position[2];
			}
int targetFi = cw.categoryIndex;

// If findPosition found nothing, the saved index is used when it is still in range.
if (targetFi >= 0 && targetFi < groups.size()) {
			catList.post(new PlayerItemClickTask(this, cw.categoryIndex, cw, 0));
}
return;
		}

// History start without a channel id: DelayedTask 12.
if (restore) {
			restoredFromHistory = false;
			catList.post(new DelayedTask(this, 12));
return;
		}

// Favorites start: DelayedTask 13.
if (isFullscreen) {
			isFullscreen = false;
			catList.post(new DelayedTask(this, 13));
return;
		}
// REMOTE_SEARCH text is handed over once, then cleared.
final String urlP2 = pendingPlayUrl2;
		if (urlP2 != null) {
			pendingPlayUrl2 = null;
			catList.post(new MultiTaskRunnable2(0, this, urlP2));
}
	}

    /**
     * True when focus is on the play button (menuIcon) or on either track button.
     */
    public final boolean hasFocusedControl() {
        if (menuIcon != null && menuIcon.isFocused()) return true;
        if (audioTrackButton != null && audioTrackButton.isFocused()) return true;
        return subtitleTrackButton != null && subtitleTrackButton.isFocused();
    }

    /**
     * Back inside the browse popup moves up one level of viewMode. At level 0, or at levels 1 and
     * 2 with oneChannelSource set, it saves history, releases the player and finishes.
     */
    public final void handleBack() {
        ArrayList channels = favorites;
        ArrayList filtered = this.visibleChannels;
        Handler handler = mainHandler;
        switch (viewMode) { // 0 = categories, 1 = channels, 2 = genres, 3 = genre channels
            case 1: // Channels -> back to categories
                // With a single-channel source, Back from the channel level leaves instead of
                // showing the category list.
                if (oneChannelSource) {
                    handler.removeCallbacksAndMessages(null);
                    saveHistoryEntry();
                    stopPlayback2();
                    finish();
                    return;
                }
                gridView.setVisibility(View.GONE);
                episodeList.setVisibility(View.GONE);
                categoryListView.setVisibility(View.GONE);
                filtered.clear();
                channels.clear();
                channelAdapter2.notifyDataSetChanged();
                // All three AppState levels are cleared, so the next resolveSelection starts from
                // the category alone.
                AppState.currentCategory = null;
                AppState.pendingCategory = null;
                AppState.fallbackCategory = null;
                selectedIndex = -1;
                catList.setItemChecked(-1, true);
                viewMode = 0;
                catList.requestFocus();
                break;
            case 2: // Genres -> back to channels
                AppState.pendingCategory = null;
                AppState.fallbackCategory = null;
                favoriteItems.clear();
                menuAdapter.notifyDataSetChanged();
                categoryListView.setVisibility(View.GONE);
                CategoryItem current = AppState.currentCategory;
                // A series category is shown again as type-2 entries built from its subcategories,
                // with the same fields buildChannelList uses in mode 2.
                if (current != null && !current.subcategories.isEmpty()) {
                    viewMode = 1;
                    updateLayout();
                    filtered.clear();
                    channels.clear();
                    for (CategoryItem subcat : (ArrayList<CategoryItem>) AppState.currentCategory.subcategories) {
                        ChannelItem entry = new ChannelItem();
                        int id = subcat.categoryId;
                        entry.id = id;
                        entry.name = subcat.name;
                        entry.type = 2;
                        entry.categoryId = id;
                        entry.logoUrl = subcat.filter;
                        entry.rating = subcat.description;
                        entry.groupName = subcat.sourceUrl;
                        entry.favorite = AppState.isFavorite(activeMode, id);

                        filtered.add(entry);
                        channels.add(entry);
                    }
                    channelAdapter2.notifyDataSetChanged();
                    gridView.setVisibility(View.VISIBLE);
                    channelIndex2 = 0;
                    // Focus first entry
                    gridView.setSelection(0);
                    // The first entry is selected, and DelayedTask 2 is posted to the grid.
                    gridView.post(new DelayedTask(this, 2));
                    break;
                }
                if (oneChannelSource) {
                    handler.removeCallbacksAndMessages(null);
                    saveHistoryEntry();
                    stopPlayback2();
                    finish();
                    return;
                }
                // A category without subcategories goes straight back to level 0.
                gridView.setVisibility(View.GONE);
                AppState.currentCategory = null;
                selectedIndex = -1;
                catList.setItemChecked(-1, true);
                viewMode = 0;
                catList.requestFocus();
                break;
            case 3: // Genre channels -> back to genres
                // Leaving the season level clears only the deepest AppState level; the category
                // and subcategory stay selected.
                AppState.fallbackCategory = null;
                filtered.clear();
                channels.clear();
                channelAdapter2.notifyDataSetChanged();
                gridView.setVisibility(View.GONE);
                viewMode = 2;
                View header = channelsHeaderText;
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                // When the subcategory list is visible it takes focus and the method ends there.
                if (categoryListView.getVisibility() == View.VISIBLE) {
                    categoryListView.requestFocus();
                    return;
                }
                viewMode = 2;
                break;
            default: // Already at categories -> leave the player
                viewMode = 0;
                // Everything queued on mainHandler is dropped before the activity finishes.
                handler.removeCallbacksAndMessages(null);
                saveHistoryEntry();
                stopPlayback2();
                finish();
                break;
        }
    }

    /**
     * Hides the zap overlay and cancels its pending auto-hide.
     */
    public final void hideOverlay() {
        mainHandler.removeCallbacks(hideControlsTask);
        View overlay = channelPanel;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the track menu from its parent and nulls the field, which is what isTrackMenuOpen
     * tests. Pending track-menu callbacks are dropped first.
     */
    public final void closeTrackMenu() {
        trackMenuHandler.removeCallbacksAndMessages(null);
        View menu = trackMenu;
        if (menu != null && menu.getParent() != null) {
            ((ViewGroup) trackMenu.getParent()).removeView(trackMenu);
        }
        trackMenu = null;
    }

    // Resolves the browse position (category, subcategory, group, channel index) into currentEntry2.
    public final void resolveSelection() {
        // All three AppState levels and currentEntry2 are cleared first, so any early return
        // below leaves them null rather than holding an earlier selection.
        AppState.currentCategory = null;
        // With everything cleared first, a call with no valid selection ends with all levels and
        // currentEntry2 null.
        AppState.pendingCategory = null;
        AppState.fallbackCategory = null;
        currentEntry2 = null;
        int categoryIndex = selectedIndex;
        // Rows 0 and 1 are favorites and history; only real groups (2 and up) are resolved here,
        // and the grid check below covers the rest.
        if (categoryIndex != -1 && categoryIndex >= 2) {
            ArrayList categories = this.groups;
            if (categoryIndex < categories.size()) {
                CategoryItem category = (CategoryItem) categories.get(selectedIndex);
                AppState.currentCategory = category;
                ArrayList channels = this.visibleChannels;
                if (category != null) {
                    // The all group has no levels, so the grid item is taken directly.
                    if (category.categoryId == -3) {
                        int channelIndex = channelIndex2;
                        if (channelIndex >= 0 && channelIndex < channels.size()) {
                            currentEntry2 = (ChannelItem) channels.get(channelIndex2);
                        }
                    } else if (!category.subcategories.isEmpty()) {
                        // A category with subcategories needs a chosen subcategory; without one
                        // nothing is resolved at this stage.
                        int subIndex = this.categoryIndex2;
                        if (subIndex == -1) {
                            return;
                        }
                        // This stores the subcategory in AppState.pendingCategory and tests it in
                        // one step. If it has its own subcategories, the selection goes one level
                        // deeper, through lastCategory, into AppState.fallbackCategory.
                        if (!(AppState.pendingCategory = (CategoryItem) AppState.currentCategory.subcategories.get(subIndex)).subcategories.isEmpty()) {
                            // Example: subcategory 3 with seasons, lastCategory 1 and
                            // channelIndex2 5 gives fallbackCategory = season 1 and the sixth
                            // episode.
                            int groupIndex = this.lastCategory;
                            if (groupIndex < 0 || groupIndex >= AppState.pendingCategory.subcategories.size()) {
                                return;
                            }
                            CategoryItem group = AppState.fallbackCategory = (CategoryItem) AppState.pendingCategory.subcategories.get(this.lastCategory);
                            int channelIndex = channelIndex2;
                            if (channelIndex >= 0 && channelIndex < group.videos.size()) {
                                currentEntry2 = (ChannelItem) AppState.fallbackCategory.videos.get(channelIndex2);
                            }
                        } else if (!AppState.pendingCategory.videos.isEmpty()) {
                            int channelIndex = channelIndex2;
                            if (channelIndex == -1) {
                                return;
                            }
                            // A subcategory with its own items takes the item at channelIndex2.
                            currentEntry2 = (ChannelItem) AppState.pendingCategory.videos.get(channelIndex);
                        }
                    } else if (!AppState.currentCategory.videos.isEmpty()) {
                        int channelIndex = channelIndex2;
                        if (channelIndex == -1) {
                            return;
                        }
                        currentEntry2 = (ChannelItem) AppState.currentCategory.videos.get(channelIndex);
                    }
                }
            }
        }
        // While searching, the shown list decides the selection
        EditText search = searchBox;
        ArrayList channels = this.visibleChannels;
        // While the search box has text, even with no group chosen, or nothing resolved
        // above, the item shown in the grid at channelIndex2 wins. Entries of type 2 are
        // never chosen here, since they stand for subcategories rather than playable items.
        if (search != null && !search.getText().toString().trim().isEmpty() || currentEntry2 == null && AppState.currentCategory != null) {
            int channelIndex = channelIndex2;
            if (channelIndex >= 0 && channelIndex < channels.size()) {
                ChannelItem entry = (ChannelItem) channels.get(channelIndex2);
                if (entry != null && entry.type != 2) {
                    currentEntry2 = entry;
                }
            }
        }
        // With no group chosen, the result plays in the group that holds it, else in the first
        // group of this mode.
        if (AppState.currentCategory == null && currentEntry2 != null && groups.size() > 2) {
            // Example: a search hit found at group 5 plays in groups[5]; when findPosition cannot
            // place it, groups[2] is used.
            int[] position = findPosition(currentEntry2.id);
            AppState.currentCategory = (CategoryItem) groups.get(position != null ? position[0] : 2);
        }
    }

    /**
     * Cancels the auto-hide task on autoHideHandler if one is pending.
     */
    public final void cancelAutoHide() {
        DelayedTask task = controlsHideTask;
        if (task != null) {
            autoHideHandler.removeCallbacks(task);
            controlsHideTask = null;
        }
    }

    /**
     * Starts the item chosen in browse (fromSelection true), or the item at channelIndex in the
     * playing group (false, used for zapping and replays). A new selection copies the browse
     * indices and the staged playlist into the playing fields and resets per-item state. Then
     * labels are reset, stream and logo URLs are built, a resume prompt may interrupt, and
     * startPlayback runs followed by an EPG or details task.
     */
    public final void playChannel(Boolean fromSelection) {
        // History is saved first, so the outgoing item's position is written before the playing
        // fields switch to the new one.
        saveHistoryEntry();
        trackMenuVisible = false;
        closeTrackMenu();
        this.isNewSelection = fromSelection;
        if (fromSelection) {
            resolveSelection();
            // Nothing resolvable: the staged playlist is dropped and playback is left as it is.
            if (this.currentEntry2 == null) {
                pendingGroups = null;
                return;
            }
            // The staged playlist and positions become the live ones only now, when the selection
            // really resolved.
            candidateList = pendingGroups;
            candidateIndex = audioIndex;
            audioCount = previousGroupIndex;
            pendingGroups = null;
            playStartTime = 0L;
            lastBuffer = -1L;
            triedSources.clear();
            sourceAttempts.clear();
            sourceQueue.clear();
            pendingActions.clear();
            isRetrying = false;
            resumeDialogShown = false;
            int seekChannelId = pendingSeekChannelId;
            ChannelItem selected = this.currentEntry2;
            // A resume offset survives only when it was set for this very item.
            if (seekChannelId != selected.id) {
                resumeOffsetMs = 0L;
                pendingSeekChannelId = -1;
            }
            // contentType follows the browse mode only here, so browsing another mode leaves the
            // playing type alone.
            this.contentType = activeMode;
            playingCategory = AppState.currentCategory;
            categoryIndex = selectedIndex;
            // A category without subcategories (live) is itself the group that zapping steps through.
            this.currentEntry = AppState.pendingCategory != null ? AppState.pendingCategory : AppState.currentCategory;
            channelNumber = categoryIndex2;
            this.pendingGroup = AppState.fallbackCategory;
            channelSubPosition = lastCategory;
            currentChannel = selected;
            channelIndex = channelIndex2;
        } else if (channelIndex > -1) {
            // Replay path: channelIndex must be inside the chosen list, otherwise nothing happens.
            CategoryItem category = playingCategory;
            if (category == null) {
                return;
            }
            // With subcategories, the season (pendingGroup) or else the subcategory (currentEntry)
            // supplies the list.
            if (!category.subcategories.isEmpty()) {
                CategoryItem subcategory = this.currentEntry;
                if (subcategory == null) {
                    return;
                }
                CategoryItem group = this.pendingGroup;
                if (group != null) {
                    int size = group.videos.size();
                    int index = channelIndex;
                    if (size <= index) {
                        return;
                    }
                    currentChannel = (ChannelItem) this.pendingGroup.videos.get(index);
                } else {
                    if (subcategory.videos.isEmpty()) {
                        return;
                    }
                    int size = this.currentEntry.videos.size();
                    int index = channelIndex;
                    if (size <= index) {
                        return;
                    }
                    currentChannel = (ChannelItem) this.currentEntry.videos.get(index);
                }
            } else {
                if (playingCategory.videos.isEmpty()) {
                    return;
                }
                int size = playingCategory.videos.size();
                int index = channelIndex;
                if (size <= index) {
                    return;
                }
                currentChannel = (ChannelItem) playingCategory.videos.get(index);
            }
        }
        // Both the item and its group must exist for anything to start.
        if (currentChannel != null) {
            CategoryItem category = playingCategory;
            if (category != null) {
                TextView categoryText = this.packageNameText;
                String categoryName = category.name;
                String empty = "";
                categoryText.setText(categoryName == null ? "" : categoryName);
                TextView channelText = this.channelNameText;
                String channelName = currentChannel.name;
                channelText.setText(channelName == null ? "" : channelName);
                // Seek bar and time labels are reset before the new item loads.
                seekBar.setProgress(0);
                currentTimeText.setText("00:00");
                durationText.setText("00:00");
                infoBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                if (AppState.pendingCategory != null) {
                    int id = this.currentEntry.categoryId;
                } else if (AppState.currentCategory != null) {
                    int id = playingCategory.categoryId;
                }
                String logoUrl;
                String streamUrl;
                // Live groups (type 0): the logo falls back to the server's /logo/chn/ path with
                // the id; the stream is quality when set, else AppState.buildChannelUrl(id).
                if (playingCategory.type == 0) {
                    String logo = currentChannel.logoUrl;
                    logoUrl = logo != null && !logo.isEmpty() ? currentChannel.logoUrl
                            : AppState.serverUrl + "/logo/chn/" + currentChannel.id;
                    ChannelItem channel = currentChannel;
                    lastChannel = channel;
                    String stream = channel.quality;
                    if (stream != null && !stream.isEmpty()) {
                        streamUrl = channel.quality;
                    } else {
                        streamUrl = AppState.buildChannelUrl(channel.id);
                    }
                } else {
                    // Non-live: logo from the category path when categoryId is positive, else the
                    // /logo/vod/ path with the item id. The stream is quality when set, else the
                    // server's getvod path with the id and AppState.hash.
                    String logo = currentChannel.logoUrl;
                    logoUrl = logo != null && !logo.isEmpty() ? currentChannel.logoUrl
                            : currentChannel.categoryId > 0 ? AppState.serverUrl + "/logo/cat/" + currentChannel.categoryId
                            : AppState.serverUrl + "/logo/vod/" + currentChannel.id;
                    String stream = currentChannel.quality;
                    if (stream != null && !stream.isEmpty()) {
                        streamUrl = currentChannel.quality;
                    } else {
                        int id = currentChannel.id;
                        streamUrl = AppState.serverUrl + "/android/getvod?id=" + id + "&hash=" + AppState.hash;
                    }
                }
                // The preview stays in use only for playlist type 0 when its layout is already
                // visible and a preview was requested. pendingLiveSwitch is one-shot and is cleared
                // right after.
                boolean showPreview = (pendingLiveSwitch || favoritesMode) && this.contentType == 0
                        && previewController != null && this.controlsLayout2.getVisibility() == View.VISIBLE;
                pendingLiveSwitch = false;
                if (showPreview) {
                    enterFullscreen();
                } else {
                    // Without the preview the browse popup is closed.
                    this.controlsLayout2.setVisibility(View.GONE);
                    updatePreviewState(0);
                }
                // The mini preview frame is hidden in both cases.
                View container = this.playerFrame;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                lastPositionMs = 0L;
                int playlistType = this.contentType;
                // Only non-live content can offer a resume prompt.
                if (playlistType != 0) {
                    ChannelItem channel = currentChannel;
                    if (channel != null) {
                        boolean newSelection = this.isNewSelection;
                        this.isNewSelection = false;
                        if (newSelection) {
                            // skipNextResume is one-shot: it suppresses the prompt for a single
                            // new selection and is then cleared.
                            if (skipNextResume) {
                                skipNextResume = false;
                            } else {
                                int id = channel.id;
                                // The prompt is skipped when the same id and type as the last
                                // playUrl start again, when a resume offset is already set, or
                                // when the prompt was already shown for this selection.
                                if ((id != lastStartedChannelId || playlistType != lastStartedPlaylistType)
                                        && resumeOffsetMs <= 0L && !resumeDialogShown) {
                                    // Offer to resume from the saved position
                                    PlaybackProgressState progress = AppState.getWatchEntry(playlistType, id);
                                    if (progress != null && progress.length != 0 && progress.position > 60000L
                                            && !progress.isNearlyComplete()) {
                                        long position = progress.position;
                                        // Position formatting: 125000 ms is 125 s and shows
                                        // "02:05"; 3725000 ms is 3725 s and shows "1:02:05".
                                        long seconds = position / 1000L;
                                        String time = seconds >= 3600L
                                                ? String.format("%d:%02d:%02d", seconds / 3600L,
                                                seconds % 3600L / 60L, seconds % 60L)
                                                : String.format("%02d:%02d", seconds / 60L, seconds % 60L);
                                        // Marked as shown before the dialog opens, so a second
                                        // playChannel for the same selection does not stack
                                        // another one.
                                        resumeDialogShown = true;
                                        AlertDialog dialog = new AlertDialog.Builder(this, R.style.VortexDialog)
                                                .setTitle(getString(R.string.resume_title))
                                                .setMessage(new StringBuilder()
                                                .append(currentChannel.name != null
                                                        ? StringHelpers.appendStrings(new StringBuilder(), currentChannel.name, "\n\n")
                                                        : empty)
                                                .append(getString(R.string.resume_msg, time)).toString())
                                                .setPositiveButton(getString(R.string.resume_continue),
                                                new PlayerResumeClickListener(this, position, streamUrl))
                                                .setNegativeButton(getString(R.string.resume_restart),
                                                new PlayerDialogClickListener(0, this, streamUrl)).setCancelable(true)
                                                .setOnCancelListener(new PlaybackCancelListener(this, position, streamUrl))
                                                .create();
                                        dialog.show();
                                        try {
                                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
                                        } catch (Exception ignored) {}
                                        // While the prompt is up, the controls are hidden and the
                                        // video is stopped. The return skips startPlayback, so the
                                        // dialog's listeners get the position and stream URL and
                                        // decide how playback starts.
                                        cancelAutoHide();
                                        hideControls();
                                        stopPlayback();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // The logo loads into the 200 px icon, with the live placeholder both while
                // loading and on error.
                startPlayback(streamUrl);
                Glide.with(this).load(logoUrl)
                        .override(200, 200).fitCenter().placeholder(R.drawable.live).error(R.drawable.live)
                        .into(channelIcon);
                // Live: EPG fields are cleared and SearchAndEpgTask fetches the guide for this
                // channel.
                if (playingCategory.type == 0) {
                    infoBar.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.INVISIBLE);
                    clockText.setText("");
                    descriptionView.setText("");
                    epgNextText.setText("");
                    channelNameText2.setText("");
                    new SearchAndEpgTask(this, null, currentChannel).execute(new String[0]);
                    return;
                }
                // Non-live: the info bar is reserved (INVISIBLE), its fields are emptied and
                // PlayerAsyncTask 0 fills them.
                progressLayout.setVisibility(View.GONE);
                infoBar.setVisibility(View.INVISIBLE);
                durationLabel.setText("");
                detailView.setText("");
                durationView.setText("");
                new PlayerAsyncTask(this, 0).execute(new String[0]);
            }
        }
    }

    /**
     * Plays a URL on LibVLC. It creates the player if needed, shows the loading bar, records which
     * item this start belongs to, attaches the surfaces once, then sets a new Media with caching
     * options and calls play.
     */
    public final void playUrl(String url) {
        if (libVlc == null || this.mediaPlayer == null) {
            initPlayer();
        }
        // Both flags go back to false for the new attempt.
        playbackStarted = false;
        playbackFailed = false;
        View buffering = loadingBar;
        if (buffering != null) {
            buffering.setVisibility(View.VISIBLE);
        }
        // These ids let playChannel recognise a restart of the same item and skip the resume
        // prompt.
        ChannelItem channel = currentChannel;
        if (channel != null) {
            lastStartedChannelId = channel.id;
            lastStartedPlaylistType = contentType;
        }
        MediaPlayer player = this.mediaPlayer;
        // Surfaces are attached only when not already attached; initPlayer also attaches them and
        // sets viewsAttached.
        if (player != null && !viewsAttached) {
            try {
                IVLCVout vlcOut = player.getVLCVout();
                vlcOut.setVideoView(videoSurface2);
                SurfaceView subtitles = subtitleSurface;
                if (subtitles != null) {
                    vlcOut.setSubtitlesView(subtitles);
                }
                vlcOut.attachViews();
                viewsAttached = true;
            } catch (Exception ignored) {}
        }
        this.currentUrl = url;
        try {
            // resetPlaybackState also cancels a debounced seek from the previous item, so it
            // cannot land on the new one.
            resetPlaybackState();
            Media media = new Media(libVlc, Uri.parse(url));
            applyNetworkCaching(media);
            this.mediaPlayer.setMedia(media);
            // The local Media is released right after setMedia; the player keeps its own
            // reference.
            media.release();
            this.mediaPlayer.play();
        } catch (Exception ignored) {}
    }

    /**
     * Forwards a new surface size to LibVLC's video output; zero or negative sizes are ignored.
     */
    public final void updateSurfaceSize(int width, int height) {
        if (mediaPlayer != null && width > 0 && height > 0) {
            try {
                IVLCVout vlcOut = mediaPlayer.getVLCVout();
                vlcOut.setWindowSize(width, height);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Closes the details overlay: lifts the focus lock, removes the overlay root, gives focus back
     * to the view focused before it opened, and for a series overlay at viewMode 2 goes back one
     * browse level.
     */
    public final void closeMenu() {
        setDescendantFocusLock(false);
        DetailsPanel lib = detailsController;
        // The callers here reach this only while isPlayerActive() is true, which requires a
        // non-null detailsController.
        if (!lib.isOverlayShowing()) {
            return;
        }
        if (lib.isOverlayShowing()) {
            ViewGroup root = (ViewGroup) lib.rootLayout.getParent();
            root.removeView(lib.rootLayout);
            lib.rootLayout = null;
        }
        // Focus goes back only to a view still attached to the window.
        View prev = lib.focusBeforeOpen;
        if (prev != null && prev.isAttachedToWindow()) {
            prev.requestFocus();
        }
        boolean isSeries = lib.isSeries;
        PlayerNavigator navCb = lib.playerHolder;
        if (!isSeries) return;

        PlayerActivity activity = (PlayerActivity) navCb.activity;
        // Going back at viewMode 2 rebuilds the series entries, so the old subcategory index can
        // select the same series in the grid.
        if (activity.viewMode == 2) {
            int subIndex = activity.categoryIndex2;

            activity.handleBack();

            // The bounds check comes after handleBack because going back rebuilds visibleChannels
            // from the subcategories. The old subcategory index then selects the matching entry in
            // the grid.
            if (subIndex >= 0 && subIndex < activity.visibleChannels.size()) {
                // ViewKeyRunnable 3 is posted with the index once the grid has the new list.
                activity.channelIndex2 = subIndex;
                activity.gridView.post(new ViewKeyRunnable(navCb, subIndex, 3));
            }
        }
    }

    /**
     * OK as a toggle: live stops or replays the item at channelIndex; other content pauses or
     * resumes.
     */
    public final void handleOk() {
        if (contentType == 0) {
            if (isMediaPlaying()) stopPlayback();
            else playChannel(Boolean.FALSE);
        } else {
            if (isMediaPlaying()) pausePlayback();
            else resumePlayback();
        }
    }

    /**
     * One row of the track picker: a check mark prefix and a lighter background mark the selected
     * track. Rows are 360 dp wide with a 6 dp gap above and the same focus look as createButton.
     */
    public final TextView createTrackOption(String text, boolean selected, float dp, Runnable action) {
        TextView item = new TextView(this);
        item.setText(selected ? StringHelpers.concatPair("\u2713  ", text) : text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(18);
        int pad = (int)(18 * dp);
        item.setPadding(pad, (int)(12 * dp), pad, (int)(12 * dp));
        item.setFocusable(true);
        item.setClickable(true);

        GradientDrawable bgNormal = new GradientDrawable();
        bgNormal.setColor(selected ? 0xFF33445A : 0xFF2A3540);
        bgNormal.setCornerRadius(12 * dp);

        GradientDrawable bgFocused = new GradientDrawable();
        bgFocused.setColor(0xFF2979FF);
        bgFocused.setCornerRadius(12 * dp);
        bgFocused.setStroke((int)(2 * dp), 0xFFFFFFFF);

        StateListDrawable sel = new StateListDrawable();
        sel.addState(new int[]{android.R.attr.state_focused}, bgFocused);
        sel.addState(new int[]{android.R.attr.state_pressed}, bgFocused);
        sel.addState(new int[]{}, bgNormal);
        item.setBackground(sel);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(360 * dp), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int)(6 * dp);
        item.setLayoutParams(lp);

        item.setOnClickListener(new ClickAction(3, action));
        item.setOnTouchListener(new ClickTouchListener(7));
        return item;
    }

    /**
     * Section title for the track picker, in bold light blue with density-scaled padding.
     */
    public final TextView createSectionHeader(String text, float dp) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(0xFF8FB4FF);
        label.setTextSize(16);
        label.setTypeface(label.getTypeface(), android.graphics.Typeface.BOLD);
        int hPad = (int)(6 * dp);
        label.setPadding(hPad, (int)(12 * dp), hPad, (int)(6 * dp));
        return label;
    }

    /**
     * Wraps the base context before attaching it.
     */
    @Override
    public final void attachBaseContext(Context base) { super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(base, Float.MAX_VALUE)); }

    /**
     * Adds the channel at the given grid position to favorites or removes it, then refreshes the UI.
     */
    public final void toggleFavorite(int position) {
        // Kids mode blocks changes, and positions outside the grid list do nothing.
        if (position >= 0 && position < this.visibleChannels.size() && !KidsCatalogHelper.isKidsModeOn()) {
            ChannelItem channel = this.visibleChannels.get(position);
            // 1. Get the new state (On/Off) from the provider
            boolean newStatus = AppState.toggleFavorite(this.activeMode, channel.id);
            channel.favorite = newStatus;
            // 2. Save or delete the channel object
            if (newStatus) {
                AppState.saveFavoriteData(this.activeMode, channel);
            } else {
                AppState.removeFavoriteData(this.activeMode, channel.id);
            }
            // 3. Sync the master list
            for (ChannelItem item : this.favorites) {
                if (item.id == channel.id) item.favorite = newStatus;
            }
            // 4. Remove the item when it was unfavorited while in favorites mode
            if (!newStatus && this.favoritesShown) {
                // Removing from both lists keeps a later empty search from bringing the item back.
                this.visibleChannels.remove(position);
                Iterator<ChannelItem> iterator = this.favorites.iterator();
                while (iterator.hasNext()) {
                    ChannelItem item = iterator.next();
                    if (item.id == channel.id) iterator.remove();
                }
            }
            this.channelAdapter2.notifyDataSetChanged();
            // 5. Focus recovery
            if (!newStatus && this.favoritesShown && !this.visibleChannels.isEmpty()) {
                // Example: removing the last of five items at position 4 moves the selection to 3.
                this.gridView.setSelection(Math.min(position, this.visibleChannels.size() - 1));
            }
            // 6. User feedback message
            String name = channel.name != null ? channel.name : "";
            String msg = newStatus ? getString(R.string.fav_added, name) : getString(R.string.fav_removed, name);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // 7. Refresh the category list
            if (this.catAdapter != null) {
                this.catAdapter.selectedPosition = this.activeMode;
                this.catAdapter.notifyDataSetChanged();
            }
            if (this.epgInfo != null) {
                this.epgInfo.updateFavoriteLabel();
            }
        }
    }

    public final List<ChannelItem> buildChannelList() {
        // 1. Return the cached list while mode, groups and their loaded items are unchanged
        int contentCount = this.groups.size();
        for (CategoryItem group : this.groups) {
            if (group == null) continue;
            contentCount += group.videos.size() + group.subcategories.size();
            for (CategoryItem subCat : (ArrayList<CategoryItem>) group.subcategories) {
                if (subCat != null) contentCount += subCat.videos.size();
            }
        }
        if (this.cachedChannels != null && this.cachedMode == this.activeMode
                && this.cachedContentCount == contentCount) return this.cachedChannels;
        ArrayList<ChannelItem> result = new ArrayList<>();
        // Deduplicating by id keeps the first occurrence, so an item in two groups shows once,
        // under the earlier group.
        HashSet<Integer> seenIds = new HashSet<>(); // Duplicate check

        // 2. Start from index 2
        for (int i = 2; i < this.groups.size(); i++) {
            CategoryItem group = this.groups.get(i);
            // Ignore null groups or groups marked -3
            if (group == null || group.categoryId == -3) continue;

            // Mode 2 -> one entry per subcategory
            if (this.activeMode == 2) {
                for (CategoryItem subCat : (ArrayList<CategoryItem>) group.subcategories) {
                    if (subCat != null && seenIds.add(subCat.categoryId)) {
                        ChannelItem entry = new ChannelItem();
                        entry.id = subCat.categoryId;
                        entry.name = subCat.name;
                        entry.type = 2;
                        entry.categoryId = subCat.categoryId;
                        entry.logoUrl = subCat.filter;
                        entry.rating = subCat.description;
                        entry.groupName = subCat.sourceUrl;
                        entry.favorite = AppState.isFavorite(this.activeMode, subCat.categoryId);
                        result.add(entry);
                    }
                }
            }
            // Other modes -> Flatten Content (Direct + Nested)
            else {
                // A. Get Direct Content
                for (ChannelItem content : (ArrayList<ChannelItem>) group.videos) {
                    if (content != null && seenIds.add(content.id)) result.add(content);
                }
                // B. Get Nested Content (Sub-level)
                for (CategoryItem subCat : (ArrayList<CategoryItem>) group.subcategories) {
                    for (ChannelItem content : (ArrayList<ChannelItem>) subCat.videos) {
                        if (content != null && seenIds.add(content.id)) result.add(content);
                    }
                }
            }
        }

        // Fallback: the master list
        if (result.isEmpty()) {
            // The fallback is the full browse list itself, not a copy, and nothing is cached.
            return this.favorites;
        }
        // Update Cache
        this.cachedChannels = result;
        this.cachedMode = this.activeMode;
        this.cachedContentCount = contentCount;
        return result;
    }

    /**
     * Moves through the candidate list and plays the next playable item in the given direction.
     *
     * @param step `+1` for the next item, `-1` for the previous one.
     * @return `true` if the candidate list handled the step, `false` if there is no candidate list in mode 0.
     */
    public final boolean navigateCandidate(int step) {
        if (this.candidateList == null || this.contentType != 0) return false;
        int nextNavidx = this.candidateIndex + step;
        // Items that findPosition cannot place are skipped: from index 3 with step +1, an
        // unplaceable item 4 is passed over and item 5 is tried.
        while (nextNavidx >= 0 && nextNavidx < this.candidateList.size()) {
            ChannelItem candidate = this.candidateList.get(nextNavidx);
            int[] pos = (candidate != null) ? this.findPosition(candidate.id) : null;
            if (pos != null) {
                this.selectedIndex = pos[0];
                this.categoryIndex2 = pos[1];
                this.lastCategory = pos[2];
                this.channelIndex2 = pos[3];
                // The playlist is staged again, so playChannel(true) keeps it as candidateList
                // with audioIndex becoming candidateIndex.
                this.pendingGroups = this.candidateList;
                this.audioIndex = nextNavidx;
                this.previousGroupIndex = this.audioCount;
                this.playChannel(Boolean.TRUE);
                // Re-apply candidate position
                if (this.candidateList != null && this.audioCount >= 0) {
                    this.selectedIndex = this.audioCount;
                    this.categoryIndex2 = -1;
                    this.lastCategory = -1;
                    this.channelIndex2 = this.candidateIndex;
                    AppState.currentCategory = null;
                    AppState.pendingCategory = null;
                    AppState.fallbackCategory = null;
                }
                this.setControlsVisibility(0);
                this.savedPositionMs = this.getPlaybackTime();
                return true;
            }
            nextNavidx += step; // Skip items that cannot be located
        }
        // Returning true at either end tells onKeyDown to do nothing more, rather than falling
        // back to zapping within the group.
        return true; // End of the list reached
    }

    /**
     * Stops the current media but keeps the player: marks it stopped and cancels the reconnect,
     * the debounced seek and the pending task first.
     */
    public final void stopPlayback() {
        this.playbackStopped = true;
        this.cancelOverlayTask();
        this.resetPlaybackState();
        this.cancelPendingTask();
        if (this.mediaPlayer != null) try { mediaPlayer.stop(); } catch (Exception ignored) { }
    }

    public final void cancelPendingTask() {
        if (this.pendingTask != null) {
            this.hideUpdateHandler.removeCallbacks(this.pendingTask);
            this.pendingTask = null;
        }
    }

    /**
     * Marks the controls shown, shows the loading bar and restarts the 7 s hideControlsTask2;
     * removing it first leaves only one hide pending.
     */
    public final void showControls() {
        this.controlsVisible = true;
        this.controlsHidden = false;
        if (this.loadingBar != null) this.loadingBar.setVisibility(View.VISIBLE);
        // Restart the delayed task
        this.delayHandler.removeCallbacks(this.hideControlsTask2);
        this.delayHandler.postDelayed(this.hideControlsTask2, 7000);
    }

    /**
     * Clears everything queued on delayHandler, including a debounced seek, hideControlsTask2 and
     * SeekWatchdog polls, and forgets the pending seek target and the last seek record.
     */
    public final void resetPlaybackState() {
        this.delayHandler.removeCallbacksAndMessages(null);
        this.lastKeyTime = -1;
        this.controlsVisible = false;
        this.controlsHidden = false;
        this.lastSeekTargetMs = -1;
        this.lastSeekTime = 0;
        this.isSeeking = Boolean.FALSE;
    }

    /**
     * A new column count sets the adapter again so the grid lays out its rows anew; an unchanged
     * count does nothing.
     */
    public final void setGridColumns(int columns) {
        if (this.gridView.getNumColumns() != columns) {
            this.gridView.setNumColumns(columns);
            if (this.channelAdapter2 != null) this.gridView.setAdapter(this.channelAdapter2);
        }
    }

    /**
     * Opens the browse popup over the player and brings it to where the playing item lives. It
     * shows the mini preview when something plays, sets viewMode from the deepest AppState level,
     * then for the playing type switches mode if needed and reselects group, subcategory, season
     * and item, refilling lists on the way.
     */
    public final void updateChannelView() {
        // ================================================
        // 1. SETUP UI LAYOUT
        // ================================================
        // Hide full player controls
        this.setControlsVisibility(View.GONE);
        this.controlsLayout2.setVisibility(View.VISIBLE);
        this.bottomBar2.setVisibility(View.VISIBLE);
        // ================================================
        // 2. PREVIEW FRAME
        // ================================================
        if (this.playerFrame != null && (this.epgInfo != null)) {
            // With the side card present, the mini preview frame stays hidden.
            this.playerFrame.setVisibility(View.GONE);
        } else if (this.playerFrame != null) {
            boolean isPlaying = false;
            try { isPlaying = (this.mediaPlayer != null && mediaPlayer.isPlaying());
            } catch (Exception e) {
            }
            if (isPlaying && !this.playbackStopped) {
                this.playerFrame.setVisibility(View.VISIBLE);
                if (this.bannerText != null && this.currentChannel != null) {
                    this.bannerText.setText(this.currentChannel.name != null ? this.currentChannel.name : "");
                }
                if (this.backdropView != null && this.currentChannel != null) {
                    if (!isDestroyed() && !isFinishing()) { // Load image
                        String imageUrl;
                        if (this.currentChannel.logoUrl != null && !this.currentChannel.logoUrl.isEmpty()) {
                            imageUrl = this.currentChannel.logoUrl;
                        } else if (this.contentType == 0) {
                            // Fallback logos: live uses the /logo/chn/ path with id and ".png";
                            // non-live uses the category path, or the /logo/vod/ path with id and
                            // ".jpg".
                            imageUrl = StringHelpers.appendIntThenString(
                                    new StringBuilder().append(AppState.serverUrl).append("/logo/chn/"), ".png", this.currentChannel.id);
                        } else {
                            if (this.currentChannel.categoryId > 0) {
                                imageUrl = AppState.serverUrl + "/logo/cat/" + this.currentChannel.categoryId;
                            } else {
                                imageUrl = StringHelpers.appendIntThenString(
                                        new StringBuilder().append(AppState.serverUrl).append("/logo/vod/"), ".jpg", this.currentChannel.id);
                            }
                        }
                        Glide.with(this).load(imageUrl).override(420, 260).centerCrop().into(new BackgroundImageTarget(this));
                    }
                }
            } else this.playerFrame.setVisibility(View.GONE);
        }
        // Live with the side card: DelayedTask 1 is posted to the popup.
        if (this.contentType == 0 && this.mediaPlayer != null && this.epgInfo != null) {
            this.controlsLayout2.post(new DelayedTask(this, 1));
        }
        // ================================================
        // 3. UI NAVIGATION STATE
        // ================================================
        // Depth of the deepest selected level
        if (AppState.fallbackCategory != null) { this.viewMode = 3;
        } else if (AppState.pendingCategory != null) { this.viewMode = 2;
        } else if (this.visibleChannels.size() > 0 || AppState.currentCategory != null) { this.viewMode = 1;
        } else { this.viewMode = 0;
        }
        // Until something has played (any playing index -1) the popup stays as it is.
        if (this.contentType == -1 || this.categoryIndex == -1 || this.channelIndex == -1) return; // Invalid state
        // A browse mode that differs from the playing type is set to -1, so the branches below
        // switch it back.
        if (this.activeMode != this.contentType) this.activeMode = -1;
        // Playing from the candidate list in the first two groups: only reselect the current item
        boolean checkInternal = (this.contentType == 0 && this.candidateList != null && this.activeMode == this.contentType && (this.selectedIndex == 0 || this.selectedIndex == 1));
        // -------------------------------
        // 4. EXECUTION PHASE
        // -------------------------------
        if (checkInternal) {
            // Rows 0 and 1 are the favorites and history groups. While a playlist from them plays,
            // only the grid selection moves to the playing item.
            if (this.currentChannel != null) {
                int found = -1;
                for (int k = 0; k < this.visibleChannels.size(); k++) {
                    if (this.visibleChannels.get(k).id == this.currentChannel.id) {
                        found = k;
                        break;
                    }
                }
                if (found >= 0) {
                    this.channelIndex2 = found;
                    this.gridView.setItemChecked(found, true);
                    this.gridView.setSelection(found);
                }
            }
            this.gridView.requestFocus();
            return;
        }
        // Live and movies: setListMode resets selectedIndex to -1, so after a mode switch the
        // check right below always reselects the playing group.
        if (this.contentType == 0) {
            if (this.activeMode != this.contentType) {
                this.activeMode = this.contentType;
                this.selectedIndex = this.categoryIndex;
                this.setListMode(this.contentType);
            }
            if (this.selectedIndex != this.categoryIndex) {
                this.selectedIndex = this.categoryIndex;
                this.categoryIndex2 = -1;
                this.channelIndex2 = -1;
                if (!this.categoryHidden) (this.catList).setVisibility(View.VISIBLE);
                (this.catList).setSelection(this.selectedIndex);
                (this.catList).setItemChecked(this.selectedIndex, true);
                (this.catList).smoothScrollToPositionFromTop(this.selectedIndex, 0, 100);
            }
            // Only real groups (index 2 and up) become the current category.
            if (this.selectedIndex >= 2 && this.selectedIndex < this.groups.size()) {
                AppState.currentCategory = this.groups.get(this.selectedIndex);
            }
        } else if (this.contentType == 1) {
            if (this.activeMode != this.contentType) {
                this.activeMode = this.contentType;
                this.selectedIndex = this.categoryIndex;
                this.setListMode(this.contentType);
            }
            if (this.selectedIndex != this.categoryIndex) {
                this.selectedIndex = this.categoryIndex;
                this.categoryIndex2 = -1;
                this.channelIndex2 = -1;
                if (!this.categoryHidden) (this.catList).setVisibility(View.VISIBLE);
                (this.catList).setSelection(this.selectedIndex);
                (this.catList).setItemChecked(this.selectedIndex, true);
                (this.catList).smoothScrollToPositionFromTop(this.selectedIndex, 0, 100);
            }
            if (this.selectedIndex >= 2 && this.selectedIndex < this.groups.size()) {
                AppState.currentCategory = this.groups.get(this.selectedIndex);
            }
        } else if (this.contentType == 2) {
            if (this.activeMode != this.contentType) {
                this.activeMode = this.contentType;
                // Setting -1 makes the group check below fire after a switch to mode 2, since
                // categoryIndex cannot be -1 here; that is where setListMode(2) runs.
                this.selectedIndex = -1;
            }
            if (this.selectedIndex != this.categoryIndex) {
                // setListMode rebuilds the groups and resets selectedIndex, so it runs first.
                this.setListMode(2);
                this.selectedIndex = this.categoryIndex;
                this.categoryIndex2 = -1;
                this.channelIndex2 = -1;
                (this.catList).setSelection(this.selectedIndex);
                (this.catList).setItemChecked(this.selectedIndex, true);
                (this.catList).smoothScrollToPositionFromTop(this.selectedIndex, 0, 100);
            }
            if (this.selectedIndex >= 2 && this.selectedIndex < this.groups.size()) {
                AppState.currentCategory = this.groups.get(this.selectedIndex);
            }
        }
        if (AppState.currentCategory == null) {
            this.gridView.requestFocus();
            return;
        }
        // ----------------------------
        // SUB LEVELS
        // ----------------------------
        if (!AppState.currentCategory.subcategories.isEmpty()) {
            // Subcategory level: channelNumber is the playing subcategory. When it differs from
            // the browse index, the subcategory list is refilled and checked, and the season list
            // as well if that subcategory has seasons.
            if (this.categoryIndex2 != this.channelNumber) {
                this.categoryIndex2 = this.channelNumber;
                if (this.categoryIndex2 != -1) {
                    this.channelIndex2 = -1;
                    this.favoriteItems.clear();
                    this.favoriteItems.addAll(AppState.currentCategory.subcategories);
                    this.menuAdapter.notifyDataSetChanged();
                    this.categoryListView.setVisibility(View.VISIBLE);
                    (this.categoryListView).setSelection(this.categoryIndex2);
                    this.categoryListView.setItemChecked(this.categoryIndex2, true);
                    (this.categoryListView).smoothScrollToPositionFromTop(this.categoryIndex2, 0, 100);
                    if (this.categoryIndex2 >= 0 && this.categoryIndex2 < AppState.currentCategory.subcategories.size()) {
                        AppState.pendingCategory = (CategoryItem) AppState.currentCategory.subcategories.get(this.categoryIndex2);
                    }
                    if (AppState.pendingCategory == null) { this.categoryListView.setVisibility(View.GONE); this.gridView.requestFocus(); return; }
                    if (!AppState.pendingCategory.subcategories.isEmpty()) {
                        this.favorites2.clear(); this.favorites2.addAll(AppState.pendingCategory.subcategories);
                        this.categoryAdapter.notifyDataSetChanged(); this.episodeList.setVisibility(View.VISIBLE);
                        // The playing season index (channelSubPosition) becomes the browse season,
                        // checked in episodeList.
                        if (this.channelSubPosition >= 0) { this.lastCategory = this.channelSubPosition; if (this.lastCategory < AppState.pendingCategory.subcategories.size()) AppState.fallbackCategory = (CategoryItem) AppState.pendingCategory.subcategories.get(this.lastCategory);
                            this.episodeList.setSelection(this.lastCategory); this.episodeList.setItemChecked(this.lastCategory, true);
                        }
                    }
                    // With the subcategory list showing, the category list narrows to 32 % of the
                    // screen; without it, it takes a third. At 1920 px that is 614 px versus 640
                    // px.
                    ViewGroup.LayoutParams lp = this.catList.getLayoutParams(); lp.width = (int)(AppState.screenWidth * 0.32f);
                    this.catList.setLayoutParams(lp);
                }
            }
        } else { this.categoryListView.setVisibility(View.GONE);  AppState.pendingCategory = null;
            ViewGroup.LayoutParams lp = this.catList.getLayoutParams(); lp.width = getResources().getDisplayMetrics().widthPixels / 3;
            this.catList.setLayoutParams(lp);
        }
        // Fill the grid with the items of the deepest selected level
        if (this.channelIndex2 != this.channelIndex) { this.gridView.setVisibility(View.VISIBLE); this.updateLayout();
            this.channelIndex2 = this.channelIndex;
            if (AppState.pendingCategory == null) {
                this.visibleChannels.clear();
                this.visibleChannels.addAll(AppState.currentCategory.videos);
                this.channelAdapter2.notifyDataSetChanged();
                this.gridView.smoothScrollToPosition(this.channelIndex2);
                this.gridView.setSelection(this.channelIndex2);
                this.gridView.setItemChecked(this.channelIndex2, true);
            }
            else if (AppState.fallbackCategory != null && !AppState.fallbackCategory.videos.isEmpty()) {
                this.visibleChannels.clear();
                this.visibleChannels.addAll(AppState.fallbackCategory.videos);
                this.channelAdapter2.notifyDataSetChanged();
                this.gridView.smoothScrollToPosition(this.channelIndex2);
                this.gridView.setSelection(this.channelIndex2);
                this.gridView.setItemChecked(this.channelIndex2, true);
            }
            else if (AppState.pendingCategory != null) {
                this.visibleChannels.clear();
                this.visibleChannels.addAll(AppState.pendingCategory.videos);
                this.channelAdapter2.notifyDataSetChanged();
                this.gridView.smoothScrollToPosition(this.channelIndex2);
                this.gridView.setSelection(this.channelIndex2);
                this.gridView.setItemChecked(this.channelIndex2, true);
            }
        }
        this.gridView.requestFocus();
    }

    /**
     * Sets the visibility of the player controls.
     *
     * @param visibility `View.VISIBLE` to show them, `View.GONE` to hide them.
     */
    public final void setControlsVisibility(int visibility) {
        // In picture-in-picture the controls always stay hidden, whatever was asked.
        if (this.isInPipMode()) visibility = View.GONE;
        this.controlsLayout.setVisibility(visibility);
        if (this.topBar != null) {
            this.topBar.setVisibility(visibility);
        }
        if (this.aspectButton != null) {
            // The aspect button is shown only together with visible controls outside
            // picture-in-picture.
            boolean showResizeBtn = (visibility == View.VISIBLE && !this.isInPipMode());
            this.aspectButton.setVisibility(showResizeBtn ? View.VISIBLE : View.GONE);
        }
        boolean isLive = (this.contentType == 0);
        // Previous and next buttons exist only for live zapping.
        int iconVis = isLive ? View.VISIBLE : View.GONE;
        if (this.prevButton != null) { this.prevButton.setVisibility(iconVis); }
        if (this.nextButton != null) { this.nextButton.setVisibility(iconVis); }
        this.updateQualityLabel();
        if (visibility == View.VISIBLE) {
            // While a seek preview is showing, the labels hold the target, so the live position is
            // not written over them.
            if (this.mediaPlayer != null && this.contentType != 0 && !this.isSeeking) {
                long currentSec = -1;
                try {
                    if (mediaPlayer.hasMedia()) currentSec = Math.max(0, mediaPlayer.getTime()) / 1000;
                } catch (Exception e) { }
                if (currentSec >= 0) {
                    // Update Time Inside Panel
                    if (currentSec >= 3600) {
                        this.currentTimeText.setText(String.format("%d:%02d:%02d", currentSec / 3600, (currentSec % 3600) / 60, currentSec % 60));
                    } else {
                        this.currentTimeText.setText(String.format("%02d:%02d", currentSec / 60, currentSec % 60));
                    }
                    // UPDATE THE MARKER (SeekBar Handle)
                    if (this.durationSeconds > 0) {
                        // Example: 1800 s into a 5400 s item puts the handle at 33 %.
                        int percent = (int) ((currentSec * 100) / this.durationSeconds);
                        this.seekBar.setProgress(percent);
                    }
                }
            }
            // Unless focus was handed to the bar (keepControls), DelayedTask 7 is posted to it.
            if (!this.keepControls) this.controlsLayout.post(new DelayedTask(this, 7));
        } else {
            // Hiding the bar clears keepControls.
            this.keepControls = false;
        }
    }

    /**
     * Seeks the playback position by a relative amount (rewind or fast-forward).
     *
     * @param ms Number of milliseconds to seek (negative for rewind, positive for fast-forward).
     */
    public final void seekBy(long ms) {
        // Works only with a player.
        if (this.mediaPlayer == null) return;
        int ps;
        try { ps = mediaPlayer.getPlayerState(); } catch (Exception e) { return; }
        // Only states 3 (playing) and 4 (paused) can seek; other states return.
        if (ps != 3 && ps != 4) {
            getString(R.string.seek_not_started);
            long tNow = SystemClock.elapsedRealtime();
            if (tNow - this.lastSeekWarningTime < 2500) return;
            this.lastSeekWarningTime = tNow;
            return;
        }
        boolean canSeek = false;
        try { canSeek = mediaPlayer.isSeekable(); } catch (Exception e) { }
        // Non-seekable media, such as a live stream, return here.
        if (!canSeek) {
            getString(R.string.seek_unsupported);
            long tNow = SystemClock.elapsedRealtime();
            if (tNow - this.lastSeekWarningTime < 2500) return;
            this.lastSeekWarningTime = tNow;
            return;
        }
        // Get duration
        if (this.durationSeconds <= 0) {
            // A duration read here stays in durationSeconds. The player length is in milliseconds, so
            // 5400000 becomes 5400.
            try { long lenMs = mediaPlayer.getLength(); if (lenMs > 0) this.durationSeconds = lenMs / 1000; } catch (Exception e){ }
        }
        // Calculate new position
        long tNow = SystemClock.elapsedRealtime();
        // Presses while a target is pending build on it: three Right presses from 60 s, each
        // within 400 ms of the previous, give 90 s.
        long baseMs = this.lastKeyTime;
        if (baseMs < 0) {
            baseMs = Math.max(0, this.getPlaybackTime());
            // Without a pending target, a target set less than 4 s ago is used instead of the
            // player time when the two differ by more than 3 s, so a fresh press continues from
            // where the last seek aimed.
            if (this.lastSeekTargetMs >= 0 && (tNow - this.lastSeekTime) < 4000 && Math.abs(baseMs - this.lastSeekTargetMs) > 3000) {
                baseMs = this.lastSeekTargetMs;
            }
        }
        long targetMs = baseMs + ms;
        // The target is clamped to [0, duration minus 1 s]; with an unknown duration the upper
        // bound is huge, so only 0 applies. For 5400 s, 5405000 ms becomes 5399000.
        targetMs = Math.max(0, Math.min(this.durationSeconds > 0 ? this.durationSeconds * 1000 - 1000 : 4611686018427387903L, targetMs));

        // UI FEEDBACK
        this.lastKeyTime = targetMs;
        // The bar is shown at once with the target as feedback, before the seek happens.
        this.isSeeking = Boolean.TRUE;
        this.setControlsVisibility(View.VISIBLE);
        long targetSec = targetMs / 1000;
        // The handle moves to the target percentage straight away.
        if (this.seekBar != null && this.durationSeconds > 0) {
            // Visually move the handle immediately
            this.seekBar.setProgress((int) ((targetSec * 100) / this.durationSeconds));
        }
        // Update Text Labels
        if (this.currentTimeText != null) {
            if (targetSec >= 3600) {
                this.currentTimeText.setText(String.format("%d:%02d:%02d", targetSec / 3600, (targetSec % 3600) / 60, targetSec % 60));
            } else {
                this.currentTimeText.setText(String.format("%02d:%02d", targetSec / 60, targetSec % 60));
            }
        }
        // Debounce the actual seek
        this.delayHandler.removeCallbacksAndMessages(null);
        // The real seek runs as DelayedTask 8, 400 ms after the last press. Clearing delayHandler
        // also drops hideControlsTask2 and any SeekWatchdog poll queued there.
        this.delayHandler.postDelayed(new DelayedTask(this, 8), 400);
    }

    /**
     * Intercepts keys before views get them, in three layers. With the next-episode card attached,
     * it takes OK, next and left/right and swallows up/down. Without the details overlay, it
     * handles control-bar focus and non-live playback keys while the popup is hidden. With the
     * overlay open it lets everything but Back pass and closes the overlay when Back is released.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (isPreviewAttached()) {
            int code = keyEvent.getKeyCode();
            boolean isDown = keyEvent.getAction() == KeyEvent.ACTION_DOWN;

            switch (code) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    // Only the first down of OK acts, so holding it does not repeat; every other
                    // OK event is swallowed.
                    if (isDown && keyEvent.getRepeatCount() == 0) {
                        // With the right-hand card button focused, OK dismisses the card and shows
                        // the controls; otherwise it plays the next item.
                        if (focusRightView != null && focusRightView.isFocused()) {
                            removeOverlayView();
                            setControlsVisibility(0);
                            return true;
                        }
                        playSelectedChannel();
                        return true;
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (isDown) {
                        playSelectedChannel();
                        return true;
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Left and right only swap focus between the card's two buttons.
                    if (isDown && countText != null && focusRightView != null) {
                        if (countText.isFocused()) {
                            focusRightView.requestFocus();
                        } else {
                            countText.requestFocus();
                        }
                    }
                    return true;
            }
        }

        if (!isPlayerActive()) {
            // Focus on a control without keepControls is pulled back to the seek bar by
            // focusControls.
            if (hasFocusedControl() && !keepControls) {
                focusControls();
            }

            if (hasFocusedControl()) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(keyEvent);
                // When the popup is visible or missing, the keys go their normal way.
                if (controlsLayout2 == null || controlsLayout2.getVisibility() == View.VISIBLE)
                    return super.dispatchKeyEvent(keyEvent);
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        View leftTarget = leftControl;
                        if (leftTarget != null && leftTarget.isFocused() &&
                                aspectButton != null && aspectButton.getVisibility() == View.VISIBLE) {
                            aspectButton.requestFocus();
                        } else if (backPlayerButton != null && backPlayerButton.getVisibility() == View.VISIBLE) {
                            backPlayerButton.requestFocus();
                        }
                        durationMs = getPlaybackTime();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        View backTarget = backPlayerButton;
                        if (backTarget != null && backTarget.isFocused() &&
                                aspectButton != null && aspectButton.getVisibility() == View.VISIBLE) {
                            aspectButton.requestFocus();
                        } else if (leftControl != null && leftControl.getVisibility() == View.VISIBLE) {
                            leftControl.requestFocus();
                        }
                        durationMs = getPlaybackTime();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        keepControls = false;
                        focusControls();
                        durationMs = getPlaybackTime();
                        return true;
                }
                return super.dispatchKeyEvent(keyEvent);
            }

            // Non-live only, with the popup hidden and a player present.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                    controlsLayout2 != null && controlsLayout2.getVisibility() != View.VISIBLE
                    && contentType != CONTENT_IPTV && mediaPlayer != null) {
                int code = keyEvent.getKeyCode();

                // Fast-forward jumps 60 s when media is loaded.
                if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || code == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD) {
                    if (hasMediaLoaded()) {
                        seekBy(60000L);
                        return true;
                    }
                    return super.dispatchKeyEvent(keyEvent);
                }

                switch (code) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_BUTTON_A:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        // OK with a pending seek target commits it at once instead of waiting for
                        // the debounce.
                        if (lastKeyTime >= 0L) {
                            delayHandler.removeCallbacksAndMessages(null);
                            long deferredTarget = lastKeyTime;
                            lastKeyTime = -1L;
                            if (deferredTarget >= 0L) {
                                isSeeking = Boolean.FALSE;
                                seekTo(deferredTarget);
                            }
                            return true;
                        }
                        int playerState = -1;
                        try { playerState = mediaPlayer.getPlayerState(); } catch (Exception ignored) {}
                        // libVLC states: 1 opening, 3 playing, 4 paused, 5 stopped, 6 ended
                        if (playerState == 3) {
                            pausePlayback();
                            setControlsVisibility(0);
                            durationMs = getPlaybackTime();
                            try { menuIcon.setImageResource(R.drawable.player_play); }
                            catch (Exception ignored) {}
                            return true;
                        } else if (playerState == 4
                                || playerState == 5
                                || playerState == 6) {
                            resumePlayback();
                            setControlsVisibility(0);
                            durationMs = getPlaybackTime();
                            try { menuIcon.setImageResource(R.drawable.player_pause); }
                            catch (Exception ignored) {}
                            return true;
                        } else if (playerState == 1 && hasMediaLoaded()) {
                            // Opening with media loaded: OK is swallowed while the stream loads.
                            return true;
                        }
                        // Any other state with a current item schedules an immediate reconnect via
                        // scheduleReconnect(0).
                        if (currentChannel != null) {
                            scheduleReconnect(0L);
                            setControlsVisibility(0);
                            durationMs = getPlaybackTime();
                            return true;
                        }
                        return super.dispatchKeyEvent(keyEvent);

                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (hasMediaLoaded()) {
                            seekBy(-10000L);
                            return true;
                        }
                        return super.dispatchKeyEvent(keyEvent);

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (hasMediaLoaded()) {
                            seekBy(10000L);
                            return true;
                        }
                        return super.dispatchKeyEvent(keyEvent);

                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // With the bar shown, Up moves focus into it (left control, else aspect,
                        // else back button) and sets keepControls; Down then does nothing. With
                        // the bar hidden, either key shows it.
                        boolean overlayShowing = controlsLayout.getVisibility() == View.VISIBLE;
                        if (overlayShowing) {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                View focusTarget = null;
                                if (leftControl != null && leftControl.getVisibility() == View.VISIBLE) focusTarget = leftControl;
                                else if (aspectButton != null && aspectButton.getVisibility() == View.VISIBLE) focusTarget = aspectButton;
                                else focusTarget = backPlayerButton;
                                if (focusTarget != null && focusTarget.getVisibility() == View.VISIBLE) {
                                    keepControls = true;
                                    durationMs = getPlaybackTime();
                                    focusTarget.requestFocus();
                                }
                            }
                        } else {
                            setControlsVisibility(0);
                        }
                        durationMs = getPlaybackTime();
                        return true;

                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                        if (hasMediaLoaded()) {
                            seekBy(-60000L);
                            return true;
                        }
                        return super.dispatchKeyEvent(keyEvent);
                }
            }
        } else {
            // With the details overlay open, keys other than Back pass through; Back is swallowed
            // on down and acts on an uncancelled release.
            if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(keyEvent);
            if (keyEvent.getAction() == KeyEvent.ACTION_UP &&
                    !keyEvent.isCanceled()) {
                closeMenu();
                return true;
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Applies the saved scale mode to LibVLC for the surface's current size, in SCALE_LABELS
     * order: 0 fit, 1 zoom, 2 fill, 3 16:9. Picture-in-picture and the popup preview always use
     * fit.
     */
    public final void applyVideoScale() {
        SharedPreferences prefs;
        int mode;
        if (!isInPipMode() && !favoritesMode && (prefs = AppState.prefs) != null) {
            mode = prefs.getInt("video_scale", 0);
        } else {
            mode = 0;
        }
        if (mediaPlayer == null || videoSurface2 == null) return;
        int width = videoSurface2.getWidth();
        int height = videoSurface2.getHeight();
        // Before layout the surface has no size and nothing is applied.
        if (width <= 0 || height <= 0) return;
        try {
            if (mode == 1) {
                // scale the video so it covers the whole surface
                mediaPlayer.setAspectRatio(null);
                // Zoom scales until both sides are covered: a 1920x1080 surface with a 960x720
                // display size gives max(2.0, 1.5) = 2.0, filling the width and cropping top and
                // bottom. Unknown dimensions give scale 0, LibVLC's automatic fit.
                float[] dims = getVideoAspect();
                mediaPlayer.setScale(dims != null ? Math.max(width / dims[0], height / dims[1]) : 0.0F);
            } else if (mode == 2) {
                // stretch to the surface size
                mediaPlayer.setScale(0.0F);
                // Fill forces the surface's own ratio, e.g. "1920:1080", so the picture stretches
                // to every edge.
                mediaPlayer.setAspectRatio(width + ":" + height);
            } else if (mode == 3) {
                // 16:9 forces that ratio whatever the source is, with automatic scaling.
                mediaPlayer.setScale(0.0F);
                mediaPlayer.setAspectRatio("16:9");
            } else {
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(0.0F);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Hides the soft keyboard and, once the grid list has items, posts ActionRunnable 24 to the
     * grid. While the list is empty it posts ChannelSelectTask with the attempt after 200 ms;
     * attempts past 10, or a finishing activity, stop it.
     */
    public final void hideKeyboardAndRefresh(final int attempt) {
        if (attempt > 10 || isFinishing() || isDestroyed()) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && searchBox != null) imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        if (!visibleChannels.isEmpty()) {
            final GridView gv = gridView;
            Objects.requireNonNull(gv);
            gv.post(new ActionRunnable(gv, 24));
        } else {
            gridView.postDelayed(new ChannelSelectTask(this, attempt, 5), 200L);
        }
    }

    /**
     * Plays the item the next-episode card points at (pendingSelection within currentEntry) and
     * removes the card.
     */
    public final void playSelectedChannel() {
        int[] sel = pendingSelection;
        final ChannelItem ch = findChannel(sel);
        removeOverlayView();
        // The card is removed even when the path no longer resolves.
        if (ch == null) return;

        // A season index switches the playing season to that subcategory of currentEntry.
        if (sel[0] >= 0) {
            channelSubPosition = sel[0];
            pendingGroup = (CategoryItem) currentEntry.subcategories.get(channelSubPosition);
        }
        channelIndex = sel[1];
        // Browse indices follow the playing ones, so the popup opens at the new item.
        lastCategory = channelSubPosition;
        channelIndex2 = channelIndex;
        if (pendingGroup != null) {
            AppState.fallbackCategory = pendingGroup;
        }

        hideDelay = 0L;
        lastPosition = -1L;
        cancelOverlayTask();

        // position is the playback position in ms, as written by saveHistoryEntry. Playback
        // resumes only if the saved entry is not nearly complete and is past 5 s. Otherwise it
        // starts from 0 and lastChannelId is -1.
        PlaybackProgressState watchEntry = AppState.getWatchEntry(2, ch.id);
        if (watchEntry != null && !watchEntry.isNearlyComplete()
                && watchEntry.position > 5000L) {
            lastPlayTime = watchEntry.position;
            lastChannelId = ch.id;
        } else {
            lastPlayTime = 0L;
            lastChannelId = -1;
        }

        // Replays through the playing fields just set.
        playChannel(Boolean.FALSE);
    }

    /**
     * Starts a URL for the current contentType. Each call raises lastUpdate and passes the new
     * value to the resolve task, and first cancels the previous task, everything on mainHandler, a
     * scheduled reconnect and the pending task.
     */
    @SuppressWarnings("deprecation")
    public final void startPlayback(String redirectUrl) {
        final long gen = ++lastUpdate;
        mainHandler.removeCallbacksAndMessages(null);
        if (loadTask != null) {
            try { loadTask.cancel(true); } catch (Exception ignored) {}
            loadTask = null;
        }
        cancelOverlayTask();
        cancelPendingTask();

        // Live: a full stop, then the URL goes straight to LibVLC, and the periodic task on
        // autoHideHandler is restarted.
        if (contentType == CONTENT_IPTV) {
            videoSurface2.setVisibility(View.VISIBLE);
            stopPlayback();
            playUrl(redirectUrl);

            autoHideHandler.removeCallbacksAndMessages(null);
            // Clearing the handler first leaves exactly one periodic task pending.
            autoHideHandler.postDelayed(autoHideRunnable, AUTO_HIDE_MS);
        } else {
            // Non-live: the media is cleared and the URL goes through RedirectResolveTask.
            videoSurface2.setVisibility(View.VISIBLE);
            stopPlayback3();

            final long myGen = gen;
            if (loadTask != null) {
                try { loadTask.cancel(true); } catch (Exception ignored) {}
            }

            loadingBar.setVisibility(View.VISIBLE);

            loadTask = new RedirectResolveTask(this, myGen);
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets the resolve run next to other
            // AsyncTasks instead of queuing behind them on the default serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{redirectUrl});
        }
    }

    /**
     * True only with a player that has media set; any exception counts as false.
     */
    public final boolean hasMediaLoaded() {
        try {
            MediaPlayer p = mediaPlayer;
            return p != null && p.hasMedia();
        } catch (Exception ignored) { return false; }
    }

    /**
     * Replaces any pending reconnect with DelayedTask 0 on controlsHandler after delayMs, so at
     * most one is pending.
     */
    public final void scheduleReconnect(long delayMs) {
        cancelOverlayTask();
        overlayHideTask = new DelayedTask(this, 0);
        controlsHandler.postDelayed(overlayHideTask, delayMs);
    }

    /**
     * Writes the current item to AppState.watchHistory under "<type>:<id>" and saves it, keeping
     * at most 30 entries.
     */
    public final void saveHistoryEntry() {
        ChannelItem cur = currentChannel;
        if (cur == null) return;
        int type = contentType;
        // Non-live without media is not saved, since its position would read as 0.
        if (type != CONTENT_IPTV && !hasMediaLoaded()) return;
        // After a Playing event, non-live saves are allowed only for the item that event belonged
        // to: with lastChannelId2 7 and currentChannel 9, nothing is written.
        if (type != CONTENT_IPTV && lastChannelId2 != -1
                && (cur.id != lastChannelId2 || type != lastChannelIndex)) return;

        PlaybackProgressState e = new PlaybackProgressState();
        e.type = type;
        e.channelId = cur.id;
        e.name = cur.name != null ? cur.name : "";
        e.categoryIndex = categoryIndex;
        e.channelNumber = channelNumber;
        e.channelSubPosition = channelSubPosition;
        e.channelIndex = channelIndex;
        try {
            // Live entries always store position 0.
            e.position = (type != CONTENT_IPTV && mediaPlayer != null) ? getPlaybackTime() : 0L;
        } catch (Exception ex) { e.position = 0L; }
        try {
            long dur = (contentType != CONTENT_IPTV && mediaPlayer != null)
                    ? mediaPlayer.getLength() : 0L;
            // When the player reports no length, the duration read by seekBy is used.
            if (dur <= 0L && durationSeconds > 0L) dur = durationSeconds * 1000L;
            e.length = Math.max(0L, dur);
        } catch (Exception ex) { e.length = 0L; }

        // pendingRestore stores the full length as position.
        if (pendingRestore && e.length > 0L) e.position = e.length;
        e.categoryId = (currentChannel != null) ? currentChannel.categoryId : 0;
        e.watchedAt = System.currentTimeMillis();

        // One key per type and id, so playing an item again replaces its old entry.
        String key = e.type + ":" + e.channelId;
        Map wh = AppState.watchHistory;
        // The key is removed first, then the first keys in the map's iteration order are dropped
        // until fewer than 30 remain, so the map holds at most 30 after the put.
        wh.remove(key);
        while (wh.size() >= 30) wh.remove(wh.keySet().iterator().next());
        wh.put(key, e);
        AppState.saveWatchHistory();

        // DelayedTask 4 runs on the UI thread after the save.
        runOnUiThread(new DelayedTask(this, 4));
    }

    /**
     * Resumes and clears isPaused; without a player nothing happens.
     */
    public final void resumePlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            isPaused = false;
            player.play();
        }
    }

    /**
     * Starts a SeekWatchdog poll on delayHandler one second ahead for non-live content. The token
     * from ++bufferTime lets stopProgressUpdates end the chain, and the one-element arrays let the
     * poll keep and change values across its runs.
     */
    public final void scheduleProgressUpdate(final long startWallMs) {
        if (contentType == CONTENT_IPTV) return;
        final long token = ++bufferTime;
        final long startMs = SystemClock.elapsedRealtime();
        final long[] totalMs = {-1L};
        final boolean[] seeking = {false};
        SeekWatchdog poll = new SeekWatchdog(this, token, totalMs, startMs, seeking, startWallMs);
        delayHandler.postDelayed(poll, 1000L);
    }

    /**
     * Xtream only. While the mode's AppState flag (enabled for 0, ready for 2, syncing otherwise)
     * is false, it re-posts itself every 500 ms via PlayerActionRunnable 1; once true, live groups
     * whose category is gone from pendingList are pruned.
     */
    public final void refreshChannelList(final int mode, final int subIdx) {
        // Stops when subIdx passes the cap, the browse mode changed, or the activity is ending.
        if (subIdx > MAX_GROUP_FETCH || mode != activeMode
                || isFinishing() || isDestroyed()) return;
        catAdapter.notifyDataSetChanged();

        boolean shouldTrim;
        if (mode == MODE_MAIN) {
            shouldTrim = AppState.enabled;
        } else if (mode == MODE_FAV) {
            shouldTrim = AppState.ready;
        } else {
            shouldTrim = AppState.syncing;
        }

        if (shouldTrim) {
            boolean removed = false;
            if (mode == MODE_MAIN) {
                final HashSet<?> active;
                // The live categories are copied under their lock and compared afterwards, so the
                // lock is not held during the loop.
                synchronized (AppState.pendingList) { active = new HashSet<>(AppState.pendingList); }
                // Walks backwards so removals do not shift indices not yet visited. The selected
                // group is kept, and removals before it shift selectedIndex: selected 5 with group
                // 3 removed becomes 4.
                for (int i = groups.size() - 1; i >= 2; i--) {
                    CategoryItem g = groups.get(i);
                    if (g != null && g.categoryId > 0 && !active.contains(g) && i != selectedIndex) {
                        groups.remove(i);
                        if (i < selectedIndex) selectedIndex--;
                        removed = true;
                    }
                }
                if (removed) catAdapter.notifyDataSetChanged();
            }
        } else {
            catList.postDelayed(new PlayerActionRunnable(this, mode, subIdx, 1), 500L);
        }
    }

    /**
     * Full teardown when leaving or stopping: raises lastUpdate as startPlayback does, cancels
     * every pending playback job, abandons audio focus, releases LibVLC and forgets the item of
     * the last Playing event.
     */
    public final void stopPlayback2() {
        fullscreen = true;
        if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
        lastUpdate += 1L;
        mainHandler.removeCallbacksAndMessages(null);
        if (loadTask != null) {
            try { loadTask.cancel(true); } catch (Exception ignored) {}
            loadTask = null;
        }
        cancelOverlayTask();
        resetPlaybackState();
        cancelPendingTask();
        autoHideHandler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null) { try { mediaPlayer.stop(); } catch (Exception ignored) {} }
        AudioManager am = audioManager;
        if (am != null) {
            try {
                // API 26 and up abandon with the stored AudioFocusRequest, older levels with the
                // listener.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (audioFocusRequest != null) {
                        PlatformHelper.abandonAudioFocus(am, (AudioFocusRequest) audioFocusRequest);
                    }
                } else {
                    am.abandonAudioFocus(audioFocusListener);
                }
            } catch (Exception ignored) {}
            audioFocusHeld = false;
            audioPaused = false;
        }
        // After this, libVlc and mediaPlayer are null until initPlayer runs again.
        releasePlayer();
        muted = false;
        isPaused = false;
        SystemClock.uptimeMillis();
        // Resetting these lifts saveHistoryEntry's item check until the next Playing event.
        lastChannelId2 = -1; lastChannelIndex = -1;
    }

    /**
     * Clears mediaHandler and detaches any player from the media3 PlayerView, then hides it.
     */
    public final void releaseVideoView() {
        mediaHandler.removeCallbacksAndMessages(null);
        if (playerView != null) {
            try { playerView.setPlayer(null); } catch (Exception ignored) {}
            playerView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the side card in step with the mode. It is shown only in live mode (INVISIBLE while it
     * has no item) and hidden otherwise; leaving live mode during the preview stops playback. In
     * live mode it binds the playing item during preview, else the grid item at channelIndex2.
     */
    public final void updateSidePanel() {
        if (epgInfo == null) return;

        boolean main = activeMode == MODE_MAIN;
        if (epgInfo.visible != main) {
            epgInfo.visible = main;
            if (!main) {
                epgInfo.root.setVisibility(View.GONE);
            } else {
                epgInfo.root.setVisibility(
                        epgInfo.currentItem == null ? View.INVISIBLE : View.VISIBLE);
            }
        }
        // Outside live mode a running preview is closed, its history saved and the player
        // released.
        if (!main) {

            if (favoritesMode) {
                exitFullscreen();
                saveHistoryEntry();
                stopPlayback2();
            }
            return;
        }

        // During the preview the card follows the playing item; indexOf gives -1 when the grid
        // does not hold that object.
        if (favoritesMode && currentChannel != null) {
            int idx = visibleChannels.indexOf(currentChannel);
            epgInfo.bind(idx, currentChannel);
        } else if (visibleChannels.isEmpty()) {
            epgInfo.bind(-1, null);
        } else {
            // An index outside the list falls back to the first item.
            int pos = channelIndex2;
            if (pos < 0 || pos >= visibleChannels.size()) pos = 0;
            epgInfo.bind(pos, visibleChannels.get(pos));
        }
    }

    /**
     * A weak network raises caching for this media to 4000 ms for live and 12000 ms otherwise,
     * above the 600 ms that initPlayer sets for all media.
     */
    public final void applyNetworkCaching(Media media) {
        if (isWeakNetActive()) {
            long caching = (contentType == CONTENT_IPTV ? 4000L : 12000L);
            media.addOption(":network-caching=" + caching);
        }
    }

    /**
     * Pauses and marks isPaused; without a player nothing happens.
     */
    public final void pausePlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            isPaused = true;
            player.pause();
        }
    }

    /**
     * Requires API 26, the picture-in-picture feature, and a device that is not a leanback (TV)
     * device.
     */
    public final boolean isPipSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;

        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && !pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * Builds picture-in-picture parameters: the ratio of the current video (16:9 when unknown) and
     * one play/pause action matching the current state.
     */
    public final PictureInPictureParams buildPipParams() {
        PictureInPictureParams.Builder b = MediaApiHelper.newPipParamsBuilder();
        Rational ratio = new Rational(16, 9);
        float[] dims = mediaPlayer != null ? getVideoAspect() : null;
        if (dims != null) {
            float current = dims[0] / dims[1];
            // The ratio is clamped between 1/2.38 and 2.38, then stored in thousandths: a 2.4
            // video becomes Rational(2380, 1000) and 4:3 becomes Rational(1333, 1000).
            float clamped = Math.max(0.42016804F, Math.min(2.38f, current));
            ratio = new Rational(Math.round(clamped * 1000f), 1000);
        }
        MediaApiHelper.setPipAspectRatio(b, ratio);
        boolean playing = isMediaPlaying();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The action broadcasts the same action string the receiver registered in
        // onPictureInPictureModeChanged listens for, limited to this package; the PendingIntent is
        // immutable.
        Intent pi = new Intent("com.galaxy8k.iptv.PIP_PLAYPAUSE").setPackage(getPackageName());
        PendingIntent action = PendingIntent.getBroadcast(this, 0, pi, flags);
        String label = getString(playing ? R.string.pip_pause : R.string.pip_play);
        ArrayList actions = new ArrayList<>();
        MediaApiHelper.noOp();
        actions.add(MediaApiHelper.createRemoteAction(
                Icon.createWithResource(this, playing
                        ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play),
                label, label, action));
        MediaApiHelper.setPipActions(b, actions);
        return b.build();
    }

    /**
     * Closes the details overlay if shown, opens the browse popup if hidden, and focuses the
     * search box. A non-empty query is written in with the cursor at its end, and DelayedTask 18
     * follows 300 ms later. Returns false without a search box or in kids mode.
     */
    public final boolean openSearch(String query) {
        if (searchBox != null && !KidsCatalogHelper.isKidsModeOn()) {
            if (isPlayerActive()) {
                setDescendantFocusLock(false);
                DetailsPanel detailsController = this.detailsController;
                if (detailsController.isOverlayShowing()) {
                    ((ViewGroup) detailsController.rootLayout.getParent()).removeView(detailsController.rootLayout);
                    detailsController.rootLayout = null;
                }
            }
            if (controlsLayout2.getVisibility() != View.VISIBLE) {
                updateChannelView();
            }
            searchBox.requestFocus();
            if (query != null && !query.isEmpty()) {
                searchBox.setText(query);
                searchBox.setSelection(query.length());
                searchBox.postDelayed(new DelayedTask(this, 18), 300L);
            }
            return true;
        }
        return false;
    }

    /**
     * Moves focus to the seek bar, or to the play button when the seek bar cannot take it, but
     * only while the control bar is visible and not locked.
     */
    public final void focusControls() {
        if (!playbackControlsLocked && areControlsVisible()) {
            View view = seekBar;
            if (view == null || !view.requestFocus()) {
                View fallback = menuIcon;
                if (fallback != null) {
                    fallback.requestFocus();
                }
            }
        }
    }

    /**
     * Releases LibVLC completely. It stops progress polling and the countdown, drops retry,
     * reconnect and progress callbacks and cancels the resolve task, then takes the player apart;
     * each step has its own try so one failure does not skip the rest.
     */
    public final void releasePlayer() {
        stopProgressUpdates();
        stopNextEpisodeCountdown();
        retryHandler.removeCallbacksAndMessages(null);
        reconnectHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        AsyncTask task = loadTask;
        if (task != null) {
            try {
                task.cancel(true);
            } catch (Exception e) {}
            loadTask = null;
        }
        View overlay = this.loadingBar;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                // The event listener is removed before stop, so no events reach this activity
                // during teardown.
                player.setEventListener(null);
            } catch (Exception e) {}
            try {
                this.mediaPlayer.stop();
            } catch (Exception e) {}
            try {
                // Views are detached and viewsAttached cleared, so the next playUrl attaches them
                // again.
                this.mediaPlayer.getVLCVout().detachViews();
            } catch (Exception e) {}
            viewsAttached = false;
            try {
                this.mediaPlayer.setMedia(null);
            } catch (Exception e) {}
            try {
                // The player is released before the LibVLC instance it was created from.
                this.mediaPlayer.release();
            } catch (Exception e) {}
            this.mediaPlayer = null;
        }
        LibVLC vlc = libVlc;
        if (vlc != null) {
            try {
                vlc.release();
            } catch (Exception e) {}
            libVlc = null;
        }
    }

    /**
     * Current position in ms; 0 without a player or media, and negative values become 0.
     */
    public final long getPlaybackTime() {
        long time = 0L;
        try {
            MediaPlayer player = this.mediaPlayer;
            if (player != null && player.hasMedia()) {
                time = Math.max(0L, this.mediaPlayer.getTime());
            }
        } catch (Exception e) {}
        return time;
    }

    /**
     * The favoritesMode guard makes repeated calls harmless.
     */
    public final void exitFullscreen() {
        if (!favoritesMode) {
            return;
        }
        favoritesMode = false;
        controlsLayout2.setBackgroundResource(R.drawable.browse2_bg);
        ((View) videoSurface2.getParent()).setBackground(null);
        PreviewController controller = this.previewController;
        if (controller != null) {
            controller.setPreviewMode(false);
        }
        // Stretch the video views back to the full frame
        View[] views = {videoSurface2, subtitleSurface, overlayView};
        for (int i = 0; i < 3; i++) {
            View view = views[i];
            if (view != null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        View decorView = getWindow().getDecorView();
        // LayoutRunnable 0 is posted with the decor view after the layout change.
        videoSurface2.post(new LayoutRunnable(this, decorView, 0));
    }

    /**
     * Shows a message instead when picture-in-picture is unavailable: one text below API 26,
     * another when the device lacks support.
     */
    public final void enterPictureInPicture() {
        if (!isPipSupported()) {
            Toast.makeText(this,
                    getString(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? R.string.pip_needs_o : R.string.pip_unsupported),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            MediaApiHelper.enterPipMode(this, buildPipParams());
        } catch (Exception e) {
        }
    }

    /**
     * Brings up a channel list from full-screen playback. Live with a preview enters preview mode
     * at level 1 with the playing channel selected. Series opens its season or group with the
     * current episode selected. Otherwise the existing grid is shown if there is a category, else
     * updateChannelView rebuilds the popup.
     */
    public final void openChannelList() {
        // This aliases the final visibleChannels list, so the searches below run over its contents
        // as they are at that moment, including after showGroup.
        ArrayList channels = this.visibleChannels;
        int index = -1;
        // Live preview path: the popup opens in preview mode and DelayedTask 5 is posted to the
        // grid.
        if (contentType == 0 && activeMode == 0 && mediaPlayer != null && previewController != null) {
            cancelAutoHide();
            controlsLayout2.setVisibility(View.VISIBLE);
            setControlsVisibility(View.GONE);
            enterFullscreen();
            viewMode = 1;
            gridView.setVisibility(View.VISIBLE);
            if (currentChannel != null) {
                for (int i = 0; i < channels.size(); i++) {
                    if (((ChannelItem) channels.get(i)).id == currentChannel.id) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                channelIndex2 = index;
                gridView.setItemChecked(index, true);
                gridView.setSelection(index);
            }
            gridView.post(new DelayedTask(this, 5));
            return;
        }
        cancelAutoHide();
        hideOverlay();
        videoSurface2.setVisibility(View.VISIBLE);
        controlsLayout2.setVisibility(View.VISIBLE);
        setControlsVisibility(View.GONE);
        if (contentType == 2 && AppState.currentCategory != null) {
            // Level 3 only when a season is set and the season list is showing, else level 2.
            viewMode = AppState.fallbackCategory != null && episodeList.getVisibility() == View.VISIBLE ? 3 : 2;
            CategoryItem subCategory = AppState.fallbackCategory;
            if (subCategory != null && !subCategory.videos.isEmpty()) {
                showGroup(AppState.fallbackCategory, true);
            } else if (!AppState.currentCategory.videos.isEmpty()) {
                showGroup(AppState.currentCategory, true);
            }
            gridView.setVisibility(View.VISIBLE);
            if (currentChannel != null) {
                for (int i = 0; i < channels.size(); i++) {
                    if (((ChannelItem) channels.get(i)).id == currentChannel.id) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                channelIndex2 = index;
                gridView.setSelection(index);
            }
            gridView.post(new ChannelSelectTask(this, index, 2));
            return;
        }
        // A selection already in the grid is reopened as it is, with DelayedTask 6 posted to the
        // grid.
        if (AppState.currentCategory != null && !channels.isEmpty()) {
            viewMode = 1;
            gridView.setVisibility(View.VISIBLE);
            int selected = channelIndex2;
            if (selected >= 0 && selected < gridView.getCount()) {
                gridView.setSelection(channelIndex2);
            }
            gridView.post(new DelayedTask(this, 6));
            return;
        }
        // Nothing to reopen: the popup is rebuilt from the playing fields.
        updateChannelView();
    }

    /**
     * Resolves a path {season index, item index} inside currentEntry; a null path, a missing group
     * or any out-of-range index gives null.
     */
    public final ChannelItem findChannel(int[] path) {
        if (path != null) {
            CategoryItem group = this.currentEntry;
            if (group != null) {
                int childIndex = path[0];
                List list;
                // A season index past the end gives null rather than an exception.
                if (childIndex >= 0) {
                    if (childIndex < group.subcategories.size()) {
                        list = ((CategoryItem) this.currentEntry.subcategories.get(path[0])).videos;
                    } else {
                        list = null;
                    }
                } else {
                    // A negative first index points at the group's own channels
                    list = group.videos;
                }
                if (list != null) {
                    int channelIndex = path[1];
                    if (channelIndex >= 0 && channelIndex < list.size()) {
                        return (ChannelItem) list.get(path[1]);
                    }
                }
            }
        }
        return null;
    }

    /**
     * With no preview controller this returns before setting favoritesMode, so exitFullscreen will
     * also do nothing.
     */
    public final void enterFullscreen() {
        if (previewController == null) {
            return;
        }
        favoritesMode = true;
        // The popup background is removed and the video frame gets a dark fill so the preview
        // reads as a box.
        controlsLayout2.setBackground(null);
        ((View) videoSurface2.getParent()).setBackgroundColor(0xFF10131A);
        previewController.setPreviewMode(true);
        hideEpgPanel();
        View view = previewController.container;
        // ActionRunnable2 29 is posted to the preview container with it as argument.
        view.post(new ActionRunnable2(29, this, view));
    }

    /**
     * Seeks at once, then clears pending seek state (resetPlaybackState also drops a debounced
     * seek), records the target in seekPosition, resumePosition, lastPosition and seekTarget with
     * the time, resets bufferCount and moves the bar.
     */
    public final void seekTo(long position) {
        try {
            this.mediaPlayer.isSeekable();
        } catch (Exception e) {}
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.setTime(position);
            } catch (Exception e) {}
        }
        resetPlaybackState();
        seekPosition = position;
        resumePosition = position;
        lastPosition = position;
        seekTimestamp = SystemClock.elapsedRealtime();
        seekTarget = position;
        bufferCount = 0;
        updateSeekProgress(position);
    }

    /**
     * Sets the text and visibility of the quality button. It is visible only while the control bar
     * shows, a player exists and the content is not live; in that case it carries the tracks
     * label.
     */
    public final void updateQualityLabel() {
        String label = "UHD";
        int tier = 4;
        if (qualityButton != null) {
            View controls = controlsLayout;
            if (controls != null) {
                boolean live = contentType == 0;
                boolean visible = controls.getVisibility() == View.VISIBLE && mediaPlayer != null && !live;
                if (visible) {
                    TextView view = qualityButton;
                    String text;
                    if (live) {
                        ChannelItem item = currentChannel;
                        if (item != null) {
                            String quality = item.quality;
                            Pattern qualityPattern = ResolutionPatterns.RESOLUTION_PATTERN;
                            if (quality != null) {
                                // Quality strings are matched exactly: "4K", "2160P" and the like
                                // give 4K ("8K" gives 8K, "UHD" keeps UHD); "1080P" gives FHD; SD
                                // forms give SD; "240", "360" and "LOW" give LOW; anything else
                                // gives HD, or HD+ for "HD+". "1080p" in lower case is not matched
                                // and gives HD.
                                switch (quality) {
                                    case "4K":
                                    case "8K":
                                    case "UHD":
                                    case "2160":
                                    case "2160P":
                                        tier = 0;
                                        break;
                                    case "SD":
                                    case "480":
                                    case "576":
                                    case "480P":
                                    case "576P":
                                        tier = 3;
                                        break;
                                    case "240":
                                    case "360":
                                    case "LOW":
                                    case "240P":
                                    case "360P":
                                        break;
                                    case "FHD":
                                    case "1080":
                                    case "1080P":
                                    case "FULL HD":
                                    case "FULLHD":
                                        tier = 1;
                                        break;
                                    default:
                                        tier = 2;
                                        break;
                                }
                                if (tier == 0) {
                                    if (!quality.equals("UHD")) {
                                        if (quality.equals("8K")) {
                                            label = "8K";
                                        } else {
                                            label = "4K";
                                        }
                                    }
                                } else if (tier == 1) {
                                    label = "FHD";
                                } else if (tier != 2) {
                                    if (tier != 3) {
                                        label = "LOW";
                                    } else {
                                        label = "SD";
                                    }
                                } else {
                                    label = "HD+";
                                    if (!quality.equals("HD+")) {
                                        label = "HD";
                                    }
                                }
                            } else {
                                label = "HD";
                            }
                        } else {
                            label = "";
                        }
                        // With the q_pref preference at "auto", the label reads as the auto text,
                        // a middle dot and the quality.
                        SharedPreferences prefs = AppState.prefs;
                        text = getString(R.string.quality_button,
                                "auto".equals(prefs != null ? prefs.getString("q_pref", "auto") : "auto")
                                ? getString(R.string.quality_auto) + " \u00b7 " + label : label);
                    } else {
                        text = getString(R.string.tracks_button);
                    }
                    view.setText(text);
                }
                qualityButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Condition used for picture-in-picture: the popup exists but is hidden, no details overlay
     * shows, and a player has media.
     */
    public final boolean shouldShowControls() {
        View browse = this.controlsLayout2;
        return browse != null && browse.getVisibility() != View.VISIBLE && !isPlayerActive() && mediaPlayer != null && hasMediaLoaded();
    }

    /**
     * Refreshes the PiP parameters so the ratio and play/pause action follow the current video;
     * failures are ignored.
     */
    public final void updatePictureInPictureParams() {
        if (isPipSupported() && shouldShowControls()) {
            try {
                setPictureInPictureParams(buildPipParams());
            } catch (Exception e) {}
        }
    }

    /**
     * Header text. A non-empty search query wins, shown with a magnifier prefix. At levels 2 and 3
     * it is the current category name, else the selected group's name, and level 3 appends the
     * season: series "Show" with "Season 2" gives "Show  ·  Season 2". Null becomes "".
     */
    public final String getBrowseTitle() {
        EditText box = searchBox;
        String query;
        if (box != null && box.getText() != null) {
            query = searchBox.getText().toString().trim();
        } else {
            query = "";
        }
        if (!query.isEmpty()) {
            return "\ud83d\udd0d ".concat(query);
        }
        CategoryItem category;
        String title;
        if (viewMode >= 2 && (category = AppState.currentCategory) != null) {
            title = category.name;
        } else {
            int index = selectedIndex;
            if (index >= 0) {
                ArrayList groupList = this.groups;
                if (index < groupList.size()) {
                    title = ((CategoryItem) groupList.get(selectedIndex)).name;
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        }
        if (viewMode == 3) {
            CategoryItem subCategory = AppState.fallbackCategory;
            if (subCategory != null && subCategory.name != null) {
                title = new StringBuilder().append(title == null ? "" : title.concat("  \u00b7  ")).append(AppState.fallbackCategory.name).toString();
            }
        }
        if (title == null) {
            return "";
        }
        return title;
    }

    /**
     * Creates LibVLC with fixed options (OpenSL ES output, time stretch, 600 ms network and 1500
     * ms live caching, quiet logging) and a MediaPlayer whose events go to PlayerEventListener,
     * then attaches the video and subtitle surfaces. onStart calls it, and playUrl calls it when
     * the player is missing.
     */
    public final void initPlayer() {
        try {
            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch");
            options.add("--network-caching=600");
            options.add("--live-caching=1500");
            options.add("--no-video-title-show");
            options.add("--quiet");
            options.add("--verbose=-1");
            (libVlc = new LibVLC(this, options)).setUserAgent("MpegTV Player", "MpegTV/Player");
            // The surface keeps the screen on while it is shown.
            videoSurface2.getHolder().setKeepScreenOn(true);
            (mediaPlayer = new MediaPlayer(libVlc)).setEventListener(new PlayerEventListener(this));
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(videoSurface2);
            SurfaceView subtitles = subtitleSurface;
            if (subtitles != null) {
                vlcVout.setSubtitlesView(subtitles);
            }
            // VoutSurfaceCallback receives LibVLC's video output events for these views.
            vlcVout.addCallback(new VoutSurfaceCallback(this, vlcVout));
            vlcVout.attachViews();
            viewsAttached = true;
        } catch (Exception e) {}
    }

    public final void scrollToChannel(int channelId, int attempt) {
        // Retries every 300 ms, at most 10 times, until the channel shows up in the grid
        if (attempt <= 10 && !isFinishing() && !isDestroyed()) {
            int i = 0;
            while (true) {
                ArrayList channels = this.visibleChannels;
                if (i >= channels.size()) {
                    break;
                }
                ChannelItem item = (ChannelItem) channels.get(i);
                if (item != null && item.id == channelId) {
                    gridView.post(new ChannelSelectTask(this, i, 6));
                    return;
                }
                i++;
            }
            // Not in the list yet: PlayerActionRunnable 3 gets the id and attempt 300 ms later.
            gridView.postDelayed(new PlayerActionRunnable(this, channelId, attempt, 3), 300L);
        }
    }

    /**
     * Like scrollToChannel, but waits until the saved channelIndex of the history entry fits in
     * the grid list, then posts PlayerItemClickTask with it.
     */
    public final void scrollToItem(PlaybackProgressState position, int attempt) {
        if (attempt <= 10 && !isFinishing() && !isDestroyed()) {
            int index = position.channelIndex;
            if (index >= 0 && index < visibleChannels.size()) {
                int target = position.channelIndex;
                gridView.post(new PlayerItemClickTask(this, target, position, 1));
                return;
            }
            gridView.postDelayed(new PlayerItemClickTask(this, position, attempt), 300L);
        }
    }

    /**
     * Same retry pattern as scrollToChannel. It waits until subCategories is long enough to hold
     * index, polling every 300 ms for at most attempt 10. It stops early if the activity is
     * finishing or destroyed.
     */
    public final void scrollToGroup(int index, int channelIndex, int attempt) {
        if (attempt <= 10 && !isFinishing() && !isDestroyed()) {
            if (index >= 0 && index < favorites2.size()) {
                episodeList.post(new PlayerActionRunnable(this, index, channelIndex, 4));
                return;
            }
            episodeList.postDelayed(new PlayerAdvanceTask(this, index, channelIndex, attempt), 300L);
        }
    }

    /**
     * Display size {width × sample aspect, height} of the current video track, or null when
     * unknown. 720x576 with sample aspect 64:45 gives about {1024, 576}.
     */
    public final float[] getVideoAspect() {
        try {
            IMedia.VideoTrack currentVideoTrack = mediaPlayer.getCurrentVideoTrack();
            if (currentVideoTrack != null) {
                int width = currentVideoTrack.width;
                if (width > 0) {
                    int height = currentVideoTrack.height;
                    if (height > 0) {
                        int sarNum = currentVideoTrack.sarNum;
                        int sarDen;
                        float sampleAspect;
                        // A missing or zero sample aspect counts as square pixels.
                        if (sarNum > 0 && (sarDen = currentVideoTrack.sarDen) > 0) {
                            sampleAspect = (float) sarNum / sarDen;
                        } else {
                            sampleAspect = 1.0F;
                        }
                        float displayWidth = width * sampleAspect;
                        float displayHeight = height;
                        return new float[]{displayWidth, displayHeight};
                    }
                }
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Stops before a non-live start: marks stopped, shows overlayView, ends progress polling and
     * the countdown, hides the loading bar and clears the media. The player itself is kept.
     */
    public final void stopPlayback3() {
        playbackStopped = true;
        View overlay = overlayView;
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        stopProgressUpdates();
        hideLoading();
        stopNextEpisodeCountdown();
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {}
            try {
                this.mediaPlayer.setMedia(null);
            } catch (Exception e) {}
            SystemClock.uptimeMillis();
        }
    }

    /**
     * Consumes INITIAL_VOD_ID: finds the movie category in downloadQueue holding the id, then its
     * row in groups, and posts PlayerActionRunnable 0 with both. While the category or row is
     * missing, the id stays for a later call.
     */
    public final void selectPendingChannel() {
        int channelId = this.initialVodId;
        if (channelId > 0) {
            CategoryItem found = null;
            for (CategoryItem category : (ArrayList<CategoryItem>) AppState.downloadQueue) {
                if (category != null) {
                    ArrayList channels = category.videos;
                    if (channels == null) {
                        continue;
                    }
                    for (ChannelItem item : (ArrayList<ChannelItem>) channels) {
                        if (item != null && item.id == channelId) {
                            found = category;
                            break;
                        }
                    }
                    if (found != null) {
                        break;
                    }
                }
            }
            if (found == null) {
                return;
            }
            int i = 0;
            while (true) {
                ArrayList groupList = this.groups;
                if (i >= groupList.size()) {
                    i = -1;
                    break;
                }
                if (groupList.get(i) != null && ((CategoryItem) groupList.get(i)).categoryId == found.categoryId) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                return;
            }
            // Cleared only after success, just before the post.
            this.initialVodId = -1;
            catList.post(new PlayerActionRunnable(this, i, channelId, 0));
        }
    }

    /**
     * Countdown display of the next-episode card: 45 shows 5 and fills the bar to 5, 40 shows 4,
     * 41 shows 5; the bar fills as the value falls from 50.
     */
    public final void updateNextEpisodeLabel() {
        TextView view = countText;
        if (view != null) {
            view.setText("\u25b6  " + getString(R.string.next_ep_play, Integer.valueOf((bufferPercent + 9) / 10)));
        }
        ProgressBar bar = loadingSpinner;
        if (bar != null) {
            bar.setProgress(50 - bufferPercent);
        }
    }

    /**
     * Aspect button text is a frame symbol plus the label of the stored video_scale index into
     * SCALE_LABELS (0 without preferences).
     */
    public final void refreshControls() {
        TextView view = aspectButton;
        if (view != null) {
            StringBuilder builder = new StringBuilder("\u26f6  ");
            SharedPreferences prefs = AppState.prefs;
            int scale = prefs != null ? prefs.getInt("video_scale", 0) : 0;
            view.setText(builder.append(getString(SCALE_LABELS[scale])).toString());
        }
    }

    /**
     * Consumes INITIAL_CAT_ID once its group is in groups: clears it and posts ChannelSelectTask 4
     * with the row. If the group is missing, the id stays pending.
     */
    public final void scrollToPendingItem() {
        if (initialCatId > 0) {
            int i = 0;
            while (true) {
                ArrayList groupList = this.groups;
                if (i >= groupList.size()) {
                    return;
                }
                CategoryItem category = (CategoryItem) groupList.get(i);
                if (category != null && category.categoryId == initialCatId) {
                    initialCatId = -1;
                    catList.post(new ChannelSelectTask(this, i, 4));
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Back closes the topmost layer in this order: track menu, details overlay, options panel,
     * browse popup, control bar. With nothing open it opens the channel list.
     */
    @Override
    public final void onBackPressed() {
        if (isTrackMenuOpen()) {
            closeTrackMenu();
            setControlsVisibility(View.VISIBLE);
            return;
        }
        if (isPlayerActive()) {
            closeMenu();
            return;
        }
        View panel = optionsPanel;
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            hideOptionsPanel();
            setControlsVisibility(View.VISIBLE);
            return;
        }
        if (controlsLayout2.getVisibility() == View.VISIBLE) {
            hideBrowse();
            return;
        }
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            setControlsVisibility(View.GONE);
            return;
        }
        openChannelList();
    }

    /**
     * Builds the screen. It finds the views, builds the browse header, search box and side card in
     * code when the layout allows, wires listeners and adapters, reads the start extras and posts
     * ChannelSelectTask 1 with the starting mode. All playing indices start at -1, so
     * updateChannelView and onStart do nothing until something plays.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A login redirect returns at once, before any view is found.
        if (KidsCatalogHelper.redirectToLoginIfNeeded(this)) return;
        RemoteServer.registerLifecycle(this);
        // Season names built from here on use the localized format.
        SEASON_FORMAT = getString(R.string.season_n);
        setContentView(R.layout.activity_player);
        logText = findViewById(R.id.textlog);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        timeFormat = new SimpleDateFormat("HH:mm");
        volumeBrightnessPanel = findViewById(R.id.operation_volume_brightness);
        percentBar = findViewById(R.id.operation_percent);
        gestureIcon = findViewById(R.id.operation_bg);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = audioManager;
        // Volume range and current level of the music stream; brightness starts at the middle.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = 0.5F;
        // Screen width is shared through AppState for the list widths.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        controlsLayout2 = findViewById(R.id.popupwin);
        bottomBar2 = findViewById(R.id.pop_channels);
        catList = findViewById(R.id.cat_list);
        categoryListView = findViewById(R.id.subcat_list);
        AppState.reloadFavorites();
        playerFrame = findViewById(R.id.mini_preview);
        miniVideo = findViewById(R.id.mini_video);
        bannerText = findViewById(R.id.mini_channel_name);
        // The live preview box and the frame inside it that the video surfaces are laid over.
        previewController = new PreviewController(playerFrame, miniVideo);
        TextView miniPip = findViewById(R.id.mini_pip_btn);
        if (miniPip != null) {
            miniPip.setOnClickListener(new PlayerControlsClickListener(this, 0));
        }

        // Watch history loads before any start request reads it.
        AppState.loadWatchHistory();

        episodeList = findViewById(R.id.season_list);
        gridView = findViewById(R.id.chn_list);
        // The whole header and right panel rebuild runs only when the season list sits in a
        // LinearLayout. Otherwise these stay null: playingChannelText, backToSeasonsView,
        // searchBox, emptyText, breadcrumb, channelDescText, categoryBar and browseCard. Later
        // code must check for that.
        ViewGroup parent = (ViewGroup) episodeList.getParent();
        // Header, search and side card are built only when the season list's parent is a
        // LinearLayout.
        LinearLayout rightPanel = (parent instanceof LinearLayout) ? (LinearLayout) parent : null;
        if (rightPanel != null) {
            float scale = getResources().getDisplayMetrics().density;

            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(android.view.Gravity.CENTER_VERTICAL);
            int hp = (int) (8 * scale);
            int hpv = (int) (6 * scale);
            header.setPadding(hp, hpv, hp, hpv);
            header.setBackground(null);

            TextView backButton = new TextView(this);
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                    (int) (36 * scale), (int) (32 * scale));
            btnLp.setMarginEnd(hp);
            backButton.setLayoutParams(btnLp);
            backButton.setGravity(android.view.Gravity.CENTER);
            backButton.setText("◀");
            backButton.setTextSize(15);
            backButton.setTextColor(Color.WHITE);
            backButton.setClickable(true);
            backButton.setFocusable(true);
            // PlayerControlsClickListener 2 handles the header back arrow.
            backButton.setOnClickListener(new PlayerControlsClickListener(this, 2));
            backButton.setOnFocusChangeListener(new FocusBackgroundListener(scale, backButton));
            header.addView(backButton);

            View vdiv = new View(this);
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
                    (int) (1 * scale), (int) (24 * scale));
            vlp.setMarginEnd((int) (10 * scale));
            vdiv.setLayoutParams(vlp);
            vdiv.setBackgroundColor(0x33FFFFFF);
            header.addView(vdiv);

            playingChannelText = new TextView(this);
            LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pLp.setMarginEnd((int) (18 * scale));
            playingChannelText.setLayoutParams(pLp);
            playingChannelText.setTextColor(Color.WHITE);
            playingChannelText.setTextSize(18);
            playingChannelText.setTypeface(playingChannelText.getTypeface(), Typeface.BOLD);
            playingChannelText.setMaxLines(1);
            header.addView(playingChannelText);

            backToSeasonsView = new TextView(this);
            LinearLayout.LayoutParams bsLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, (int) (32 * scale));
            bsLp.setMarginEnd(hp);
            backToSeasonsView.setLayoutParams(bsLp);
            backToSeasonsView.setGravity(android.view.Gravity.CENTER);
            backToSeasonsView.setPadding((int) (10 * scale), 0, (int) (10 * scale), 0);
            backToSeasonsView.setText(getString(R.string.back_to_seasons));
            backToSeasonsView.setTextSize(13);
            backToSeasonsView.setTextColor(Color.WHITE);
            backToSeasonsView.setClickable(true);
            backToSeasonsView.setFocusable(true);
            backToSeasonsView.setVisibility(View.GONE);
            // PlayerControlsClickListener 3 handles back-to-seasons.
            backToSeasonsView.setOnClickListener(new PlayerControlsClickListener(this, 3));
            backToSeasonsView.setOnFocusChangeListener(new FocusBackgroundListener(this, scale, 0));
            header.addView(backToSeasonsView);

            TextView searchToggle = new TextView(this);
            LinearLayout.LayoutParams stLp = new LinearLayout.LayoutParams(
                    (int) (32 * scale), (int) (32 * scale));
            stLp.setMarginEnd(hpv);
            searchToggle.setLayoutParams(stLp);
            searchToggle.setGravity(android.view.Gravity.CENTER);
            searchToggle.setText("🔍");
            searchToggle.setTextSize(15);
            searchToggle.setFocusable(false);
            header.addView(searchToggle);

            boolean kidsMode = KidsCatalogHelper.isKidsModeOn();
            searchBox = new EditText(this);
            LinearLayout.LayoutParams sbLp = new LinearLayout.LayoutParams(
                    0, (int) (34 * scale), 1f);

            searchBox.setLayoutParams(sbLp);
            GradientDrawable inputBg = new GradientDrawable();
            inputBg.setShape(GradientDrawable.RECTANGLE);
            inputBg.setCornerRadius(10 * scale);
            inputBg.setColor(0xFF1C2028);
            inputBg.setStroke((int) (1 * scale), 0xFF2A2F38);
            searchBox.setBackground(inputBg);
            searchBox.setHint(getString(R.string.search_hint));
            searchBox.setHintTextColor(0x80FFFFFF);
            searchBox.setTextColor(Color.WHITE);
            searchBox.setTextSize(13);
            searchBox.setPadding((int) (14 * scale), 0, (int) (14 * scale), 0);
            searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
            searchBox.setMaxLines(1);
            searchBox.setSingleLine(true);
            searchBox.setOnFocusChangeListener(new FocusBackgroundListener(this, scale, 1));
            header.addView(searchBox);

            if (kidsMode) {
                // Kids mode hides the search field.
                searchToggle.setVisibility(View.GONE);
                searchBox.setVisibility(View.GONE);
            }
            // PlayerKeyListener3 0 handles keys in the search box.
            searchBox.setOnKeyListener(new PlayerKeyListener3(this, 0));
            emptyText = new TextView(this);
            LinearLayout.LayoutParams rtLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rtLp.setMarginStart(hp);
            rtLp.setMarginEnd((int) (2 * scale));
            emptyText.setLayoutParams(rtLp);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setShape(GradientDrawable.RECTANGLE);
            badgeBg.setCornerRadius(10 * scale);
            badgeBg.setColor(0x22FFD700);
            emptyText.setBackground(badgeBg);
            emptyText.setTextColor(0xFFFFD700);
            emptyText.setTextSize(10);
            emptyText.setPadding(hp, (int) (2 * scale), hp, (int) (2 * scale));
            emptyText.setVisibility(View.GONE);
            emptyText.setFocusable(false);
            header.addView(emptyText);

            // The grid's slot is remembered so its new wrapper goes back into the same place.
            int gridIndex = rightPanel.indexOfChild(gridView);
            LinearLayout rightWrapper = new LinearLayout(this);
            rightWrapper.setOrientation(LinearLayout.VERTICAL);
            rightWrapper.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            gridView.setLayoutParams(gridLp);
            // The grid must leave its old parent before rightWrapper.addView(gridView). A view
            // with a parent cannot be added elsewhere; addView throws IllegalStateException.
            rightPanel.removeView(gridView);

            // The header goes first in browse_header and takes the spare width.
            LinearLayout parentPanel = findViewById(R.id.browse_header);
            parentPanel.addView(header, 0, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout catBar = new LinearLayout(this);
            categoryBar = catBar;
            catBar.setOrientation(LinearLayout.HORIZONTAL);
            catBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
            catBar.setPadding((int) (10 * scale), hpv, (int) (10 * scale), hpv);

            breadcrumb = new TextView(this);
            breadcrumb.setTextColor(Color.WHITE);
            breadcrumb.setTextSize(16);
            breadcrumb.setTypeface(breadcrumb.getTypeface(), Typeface.BOLD);
            breadcrumb.setMaxLines(1);
            breadcrumb.setEllipsize(TextUtils.TruncateAt.END);
            catBar.addView(breadcrumb, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f));

            View catBarDiv = new View(this);
            LinearLayout.LayoutParams cbdLp = new LinearLayout.LayoutParams(
                    (int) (1 * scale), (int) (16 * scale));
            cbdLp.setMarginStart((int) (10 * scale));
            cbdLp.setMarginEnd((int) (10 * scale));
            catBarDiv.setBackgroundColor(0x40FFFFFF);
            catBar.addView(catBarDiv, cbdLp);

            channelDescText = new TextView(this);
            channelDescText.setTextColor(0x99FFFFFF);
            channelDescText.setTextSize(12);
            channelDescText.setMaxLines(1);

            catBar.addView(channelDescText);
            rightWrapper.addView(catBar);
            rightWrapper.addView(gridView);
            rightPanel.addView(rightWrapper, gridIndex);
        }
        float scale2 = getResources().getDisplayMetrics().density;
        // Category list width is the smaller of 260 dp and 24 % of the screen: density 2 on 1920
        // px gives min(520, 460.8) = 460 px.
        int catW = (int) Math.min(260 * scale2, AppState.screenWidth * 0.24f);
        int subcatW = (int) (180 * scale2);
        ViewGroup.LayoutParams catLp = catList.getLayoutParams();
        catLp.width = catW;
        catList.setLayoutParams(catLp);
        ViewGroup.LayoutParams subLp = categoryListView.getLayoutParams();
        subLp.width = subcatW;
        categoryListView.setLayoutParams(subLp);
        ViewGroup.LayoutParams sLp = episodeList.getLayoutParams();
        sLp.width = subcatW;
        episodeList.setLayoutParams(sLp);
        if (rightPanel != null) {
            LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            View wrapper = rightPanel.getChildAt(rightPanel.getChildCount() - 1);
            if (wrapper != null) {
                wrapper.setLayoutParams(wrapperLp);
            }

            epgInfo = new BrowseCard(this, playbackController);
            // Side card width is the smaller of 330 dp and 27 % of the screen: density 2 on 1920
            // px gives 518 px.
            int cardW = (int) Math.min(330 * scale2, AppState.screenWidth * 0.27f);
            LinearLayout.LayoutParams epgLp = new LinearLayout.LayoutParams(cardW,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            epgLp.setMargins((int)(6*scale2), (int)(4*scale2), (int)(10*scale2), (int)(8*scale2));
            rightPanel.addView(epgInfo.root, epgLp);
        }
        LinearLayout hintBar = (LinearLayout) findViewById(R.id.browse_hints);
        // Key hints appear only on leanback devices; kids mode leaves out the favorites hint.
        if (hintBar != null && getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            int[] hintRes;
            if (KidsCatalogHelper.isKidsModeOn()) {
                hintRes = new int[] { R.string.browse_hint_ok, R.string.browse_hint_back };
            } else {
                hintRes = new int[] { R.string.browse_hint_ok, R.string.browse_hint_fav,
                        R.string.browse_hint_back };
            }
            float d = getResources().getDisplayMetrics().density;
            for (int i = 0; i < hintRes.length; i++) {
                if (i > 0) {
                    View sep = new View(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int) (1 * d), (int) (14 * d));
                    lp.setMargins((int) (18 * d), 0, (int) (18 * d), 0);
                    sep.setBackgroundColor(0x33FFFFFF);
                    hintBar.addView(sep, lp);
                }
                TextView t = new TextView(this);
                t.setText(hintRes[i]);
                t.setTextColor(0xB3FFFFFF);
                t.setTextSize(12);
                hintBar.addView(t);
            }
            hintBar.setVisibility(View.VISIBLE);
        }
        // Layout listeners on the decor view and on the popup react to size changes.
        getWindow().getDecorView().addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        controlsLayout2.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerLayoutListener(this));
        channelIcon = findViewById(R.id.channel_icon);
        channelIcon.setClipToOutline(true);
        channelNameText = findViewById(R.id.channel_name);
        packageNameText = findViewById(R.id.package_name);
        infoLabel = findViewById(R.id.current_time);
        progressLayout = findViewById(R.id.epg_bar);
        bufferBar = findViewById(R.id.epg_progressbar);
        descriptionView = findViewById(R.id.epg_start_current);
        channelNameText2 = findViewById(R.id.epg_start_next);
        clockText = findViewById(R.id.epg_current);
        epgNextText = findViewById(R.id.epg_next);
        infoBar = findViewById(R.id.vod_bar);
        detailView = findViewById(R.id.vod_year);
        durationLabel = findViewById(R.id.vod_genre);
        durationView = findViewById(R.id.vod_actors);
        controlsLayout = findViewById(R.id.rlPlayerContorls);
        currentTimeText = findViewById(R.id.tvVideoCurrent);
        durationText = findViewById(R.id.tvVideoDuration);
        seekBar = findViewById(R.id.sbPlayerProgress);
        menuIcon = findViewById(R.id.btnPlay);
        prevButton = findViewById(R.id.btnPrev);
        nextButton = findViewById(R.id.btnNext);
        loadingBar = findViewById(R.id.pbLoading);
        backPlayerButton = findViewById(R.id.btnBackPlayer);
        if (backPlayerButton != null) {
            backPlayerButton.setOnClickListener(new PlayerControlsClickListener(this, 4));
        }
        controlsLayout.setOnTouchListener(new PlayerTouchListener(this, 0));
        menuIcon.setOnTouchListener(new PlayerTouchListener2(this));
        prevButton.setOnTouchListener(new PlayerTouchListener(this, 1));
        nextButton.setOnTouchListener(new PlayerTouchListener(this, 2));
        // Seek bar drags go to SeekBarListener, and its key events come to onKey on this activity.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        seekBar.setOnKeyListener(this);
        videoSurface2 = findViewById(R.id.sfVideoPlayer);
        subtitleSurface = findViewById(R.id.sfSubtitles);
        if (subtitleSurface != null) {
            // The subtitle surface is drawn above the video and is translucent so the picture
            // shows through.
            subtitleSurface.setZOrderMediaOverlay(true);
            subtitleSurface.getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        }
        tracksButton = (TextView) findViewById(R.id.btnTracks);
        if (tracksButton != null) {
            tracksButton.setOnClickListener(new PlayerControlsClickListener(this, 5));
        }
        aspectButton = findViewById(R.id.btnAspect);
        if (aspectButton != null) {
            aspectButton.setOnClickListener(new PlayerControlsClickListener(this, 1));
            refreshControls();
        }
        handoffCover = findViewById(R.id.video_handoff_cover);
        playerView = findViewById(R.id.exo_view);
        // Start extras: mode, category, history, favorites, remote search and movie id.
        int modeValue = getIntent().getIntExtra("INITIAL_MODE", 0);
        initialCatId = getIntent().getIntExtra("INITIAL_CAT_ID", -1);
        hasInitialCategory = initialCatId > 0;
        restoredFromHistory = getIntent().getBooleanExtra("INITIAL_HISTORY", false);
        restoredChnId = getIntent().getIntExtra("INITIAL_HISTORY_CHN_ID", -1);
        isFullscreen = getIntent().getBooleanExtra("INITIAL_FAVORITES", false);
        pendingPlayUrl2 = getIntent().getStringExtra("REMOTE_SEARCH");
        initialVodId = getIntent().getIntExtra("INITIAL_VOD_ID", -1);
        // Preferences are created here when no earlier screen set them up.
        if (AppState.prefs == null) {
            AppState.prefs = getSharedPreferences("user_info", MODE_PRIVATE);
            AppState.prefsEditor = AppState.prefs.edit();
        }
        // Recreated with saved state and no explicit target: it resumes from the channel and mode
        // stored by onStop, as if started from history.
        if (savedInstanceState != null && initialCatId <= 0 && !restoredFromHistory 
                && restoredChnId <= 0 && !isFullscreen && initialVodId <= 0) {
            int savedChannelId = AppState.prefs.getInt("player_resume_chn_id", -1);
            int savedViewMode = AppState.prefs.getInt("player_resume_mode", -1);
            if (savedChannelId > 0 && savedViewMode >= 0) {
                restoredFromHistory = true;
                restoredChnId = savedChannelId;
                modeValue = savedViewMode;
            }
        }
        String currentHash = AppState.hash;
        // With no login hash, history and movie starts go to LoginActivity carrying their target,
        // and this activity finishes; other starts carry on.
        boolean needsAuth = currentHash == null || currentHash.isEmpty();
        if (needsAuth) {
            if (restoredFromHistory && restoredChnId > 0) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("INITIAL_MODE", modeValue);
                loginIntent.putExtra("INITIAL_HISTORY", true);
                loginIntent.putExtra("INITIAL_HISTORY_CHN_ID", restoredChnId);
                startActivity(loginIntent);
                finish();
                return;
            }
            if (initialVodId > 0) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("INITIAL_MODE", 1);
                loginIntent.putExtra("INITIAL_VOD_ID", initialVodId);
                startActivity(loginIntent);
                finish();
                return;
            }
        }
        // ChannelSelectTask 1 with the mode is posted, so it runs after onCreate returns.
        catList.post(new ChannelSelectTask(this, modeValue, 1));
        catList.setOnItemClickListener(catItemListener);
        catList.setOnKeyListener(new PlayerKeyListener3(this, 1));
        categoryListView.setOnItemClickListener(groupItemListener);
        episodeList.setOnItemClickListener(keyTask);
        episodeList.setOnItemSelectedListener(new ItemSelectListener(this, 0));
        gridView.setOnItemLongClickListener(new ChannelLongClickListener(this));
        episodeList.setOnKeyListener(new PlayerKeyListener3(this, 2));
        categoryListView.setOnKeyListener(new PlayerKeyListener3(this, 3));
        gridView.setOnItemClickListener(chnItemListener);
        gridView.setOnItemSelectedListener(new ItemSelectListener(this, 1));
        gridView.setOnKeyListener(new PlayerKeyListener3(this, 4));
        catAdapter = new CategoryListAdapter(this, groups);
        catList.setAdapter(catAdapter);
        catList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        menuAdapter = new CategoryListAdapter(this, favoriteItems);
        categoryListView.setAdapter(menuAdapter);
        categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryAdapter = new CategoryListAdapter(this, favorites2);
        episodeList.setAdapter(categoryAdapter);
        episodeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (searchBox != null) {
            searchBox.setOnFocusChangeListener(new FocusChangeListener(this, 1));
            searchBox.addTextChangedListener(new PlayerSearchTextWatcher(this));
        }
        if (searchBox != null) {
            searchBox.setOnEditorActionListener(new EditorActionListener(this, 1));
        }
        // Grid and zap list share visibleChannels through two adapters; PlayerDataObserver sees
        // grid changes.
        channelAdapter2 = new ChannelListAdapter(this, visibleChannels);
        gridView.setAdapter(channelAdapter2);
        channelAdapter2.registerDataSetObserver(new PlayerDataObserver(this));
        gridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        channelPanel = findViewById(R.id.zap_overlay);
        channelList = findViewById(R.id.zap_list);
        // The zap list exists only when the layout has zap_list.
        if (channelList != null) {
            channelAdapter = new ChannelListAdapter(this, visibleChannels);
            channelList.setAdapter(channelAdapter);
            channelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            channelList.setOnItemClickListener(new ItemClickListener(this));
            channelList.setOnKeyListener(new PlayerKeyListener2(this));
        }

        // Playing and browse indices start at -1 and only the category list is visible.
        activeMode = -1;
        contentType = -1;
        selectedIndex = -1;
        channelNumber = -1;
        channelIndex = -1;
        categoryIndex = -1;
        categoryIndex2 = -1;
        lastCategory = -1;
        _timemil = 0L;
        loadingBar.setVisibility(View.GONE);
        setControlsVisibility(View.GONE);
        controlsLayout2.setVisibility(View.VISIBLE);
        catList.setVisibility(View.VISIBLE);
        categoryListView.setVisibility(View.GONE);
        episodeList.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
    }

    /**
     * Handles keys that no view consumed. While the details overlay shows, only navigation keys
     * reach the default handling. Otherwise it covers Back, menu, search, media keys, live
     * zapping, seeking or volume on left/right, and OK.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isPlayerActive()) {
            if (isNavigationKey(keyCode)) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;

            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_INFO:
                // Menu and info toggle between the popup and the control bar.
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    controlsLayout2.setVisibility(View.GONE);
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                updateChannelView();
                return true;

            // Either search key opens the keyboard on the search box while the popup shows;
            // otherwise the key is not handled.
            case 228:
            case KeyEvent.KEYCODE_SEARCH:
                if (controlsLayout2.getVisibility() == View.VISIBLE && searchBox != null) {
                    searchBox.requestFocus();
                    InputMethodManager keyboardService =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (keyboardService != null) {
                        keyboardService.showSoftInput(searchBox, 0);
                    }
                    return true;
                }
                return false;

            // Play/pause: playing pauses, state 4 resumes, and any other state replays the item.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else if (mediaPlayer != null) {
                    if (mediaPlayer.getPlayerState() == 4) {
                        resumePlayback();
                    } else {
                        playChannel(Boolean.FALSE);
                    }
                }
                setControlsVisibility(0);
                durationMs = getPlaybackTime();
                return true;

            case KeyEvent.KEYCODE_MEDIA_STOP:
                // Stop acts only while playing and releases the player.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback2();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP: {
                // While the popup shows, returning false lets the focused list move focus.
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (contentType != 0) {
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                // With a playlist, Up steps through it; at its end nothing more happens.
                if (navigateCandidate(1)) {
                    return true;
                }
                // The current category follows the playing group before zapping.
                selectedIndex = categoryIndex;
                if (selectedIndex >= 2 && selectedIndex < groups.size()) {
                    AppState.currentCategory = (CategoryItem) groups.get(selectedIndex);
                }
                // Up moves to the next item of currentEntry: index 4 in a list of 5 stays put,
                // since 5 is not below 5.
                int next = channelIndex + 1;
                if (currentEntry != null && next < currentEntry.videos.size()) {
                    channelIndex = next;
                    playChannel(Boolean.FALSE);
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                return true;
            }

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (contentType != 0) {
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                if (navigateCandidate(-1)) {
                    return true;
                }
                // Down moves back one item; at index 0 nothing happens.
                if (channelIndex > 0) {
                    channelIndex--;
                    playChannel(Boolean.FALSE);
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                // Non-live with a known duration seeks 10 s back; otherwise the key lowers the
                // volume with the system slider.
                if (contentType != 0 && mediaPlayer != null && durationSeconds > 0L) {
                    seekBy(-SEEK_STEP_MS);
                    return true;
                }
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (contentType != 0 && mediaPlayer != null && durationSeconds > 0L) {
                    seekBy(SEEK_STEP_MS);
                    return true;
                }
                audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    if (mediaPlayer.getPlayerState() == 4) {
                        resumePlayback();
                    } else {
                        playChannel(Boolean.FALSE);
                    }
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (mediaPlayer != null && mediaPlayer.getPlayerState() == 3) {
                    pausePlayback();
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                return true;

            // Seek preview: moves the seek bar only, the seek itself happens on key release
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                // Each fast-forward event moves the bar 1 % and shows the previewed time: 5400 s
                // at 51 % shows "45:54". onKey seeks when the key is released.
                if (mediaPlayer != null && mediaPlayer.isPlaying() &&
                    mediaPlayer.isSeekable() && durationSeconds > 0L) {
                    isSeeking = Boolean.TRUE;
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime() + 1000L;
                    int seekProgress = seekBar.getProgress() + 1;
                    seekBar.setProgress(seekProgress);
                    long previewSeconds = durationSeconds * seekProgress / 100L;
                    if (previewSeconds >= 3600L) {
                        currentTimeText.setText(String.format("%d:%02d:%02d",
                            Long.valueOf(previewSeconds / 3600L),
                            Long.valueOf(previewSeconds % 3600L / 60L),
                            Long.valueOf(previewSeconds % 60L)));
                        return false;
                    }
                    currentTimeText.setText(String.format("%02d:%02d",
                        Long.valueOf(previewSeconds / 60L),
                        Long.valueOf(previewSeconds % 60L)));
                    return false;
                }
                return false;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                if (mediaPlayer != null && mediaPlayer.isPlaying() &&
                    mediaPlayer.isSeekable() && durationSeconds > 0L) {
                    isSeeking = Boolean.TRUE;
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime() + 1000L;
                    int progress = Math.max(0, seekBar.getProgress() - 1);
                    seekBar.setProgress(progress);
                    long previewSeconds = durationSeconds * progress / 100L;
                    if (previewSeconds >= 3600L) {
                        currentTimeText.setText(String.format("%d:%02d:%02d",
                            Long.valueOf(previewSeconds / 3600L),
                            Long.valueOf(previewSeconds % 3600L / 60L),
                            Long.valueOf(previewSeconds % 60L)));
                        return true;
                    }
                    currentTimeText.setText(String.format("%02d:%02d",
                        Long.valueOf(previewSeconds / 60L),
                        Long.valueOf(previewSeconds % 60L)));
                    return true;
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: {
                // With the zap overlay open, its list handles OK.
                if (channelPanel != null && channelPanel.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                // Non-live OK pauses or resumes and shows the bar; other states fall through.
                if (contentType != 0 && mediaPlayer != null) {
                    boolean toggled;
                    try {
                        if (mediaPlayer.isPlaying()) {
                            pausePlayback();
                            toggled = true;
                        } else if (mediaPlayer.getPlayerState() == 4) {
                            resumePlayback();
                            toggled = true;
                        } else {
                            toggled = false;
                        }
                    } catch (Exception ignored) {
                        toggled = false;
                    }
                    if (toggled) {
                        setControlsVisibility(0);
                        try {
                            durationMs = mediaPlayer.getTime();
                        } catch (Exception ignored) {
                            durationMs = 0L;
                        }
                        return true;
                    }
                }
                // Live OK opens the zap overlay with the playing item checked, or rebuilds the
                // popup when the grid list is empty.
                if (contentType == 0) {
                    if (channelPanel != null && channelList != null) {
                        if (visibleChannels.isEmpty()) {
                            updateChannelView();
                        } else {
                            if (channelAdapter != null) {
                                channelAdapter.notifyDataSetChanged();
                            }
                            int targetIndex = channelIndex >= 0 && channelIndex < visibleChannels.size() ?
                                channelIndex : 0;
                            // During playlist playback the playing item is searched in the grid
                            // list, first by identity and then by id.
                            if (candidateList != null && currentChannel != null) {
                                int candidateIndex = visibleChannels.indexOf(currentChannel);
                                if (candidateIndex < 0) {
                                    for (int i = 0; i < visibleChannels.size(); i++) {
                                        if (((ChannelItem) visibleChannels.get(i)).id == currentChannel.id) {
                                            candidateIndex = i;
                                            break;
                                        }
                                    }
                                }
                                if (candidateIndex >= 0) {
                                    targetIndex = candidateIndex;
                                }
                            }
                            channelList.setItemChecked(targetIndex, true);
                            channelPanel.setVisibility(0);
                            setControlsVisibility(8);
                            // ChannelSelectTask 0 with the row is posted, and the overlay hides
                            // HIDE_DELAY ms later.
                            channelList.post(new ChannelSelectTask(this, targetIndex, 0));
                            mainHandler.removeCallbacks(hideControlsTask);
                            mainHandler.postDelayed(hideControlsTask, HIDE_DELAY);
                        }
                    }
                    return true;
                }
                if (currentChannel != null) {
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                updateChannelView();
                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Key listener of the seek bar. Downs go to onKeyDown. Releasing a fast-forward or rewind key
     * turns the previewed percent into a seek: 5400 s at 51 % seeks to 2754000 ms.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP.
        if (event.getAction() == 0) {
            return onKeyDown(keyCode, event);
        }
        if (event.getAction() != 1) {
            return false;
        }
        // Apply the previewed seek position once a seek key is released
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD
           || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD)
           && durationSeconds > 0L) {
            isSeeking = Boolean.FALSE;
            int seekProgress = seekBar.getProgress();
            long seekMs = ((int) (durationSeconds * seekProgress / 100L)) * 1000;

            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setTime(seekMs);
                } catch (Exception ignored) {
                }
            }
            // The controls stay up for another 7 s after the jump.
            showControls();
            setControlsVisibility(0);
            durationMs = 0L;
            return false;
        }
        return false;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * While the details overlay shows, only navigation key releases pass through; the others are
     * swallowed.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isPlayerActive()) {
            if (isNavigationKey(keyCode)) {
                return super.onKeyUp(keyCode, event);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears the remaining handlers and the media3 view, and releases LibVLC if onStop left
     * anything.
     */
    @Override
    public final void onDestroy() {
        controlsHandler.removeCallbacksAndMessages(null);
        backHandler.removeCallbacksAndMessages(null);
        idleHandler.removeCallbacksAndMessages(null);
        releaseVideoView();
        if (mediaPlayer != null || libVlc != null) {
            releasePlayer();
        }
        super.onDestroy();
    }

    /**
     * Pausing enters picture-in-picture only when supported, something is playing full screen, the
     * activity is not finishing, and fadeStart was set less than 3 s ago.
     */
    @Override
    public final void onPause() {
        dragging = false;
        if (!isFinishing() && isPipSupported() && shouldShowControls() && !isInPipMode()
                && SystemClock.uptimeMillis() - fadeStart < 3000L) {
            try {
                enterPictureInPicture();
            } catch (Exception ignored) {
            }
        }
        super.onPause();
    }

    /**
     * Entering picture-in-picture hides the popup, controls, preview, zap overlay and card, and
     * registers the play/pause receiver once (with the flags overload on API 33+). Leaving
     * unregisters it and shows the controls when the popup is hidden. DelayedTask 3 is posted in
     * both cases.
     */
    @Override
    public final void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
        if (isInPipMode) {
            controlsLayout2.setVisibility(View.GONE);
            setControlsVisibility(View.GONE);
            playerFrame.setVisibility(View.GONE);
            hideOverlay();
            removeOverlayView();
            if (infoLabel != null) {
                infoLabel.setVisibility(View.GONE);
            }
            if (pipReceiver == null) {
                pipReceiver = new PlaybackResetReceiver(this);
                IntentFilter filter = new IntentFilter("com.galaxy8k.iptv.PIP_PLAYPAUSE");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(pipReceiver, filter, 4);
                } else {
                    registerReceiver(pipReceiver, filter);
                }
            }
        } else {
            if (pipReceiver != null) {
                try {
                    unregisterReceiver(pipReceiver);
                } catch (Exception ignored) {
                }
                pipReceiver = null;
            }
            if (controlsLayout2.getVisibility() != 0) {
                setControlsVisibility(0);
            }
            durationMs = getPlaybackTime();
        }
        getWindow().getDecorView().post(new DelayedTask(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on every resume; onPause clears it.
        dragging = true;
    }

    /**
     * The player is created on every start because onStop releases it; an item that was playing is
     * replayed from channelIndex.
     */
    @Override
    public final void onStart() {
        super.onStart();
        initPlayer();
        if (currentChannel != null && channelIndex >= 0 && contentType >= 0) {
            playChannel(Boolean.FALSE);
        }
    }

    @Override
    public final void onStop() {
        try {
            // The position is read before the video view and player are stopped and released
            // below, so the saved time reflects where playback was; onStart's replay resumes there.
            lastPlayTime = getPlaybackTime();
            lastChannelId = currentChannel != null ? currentChannel.id : -1;
        } catch (Exception ignored) {
            lastPlayTime = 0L;
        }
        autoHideHandler.removeCallbacksAndMessages(null);
        // Teardown order: preview, next-episode card, helper cleanup, media3 view, then the full
        // stop that releases LibVLC.
        stopSeriesGridPreview();
        removeOverlayView();
        PlayerUtils.cleanup(this);
        releaseVideoView();
        stopPlayback2();
        super.onStop();
        // Preferences are written after super.onStop, from fields the teardown leaves in place.
        try {
            AppState.prefsEditor.putInt("player_mode", contentType);
            AppState.prefsEditor.putInt("player_cat", categoryIndex);
            AppState.prefsEditor.putInt("player_subcat", channelNumber);
            AppState.prefsEditor.putInt("player_chn", channelIndex);
            AppState.prefsEditor.putLong("player_time", lastPlayTime);
            // Resume keys are written only with a playing item and a browse mode; otherwise the
            // channel key is removed, so a recreate does not resume.
            if (currentChannel != null && currentChannel.id > 0 && activeMode >= 0) {
                AppState.prefsEditor.putInt("player_resume_mode", activeMode);
                AppState.prefsEditor.putInt("player_resume_chn_id", currentChannel.id);
            } else {
                AppState.prefsEditor.remove("player_resume_chn_id");
            }
            AppState.prefsEditor.apply();
        } catch (Exception ignored) {
        }
        releasePlayer();
    }

    /**
     * On the end of a touch (action 1) the volume and brightness panel hides; every event goes to
     * the gesture detector.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 1) {
            volumeBrightnessPanel.setVisibility(View.INVISIBLE);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Leaving by Home enters picture-in-picture when supported and something plays full screen.
     */
    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isPipSupported() && shouldShowControls() && !isInPipMode()) {
            enterPictureInPicture();
        }
    }

    /**
     * The system UI flags are applied again each time the window regains focus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Cancels the pending reconnect posted by scheduleReconnect.
     */
    public final void cancelOverlayTask() {
        DelayedTask task = overlayHideTask;
        if (task != null) {
            controlsHandler.removeCallbacks(task);
            overlayHideTask = null;
        }
    }

    /**
     * Called on the Playing event: remembers what plays, for the 15 s history save (PeriodicTask 3).
     */
    public final void onPlaybackStarted() {
        ChannelItem channel = currentChannel;
        if (channel != null) {
            lastChannelId2 = channel.id;
            lastChannelIndex = contentType;
        }
        // The Playing event also ends the loading indicator.
        hideLoading();
    }

    /**
     * Hides the loading bar when it exists.
     */
    public final void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * A new token ends the running SeekWatchdog chain.
     */
    public final void stopProgressUpdates() {
        ++bufferTime;
    }

    /**
     * The countdown ticker runs on controlsHandler2, so removing it there stops the countdown.
     */
    public final void stopNextEpisodeCountdown() {
        controlsHandler2.removeCallbacks(progressTicker);
    }

    /**
     * Removes the next-episode card from the window content and stops its countdown.
     */
    public final void removeOverlayView() {
        stopNextEpisodeCountdown();
        View card = controlsBar;
        if (card != null && card.getParent() != null) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        controlsBar = null;
    }

    /**
     * True only when the control bar exists and is VISIBLE.
     */
    public final boolean areControlsVisible() {
        return controlsLayout != null && controlsLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Same as setControlsVisibility(GONE).
     */
    public final void hideControls() {
        setControlsVisibility(View.GONE);
    }

    /**
     * Closes the browse popup; a live preview goes back to full screen first.
     */
    public final void hideBrowse() {
        if (favoritesMode) {
            exitFullscreen();
        }
        controlsLayout2.setVisibility(View.GONE);
    }

    /**
     * Hides the EPG bar when it exists.
     */
    public final void hideEpgPanel() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the options panel when it exists; onBackPressed then shows the controls again.
     */
    public final void hideOptionsPanel() {
        if (optionsPanel != null) {
            optionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The track menu counts as open while its field is non-null; closeTrackMenu nulls it.
     */
    public final boolean isTrackMenuOpen() {
        return trackMenu != null;
    }

    /**
     * Shows or hides the mini preview frame (a View visibility constant).
     */
    public final void updatePreviewState(int visibility) {
        if (playerFrame != null) {
            playerFrame.setVisibility(visibility);
        }
    }

    /**
     * Moves the seek bar (percent of durationSeconds) to a position in milliseconds.
     */
    public final void updateSeekProgress(long positionMs) {
        if (seekBar != null && durationSeconds > 0) {
            // Example: 1800000 ms in a 5400 s item is 1800 s, which gives 33 %.
            seekBar.setProgress((int) ((positionMs / 1000L) * 100 / durationSeconds));
        }
    }

    /**
     * Leaves the live preview inside the browse popup.
     */
    public final void stopSeriesGridPreview() {
        if (favoritesMode) {
            exitFullscreen();
        }
    }

    /**
     * Header parts that follow the browse state: the playing item's name and the back-to-seasons
     * control (viewMode 3 only).
     */
    public final void refreshBrowseViews() {
        if (playingChannelText != null) {
            playingChannelText.setText(currentChannel != null ? currentChannel.name : "");
        }
        if (backToSeasonsView != null) {
            backToSeasonsView.setVisibility(viewMode == 3 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The scale index stored under "video_scale" (0 when there are no preferences).
     */
    public final int snapshotScale() {
        SharedPreferences prefs = AppState.prefs;
        return prefs != null ? prefs.getInt("video_scale", 0) : 0;
    }

    /**
     * Reads the audio and subtitle tracks of the current media, after a track is added or removed.
     */
    public final void updateTrackInfo() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        try {
            audioTracks = toTrackList(player.getAudioTracks());
            subtitleTracks = toTrackList(player.getSpuTracks());
            audioTrackId = player.getAudioTrack();
            subtitleTrackId = player.getSpuTrack();
            // Subtitles count as on whenever the selected subtitle track id is 0 or more.
            subtitlesEnabled = subtitleTrackId >= 0;
            tracksLoaded = true;
        } catch (Exception e) {
            tracksLoaded = false;
        }
    }
}
