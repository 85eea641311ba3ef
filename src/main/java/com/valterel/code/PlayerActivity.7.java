package com.valterel.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import org.videolan.libvlc.LibVLC;
import unnamed.AppState;
import unnamed.BrowseCard;
import unnamed.CategoryListAdapter;
import unnamed.ChannelListAdapter;
import unnamed.ChannelSelectTask;
import unnamed.ChannelLongClickListener;
import unnamed.EditorActionListener;
import unnamed.FocusBackgroundListener;
import unnamed.FocusChangeListener;
import unnamed.ItemClickListener;
import unnamed.ItemSelectListener;
import unnamed.KidsCatalogHelper;
import unnamed.LayoutChangeListener;
import unnamed.PlaybackListener;
import unnamed.PlayerControlsClickListener;
import unnamed.PlayerDataObserver;
import unnamed.PlayerGestureListener;
import unnamed.PlayerItemClickListener;
import unnamed.PlayerKeyListener2;
import unnamed.PlayerKeyListener3;
import unnamed.PlayerLayoutListener;
import unnamed.PlayerNavigator;
import unnamed.PlayerSearchTextWatcher;
import unnamed.PlayerTouchListener;
import unnamed.PlayerTouchListener2;
import unnamed.RemoteServer;
import unnamed.SeekBarListener;

/**
 * Screen that combines the browse popup (category, subcategory and season lists plus the channel
 * grid) with the player controls. It is its own key listener only for the seek bar, which is wired
 * in onCreate.
 */
@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {
    /**
     * Static and shared by every instance. onCreate replaces it with the localized
     * R.string.season_n, so this literal applies only before the first onCreate runs.
     */
    public static String seasonFormat = "Season %1$d";
    public int selectedIndex;
    public ChannelListAdapter channelAdapter;
    public ListView channelList;
    public ListView categoryListView;
    public ImageView volumeBackgroundIcon;
    public ImageView volumePercentIcon;
    public int maxVolume;
    public int channelNumber;
    public GestureDetector gestureDetector;
    public TextView aspectButton;
    public int seasonIndex;
    public View channelPanel;
    public int subcategoryIndex;
    public EditText searchBox;
    public View backPlayerButton;
    public SurfaceView subtitleSurface;
    public TextView tracksButton;
    public ImageView nextButton;
    public ProgressBar loadingBar;
    public TextView badgeText;
    public TextView durationText;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView backToSeasonsView;
    public int categoryIndex;
    public TextView vodActorsText;
    public ImageView prevButton;
    public ImageView playButton;
    public TextView vodGenreText;
    public CategoryListAdapter subcategoryAdapter;
    public TextView channelNameText;
    public TextView clockText;
    public TextView packageNameText;
    public ImageView channelIcon;
    public int channelIndex;
    public TextView epgNextText;
    public TextView vodYearText;
    public LinearLayout vodBar;
    public TextView epgCurrentText;
    public ProgressBar epgProgressBar;
    public TextView epgStartNextText;
    public TextView epgStartCurrentText;
    public LinearLayout epgBar;
    public AudioManager audioManager;
    public LinearLayout playerControls;
    public View volumeBrightnessPanel;
    public ListView catList;
    public TextView miniChannelName;
    public TextView playingChannelText;
    public TextView channelDescText;
    public TextView breadcrumb;
    public BrowseCard browseCard;
    public ListView seasonList;
    public LinearLayout categoryBar;
    public View miniVideo;
    public LibVLC libVlc;
    public CategoryListAdapter catAdapter;
    public ChannelListAdapter gridAdapter;
    public GridView channelGrid;
    public CategoryListAdapter seasonAdapter;
    public LinearLayout popupLayout;
    public FrameLayout miniPreview;
    public View handoffCover;
    public PlayerView playerView;
    public SurfaceView videoSurface;
    public SimpleDateFormat timeFormat;
    public LinearLayout channelPopup;
    public TextView logText;
    /**
     * These four lists back the adapters built in onCreate. visibleChannels is wrapped by both
     * gridAdapter and channelAdapter, so the grid and the zap list show the same list instance.
     */
    public final ArrayList categoryItems = new ArrayList<>();
    public final ArrayList subcategoryItems = new ArrayList<>();
    public final ArrayList seasonItems = new ArrayList<>();
    public final ArrayList visibleChannels = new ArrayList<>();
    public long _timemil = 0L;
    /**
     * -1 in the int fields below means "not chosen yet". onCreate resets the selection indexes to
     * -1 again before anything is shown.
     */
    public int currentVolume = -1;
    public float brightness = -1.0F;
    public int contentType = -1;
    public int activeMode = -1;
    public int initialCatId = -1;
    public boolean initialHistory = false;
    public int initialHistoryChnId = -1;
    public boolean initialFavorites = false;
    public String remoteSearchQuery = null;
    public int initialVodId = -1;
    public boolean hasInitialCategory = false;
    /**
     * The four item listeners differ only by their int argument. Each is attached in onCreate to
     * exactly one list: categories, subcategories, seasons, then the channel grid.
     */
    public final PlayerNavigator playbackController = new PlayerNavigator(this);
    public long endPos = -1L;
    public final PlayerItemClickListener catItemListener = new PlayerItemClickListener(this, 0);
    public final PlayerItemClickListener subcatItemListener = new PlayerItemClickListener(this, 1);
    public final PlayerItemClickListener seasonItemListener = new PlayerItemClickListener(this, 2);
    public final PlayerItemClickListener chnItemListener = new PlayerItemClickListener(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns true, onCreate stops before setContentView. No view, listener or field
        // below is set, so nothing later may assume this activity was built.
        if (KidsCatalogHelper.requireLogin(this)) return;
        RemoteServer.registerLifecycle(this);
        // Overwrites the static default for every instance, not just this one.
        seasonFormat = getString(R.string.season_n);
        setContentView(R.layout.activity_player);
        logText = findViewById(R.id.textlog);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
        // 24-hour clock pattern; 21:05 prints as "21:05".
        timeFormat = new SimpleDateFormat("HH:mm");
        volumeBrightnessPanel = findViewById(R.id.operation_volume_brightness);
        volumePercentIcon = findViewById(R.id.operation_percent);
        volumeBackgroundIcon = findViewById(R.id.operation_bg);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = audioManager;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Starts at the midpoint instead of reading the window; the field default is -1.
        brightness = 0.5F;
        // Global value also used below to cap the category list and browse card widths.
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        popupLayout = findViewById(R.id.popupwin);
        channelPopup = findViewById(R.id.pop_channels);
        catList = findViewById(R.id.cat_list);
        categoryListView = findViewById(R.id.subcat_list);
        AppState.reloadFavorites();
        miniPreview = findViewById(R.id.mini_preview);
        miniVideo = findViewById(R.id.mini_video);
        miniChannelName = findViewById(R.id.mini_channel_name);
        TextView miniPip = findViewById(R.id.mini_pip_btn);
        if (miniPip != null) {
            miniPip.setOnClickListener(new PlayerControlsClickListener(this, 0));
        }

        AppState.loadWatchHistory();

        seasonList = findViewById(R.id.season_list);
        channelGrid = findViewById(R.id.chn_list);
        // The whole header and right panel rebuild runs only when the season list sits in a
        // LinearLayout. Otherwise these stay null: playingChannelText, backToSeasonsView,
        // searchBox, badgeText, breadcrumb, channelDescText, categoryBar and browseCard. Later
        // code must check for that.
        ViewGroup parent = (ViewGroup) seasonList.getParent();
        LinearLayout rightPanel = (parent instanceof LinearLayout) ? (LinearLayout) parent : null;
        if (rightPanel != null) {
            float scale = getResources().getDisplayMetrics().density;

            LinearLayout header = new LinearLayout(this);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // Sizes are in dp scaled by density: at density 2.0, hp is 16 px and hpv is 12 px.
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

            // Only the views are hidden. searchBox still exists and still receives the listeners
            // attached below.
            if (kidsMode) {
                // Kids mode hides the search field.
                searchToggle.setVisibility(View.GONE);
                searchBox.setVisibility(View.GONE);
            }
            searchBox.setOnKeyListener(new PlayerKeyListener3(this, 0));
            badgeText = new TextView(this);
            LinearLayout.LayoutParams rtLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rtLp.setMarginStart(hp);
            rtLp.setMarginEnd((int) (2 * scale));
            badgeText.setLayoutParams(rtLp);
            GradientDrawable badgeBg = new GradientDrawable();
            badgeBg.setShape(GradientDrawable.RECTANGLE);
            badgeBg.setCornerRadius(10 * scale);
            badgeBg.setColor(0x22FFD700);
            badgeText.setBackground(badgeBg);
            badgeText.setTextColor(0xFFFFD700);
            badgeText.setTextSize(10);
            badgeText.setPadding(hp, (int) (2 * scale), hp, (int) (2 * scale));
            badgeText.setVisibility(View.GONE);
            badgeText.setFocusable(false);
            header.addView(badgeText);

            // The index is read before the grid is removed, so the wrapper goes back into the
            // grid's old slot. If the grid is not a child of rightPanel, this is -1 and addView
            // appends at the end.
            int gridIndex = rightPanel.indexOfChild(channelGrid);
            LinearLayout rightWrapper = new LinearLayout(this);
            rightWrapper.setOrientation(LinearLayout.VERTICAL);
            rightWrapper.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            // Zero height with weight 1 makes the grid fill whatever the category bar leaves in
            // the vertical wrapper.
            channelGrid.setLayoutParams(gridLp);
            // The grid must leave its old parent before rightWrapper.addView(channelGrid). A view
            // with a parent cannot be added elsewhere; addView throws IllegalStateException.
            rightPanel.removeView(channelGrid);

            // The header goes into browse_header at position 0, not into rightPanel. Zero width
            // with weight 1 lets it take the free width there.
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
            // Weight 0 keeps the breadcrumb at its text width. Long text is cut with an ellipsis
            // at the end instead of wrapping.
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
            rightWrapper.addView(channelGrid);
            rightPanel.addView(rightWrapper, gridIndex);
        }
        float scale2 = getResources().getDisplayMetrics().density;
        // Capped at 260 dp or 24% of the screen width, whichever is smaller. Density 2.0 on a 1920
        // px screen gives min(520, 460.8), so 460 px.
        int catW = (int) Math.min(260 * scale2, AppState.screenWidth * 0.24f);
        // Subcategory and season lists both get this same fixed width.
        int subcatW = (int) (180 * scale2);
        ViewGroup.LayoutParams catLp = catList.getLayoutParams();
        catLp.width = catW;
        catList.setLayoutParams(catLp);
        ViewGroup.LayoutParams subLp = categoryListView.getLayoutParams();
        subLp.width = subcatW;
        categoryListView.setLayoutParams(subLp);
        ViewGroup.LayoutParams sLp = seasonList.getLayoutParams();
        sLp.width = subcatW;
        seasonList.setLayoutParams(sLp);
        if (rightPanel != null) {
            LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            // The last child is taken to be rightWrapper. That holds when the grid was
            // rightPanel's last child or was not in it at all. This lookup must stay before the
            // browse card is added, because the card then becomes the last child.
            View wrapper = rightPanel.getChildAt(rightPanel.getChildCount() - 1);
            if (wrapper != null) {
                wrapper.setLayoutParams(wrapperLp);
            }

            browseCard = new BrowseCard(this, playbackController);
            // Capped at 330 dp or 27% of the screen width. Density 2.0 on 1920 px gives min(660,
            // 518.4), so 518 px.
            int cardW = (int) Math.min(330 * scale2, AppState.screenWidth * 0.27f);
            LinearLayout.LayoutParams epgLp = new LinearLayout.LayoutParams(cardW,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            epgLp.setMargins((int)(6*scale2), (int)(4*scale2), (int)(10*scale2), (int)(8*scale2));
            rightPanel.addView(browseCard.root, epgLp);
        }
        LinearLayout hintBar = (LinearLayout) findViewById(R.id.browse_hints);
        // Key hints appear only on devices reporting the leanback feature. Kids mode drops the
        // favourites hint.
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
                // Separators go only between hints: n hints get n - 1 separators.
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
        getWindow().getDecorView().addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
        popupLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerLayoutListener(this));
        channelIcon = findViewById(R.id.channel_icon);
        channelIcon.setClipToOutline(true);
        channelNameText = findViewById(R.id.channel_name);
        packageNameText = findViewById(R.id.package_name);
        clockText = findViewById(R.id.current_time);
        epgBar = findViewById(R.id.epg_bar);
        epgProgressBar = findViewById(R.id.epg_progressbar);
        epgStartCurrentText = findViewById(R.id.epg_start_current);
        epgStartNextText = findViewById(R.id.epg_start_next);
        epgCurrentText = findViewById(R.id.epg_current);
        epgNextText = findViewById(R.id.epg_next);
        vodBar = findViewById(R.id.vod_bar);
        vodYearText = findViewById(R.id.vod_year);
        vodGenreText = findViewById(R.id.vod_genre);
        vodActorsText = findViewById(R.id.vod_actors);
        playerControls = findViewById(R.id.rlPlayerContorls);
        currentTimeText = findViewById(R.id.tvVideoCurrent);
        durationText = findViewById(R.id.tvVideoDuration);
        seekBar = findViewById(R.id.sbPlayerProgress);
        playButton = findViewById(R.id.btnPlay);
        prevButton = findViewById(R.id.btnPrev);
        nextButton = findViewById(R.id.btnNext);
        loadingBar = findViewById(R.id.pbLoading);
        backPlayerButton = findViewById(R.id.btnBackPlayer);
        if (backPlayerButton != null) {
            backPlayerButton.setOnClickListener(new PlayerControlsClickListener(this, 4));
        }
        playerControls.setOnTouchListener(new PlayerTouchListener(this, 0));
        playButton.setOnTouchListener(new PlayerTouchListener2(this));
        prevButton.setOnTouchListener(new PlayerTouchListener(this, 1));
        nextButton.setOnTouchListener(new PlayerTouchListener(this, 2));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        seekBar.setOnKeyListener(this);
        videoSurface = findViewById(R.id.sfVideoPlayer);
        subtitleSurface = findViewById(R.id.sfSubtitles);
        if (subtitleSurface != null) {
            // Puts the subtitle surface above the video surface. The translucent format lets the
            // video show through wherever no subtitle is drawn.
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
            // The scale label is refreshed only when the layout has an aspect button.
            updateScaleLabel();
        }
        handoffCover = findViewById(R.id.video_handoff_cover);
        playerView = findViewById(R.id.exo_view);
        int modeValue = getIntent().getIntExtra("INITIAL_MODE", 0);
        initialCatId = getIntent().getIntExtra("INITIAL_CAT_ID", -1);
        // Only a positive id counts as a requested category; 0 and -1 both mean none.
        hasInitialCategory = initialCatId > 0;
        initialHistory = getIntent().getBooleanExtra("INITIAL_HISTORY", false);
        initialHistoryChnId = getIntent().getIntExtra("INITIAL_HISTORY_CHN_ID", -1);
        initialFavorites = getIntent().getBooleanExtra("INITIAL_FAVORITES", false);
        remoteSearchQuery = getIntent().getStringExtra("REMOTE_SEARCH");
        initialVodId = getIntent().getIntExtra("INITIAL_VOD_ID", -1);
        // Preferences are created here only if no earlier screen has set them. The editor is
        // always created together with them.
        if (AppState.prefs == null) {
            AppState.prefs = getSharedPreferences("user_info", MODE_PRIVATE);
            AppState.prefsEditor = AppState.prefs.edit();
        }
        // Resuming from saved preferences applies only when the activity is being recreated and
        // the intent asked for no category, history, favourites or VOD target.
        if (savedInstanceState != null && initialCatId <= 0 && !initialHistory 
                && initialHistoryChnId <= 0 && !initialFavorites && initialVodId <= 0) {
            int savedChannelId = AppState.prefs.getInt("player_resume_chn_id", -1);
            int savedViewMode = AppState.prefs.getInt("player_resume_mode", -1);
            // Both a positive channel id and a mode of 0 or more are needed. The launch then
            // becomes a history launch, and the saved mode replaces INITIAL_MODE.
            if (savedChannelId > 0 && savedViewMode >= 0) {
                initialHistory = true;
                initialHistoryChnId = savedChannelId;
                modeValue = savedViewMode;
            }
        }
        String currentHash = AppState.hash;
        // A null or empty hash counts as not signed in.
        boolean needsAuth = currentHash == null || currentHash.isEmpty();
        if (needsAuth) {
            // Without a hash, history and VOD launches go to LoginActivity with their targets in
            // the extras, and this activity finishes. The history check comes first. Any other
            // launch continues without a hash.
            if (initialHistory && initialHistoryChnId > 0) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("INITIAL_MODE", modeValue);
                loginIntent.putExtra("INITIAL_HISTORY", true);
                loginIntent.putExtra("INITIAL_HISTORY_CHN_ID", initialHistoryChnId);
                startActivity(loginIntent);
                finish();
                return;
            }
            if (initialVodId > 0) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                // VOD launches always pass mode 1, whatever INITIAL_MODE held.
                loginIntent.putExtra("INITIAL_MODE", 1);
                loginIntent.putExtra("INITIAL_VOD_ID", initialVodId);
                startActivity(loginIntent);
                finish();
                return;
            }
        }
        // Posting defers the initial selection until after onCreate returns. The adapters and the
        // -1 resets below are therefore in place before ChannelSelectTask runs.
        catList.post(new ChannelSelectTask(this, modeValue, 1));
        catList.setOnItemClickListener(catItemListener);
        catList.setOnKeyListener(new PlayerKeyListener3(this, 1));
        categoryListView.setOnItemClickListener(subcatItemListener);
        seasonList.setOnItemClickListener(seasonItemListener);
        seasonList.setOnItemSelectedListener(new ItemSelectListener(this, 0));
        channelGrid.setOnItemLongClickListener(new ChannelLongClickListener(this));
        seasonList.setOnKeyListener(new PlayerKeyListener3(this, 2));
        categoryListView.setOnKeyListener(new PlayerKeyListener3(this, 3));
        channelGrid.setOnItemClickListener(chnItemListener);
        channelGrid.setOnItemSelectedListener(new ItemSelectListener(this, 1));
        channelGrid.setOnKeyListener(new PlayerKeyListener3(this, 4));
        catAdapter = new CategoryListAdapter(this, categoryItems);
        catList.setAdapter(catAdapter);
        catList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        subcategoryAdapter = new CategoryListAdapter(this, subcategoryItems);
        categoryListView.setAdapter(subcategoryAdapter);
        categoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        seasonAdapter = new CategoryListAdapter(this, seasonItems);
        seasonList.setAdapter(seasonAdapter);
        seasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (searchBox != null) {
            // This replaces the FocusBackgroundListener set while the box was built; a view keeps
            // only one focus listener.
            searchBox.setOnFocusChangeListener(new FocusChangeListener(this, 1));
            searchBox.addTextChangedListener(new PlayerSearchTextWatcher(this));
        }
        if (searchBox != null) {
            searchBox.setOnEditorActionListener(new EditorActionListener(this, 1));
        }
        gridAdapter = new ChannelListAdapter(this, visibleChannels);
        channelGrid.setAdapter(gridAdapter);
        // The observer watches only the grid adapter, not the zap list adapter that shares its
        // list.
        gridAdapter.registerDataSetObserver(new PlayerDataObserver(this));
        channelGrid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        channelPanel = findViewById(R.id.zap_overlay);
        channelList = findViewById(R.id.zap_list);
        // The zap overlay list is optional in the layout. channelAdapter stays null when it is
        // missing.
        if (channelList != null) {
            channelAdapter = new ChannelListAdapter(this, visibleChannels);
            channelList.setAdapter(channelAdapter);
            channelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            channelList.setOnItemClickListener(new ItemClickListener(this));
            channelList.setOnKeyListener(new PlayerKeyListener2(this));
        }

        // These resets run after the post above but before the posted task executes, so the task
        // always starts from the "nothing selected" state.
        activeMode = -1;
        contentType = -1;
        selectedIndex = -1;
        channelNumber = -1;
        channelIndex = -1;
        categoryIndex = -1;
        subcategoryIndex = -1;
        seasonIndex = -1;
        _timemil = 0L;
        loadingBar.setVisibility(View.GONE);
        // Startup shows only the browse popup with the category list. Player controls,
        // subcategories, seasons and the grid stay hidden until a selection is made.
        setControlsVisibility(View.GONE);
        popupLayout.setVisibility(View.VISIBLE);
        catList.setVisibility(View.VISIBLE);
        categoryListView.setVisibility(View.GONE);
        seasonList.setVisibility(View.GONE);
        channelGrid.setVisibility(View.GONE);
    }

}
