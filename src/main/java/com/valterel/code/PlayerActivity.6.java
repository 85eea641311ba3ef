package com.valterel.code;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.media3.common.util.UnstableApi;
import com.galaxy8k.iptv.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.DetailsPanel;
import unnamed.DeviceInfo;
import unnamed.GridPosition;
import unnamed.IndexTask;
import unnamed.LoadTask;
import unnamed.PairTask;
import unnamed.PipHelper;
import unnamed.PlayerCallbacks;
import unnamed.PlayerEventListener;
import unnamed.PlayerTask;
import unnamed.PositionTask;
import unnamed.PreviewController;
import unnamed.QualityParser;
import unnamed.RetrySubCategoryTask;
import unnamed.ViewPostTask;
import unnamed.ViewTask;
import unnamed.VoutCallback;

@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlayerCallbacks {
    public static final int[] SCALE_LABELS = {R.string.scale_fit, R.string.scale_zoom, R.string.scale_fill, R.string.scale_16_9};
    public int currentGroupIndex;
    public LoadTask loadTask;
    public ListView optionsList;
    public ImageView iconView;
    public int pendingIndex;
    public ChannelItem playingItem;
    public TextView scaleButton;
    public int focusedRow;
    public TextView nextEpisodeText;
    public View optionsPanel;
    public int selectedChannelIndex;
    public ProgressBar nextEpisodeProgress;
    public int nextEpisodeTicks;
    public ChannelItem currentChannel;
    public EditText searchBox;
    public SurfaceView subtitlesSurface;
    public TextView qualityButton;
    public SeekBar seekBar;
    public TextView timeText;
    public TextView durationText;
    public int retryCount;
    public ImageView logoView;
    public ImageView playPauseButton;
    public TextView titleText;
    public LinearLayout topBar;
    public TextView clockText;
    public LinearLayout epgPanel;
    public LinearLayout controlsLayout;
    public View loadingView;
    public ListView categoryList;
    public TextView infoText;
    public PreviewController previewController;
    public ListView subCategoryList;
    public View dimView;
    public LibVLC libVlc;
    public ChannelItem previousChannel;
    public DetailsPanel detailsPanel;
    public GridView channelGrid;
    public ChannelAdapter channelAdapter;
    public LinearLayout browsePanel;
    public FrameLayout loadingOverlay;
    public View videoOverlay;
    public SurfaceView videoSurface;
    public SimpleDateFormat timeFormat;
    public LinearLayout nextEpisodePanel;
    public TextView statusText;
    public final ArrayList groups = new ArrayList<>();
    public final ArrayList allChannels = new ArrayList<>();
    public CategoryItem currentGroup = null;
    public final ArrayList favorites = new ArrayList<>();
    public final ArrayList history = new ArrayList<>();
    public boolean initialized = false;
    public boolean searchActive = false;
    public final ArrayList subCategories = new ArrayList<>();
    public CategoryItem currentSubGroup = null;
    public int pendingGroupIndex = -1;
    public int pendingSubIndex = -1;
    public final ArrayList visibleChannels = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerTask hideControlsTask = new PlayerTask(this, 9);
    public int viewMode = 0;
    public float aspectRatio = -1.0F;
    public long seekTarget = 0L;
    public int contentType = -1;
    public int launchMode = -1;
    public int initialCategoryId = -1;
    public int initialVodId = -1;
    public boolean autoplayPending = false;
    public String pendingUrl = null;
    public int initialChannelId = -1;
    public boolean fullscreenFlag = false;
    public final Handler clockHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer = null;
    public boolean previewMode = false;
    public boolean playbackStopped = false;
    public boolean viewsAttached = false;
    public long lastPosition = 0L;
    public long resumePosition = -1L;
    public long seekPosition = -1L;
    public long seekTimestamp = 0L;
    public int stallCount = 0;
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public boolean controlsLocked = false;
    public final Handler reconnectHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false without doing anything when there is no search box or search is disabled. An
     * open details panel is hidden and its root view removed from its parent first, so the search
     * box can take focus.
     */
    public final boolean openSearch(String query) {
        if (searchBox != null && !DeviceInfo.isSearchDisabled()) {
            if (isDetailsShowing()) {
                setDetailsVisible(false);
                DetailsPanel detailsPanel = this.detailsPanel;
                if (detailsPanel.isAttached()) {
                    ((ViewGroup) detailsPanel.rootView.getParent()).removeView(detailsPanel.rootView);
                    detailsPanel.rootView = null;
                }
            }
            if (browsePanel.getVisibility() != View.VISIBLE) {
                showBrowsePanel();
            }
            searchBox.requestFocus();
            // A null or empty query only focuses the box. Otherwise the text is filled in with the
            // cursor at the end, and a follow-up task runs after 300 ms.
            if (query != null && !query.isEmpty()) {
                searchBox.setText(query);
                searchBox.setSelection(query.length());
                searchBox.postDelayed(new PlayerTask(this, 18), 300L);
            }
            return true;
        }
        return false;
    }

    public final void focusPlaybackControls() {
        // Does nothing while controls are locked or hidden. Focus falls back to the play/pause
        // button when the seek bar is absent or refuses focus.
        if (!controlsLocked && areControlsVisible()) {
            View view = seekBar;
            if (view == null || !view.requestFocus()) {
                View fallback = playPauseButton;
                if (fallback != null) {
                    fallback.requestFocus();
                }
            }
        }
    }

    /**
     * Tears down the whole playback stack. Handlers and the load task go first so that no queued
     * callback reaches a half-released player. Each libVLC call has its own try, so one failure
     * does not skip the steps after it. Nulling the fields makes a second call a no-op.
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
        View overlay = this.loadingOverlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                // The listener is removed before stop() so that events raised while stopping are
                // not delivered to this activity.
                player.setEventListener(null);
            } catch (Exception e) {}
            try {
                this.mediaPlayer.stop();
            } catch (Exception e) {}
            try {
                // Views are detached before release(), and viewsAttached is cleared even if
                // detaching throws.
                this.mediaPlayer.getVLCVout().detachViews();
            } catch (Exception e) {}
            viewsAttached = false;
            try {
                this.mediaPlayer.setMedia(null);
            } catch (Exception e) {}
            try {
                this.mediaPlayer.release();
            } catch (Exception e) {}
            this.mediaPlayer = null;
        }
        // LibVLC is released after the MediaPlayer that was created from it.
        LibVLC vlc = libVlc;
        if (vlc != null) {
            try {
                vlc.release();
            } catch (Exception e) {}
            libVlc = null;
        }
    }

    /**
     * Never negative. It returns 0 when there is no player, no media, or libVLC throws.
     */
    public final long getCurrentTime() {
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
     * The previewMode guard makes repeated calls harmless.
     */
    public final void exitPreviewMode() {
        if (!previewMode) {
            return;
        }
        previewMode = false;
        browsePanel.setBackgroundResource(R.drawable.browse2_bg);
        ((View) videoSurface.getParent()).setBackground(null);
        PreviewController controller = this.previewController;
        if (controller != null) {
            controller.setPreviewMode(false);
        }
        // Stretch the video views back to the full frame
        View[] views = {videoSurface, subtitlesSurface, videoOverlay};
        for (int i = 0; i < 3; i++) {
            View view = views[i];
            if (view != null) {
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        View decorView = getWindow().getDecorView();
        videoSurface.post(new ViewTask(this, decorView, 0));
    }

    public final void enterPip() {
        // The message differs for devices below Android O, the first level with
        // picture-in-picture, and for devices that lack support for another reason.
        if (!isPipSupported()) {
            Toast.makeText(this,
                    getString(Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? R.string.pip_needs_o : R.string.pip_unsupported),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            PipHelper.enterPictureInPicture(this, buildPipParams());
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Three layouts are possible. Live content launched in mode 0 with a player and a preview
     * controller keeps the video running as a preview beside the grid. Content type 2 with a
     * current category reopens that category's channels. Otherwise the plain grid is used if a
     * playlist and channels exist. If none of these apply, the browse panel is shown as is.
     */
    public final void showBrowse() {
        // This aliases the final visibleChannels list, so the searches below run over its contents
        // as they are at that moment, including after showGroupChannels.
        ArrayList channels = this.visibleChannels;
        int index = -1;
        if (contentType == 0 && launchMode == 0 && mediaPlayer != null && previewController != null) {
            cancelAutoHide();
            browsePanel.setVisibility(View.VISIBLE);
            setControlsVisibility(View.GONE);
            enterPreviewMode();
            viewMode = 1;
            channelGrid.setVisibility(View.VISIBLE);
            if (currentChannel != null) {
                for (int i = 0; i < channels.size(); i++) {
                    if (((ChannelItem) channels.get(i)).id == currentChannel.id) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                selectedChannelIndex = index;
                channelGrid.setItemChecked(index, true);
                channelGrid.setSelection(index);
            }
            channelGrid.post(new PlayerTask(this, 5));
            return;
        }
        cancelAutoHide();
        hideInfoBar();
        videoSurface.setVisibility(View.VISIBLE);
        browsePanel.setVisibility(View.VISIBLE);
        setControlsVisibility(View.GONE);
        if (contentType == 2 && AppState.currentCategory != null) {
            // viewMode 3 is used only when a sub-category is set and its list is on screen.
            // Otherwise it is 2.
            viewMode = AppState.currentSubCategory != null && subCategoryList.getVisibility() == View.VISIBLE ? 3 : 2;
            CategoryItem subCategory = AppState.currentSubCategory;
            // A sub-category with no channels falls back to its parent category. If both are
            // empty, the grid keeps what it already shows.
            if (subCategory != null && !subCategory.channels.isEmpty()) {
                showGroupChannels(AppState.currentSubCategory, true);
            } else if (!AppState.currentCategory.channels.isEmpty()) {
                showGroupChannels(AppState.currentCategory, true);
            }
            channelGrid.setVisibility(View.VISIBLE);
            if (currentChannel != null) {
                for (int i = 0; i < channels.size(); i++) {
                    if (((ChannelItem) channels.get(i)).id == currentChannel.id) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0) {
                selectedChannelIndex = index;
                channelGrid.setSelection(index);
            }
            // index is still -1 here when the current channel is not in the list.
            channelGrid.post(new IndexTask(this, index, 2));
            return;
        }
        if (AppState.playlist != null && !channels.isEmpty()) {
            viewMode = 1;
            channelGrid.setVisibility(View.VISIBLE);
            int selected = selectedChannelIndex;
            // The stored index is used only if the grid currently has that many items.
            if (selected >= 0 && selected < channelGrid.getCount()) {
                channelGrid.setSelection(selectedChannelIndex);
            }
            channelGrid.post(new PlayerTask(this, 6));
            return;
        }
        showBrowsePanel();
    }

    /**
     * path must hold at least two entries, [group child index, channel index]. The result is null
     * for a null path, for no current group, or for an index out of range at either level.
     */
    public final ChannelItem findChannel(int[] path) {
        if (path != null) {
            CategoryItem group = this.currentGroup;
            if (group != null) {
                int childIndex = path[0];
                List list;
                if (childIndex >= 0) {
                    if (childIndex < group.children.size()) {
                        list = ((CategoryItem) this.currentGroup.children.get(path[0])).channels;
                    } else {
                        list = null;
                    }
                } else {
                    // A negative first index points at the group's own channels
                    list = group.channels;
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
     * With no preview controller this returns before setting previewMode, so exitPreviewMode will
     * also do nothing.
     */
    public final void enterPreviewMode() {
        if (previewController == null) {
            return;
        }
        previewMode = true;
        browsePanel.setBackground(null);
        ((View) videoSurface.getParent()).setBackgroundColor(0xFF10131A);
        previewController.setPreviewMode(true);
        hideEpgPanel();
        View view = previewController.container;
        view.post(new ViewPostTask(29, this, view));
    }

    /**
     * Records the target even when there is no player or setTime throws, so the progress display
     * moves to the requested position either way.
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
        resetSeekState();
        seekPosition = position;
        resumePosition = position;
        lastPosition = position;
        // elapsedRealtime is monotonic, so the timestamp does not move if the wall clock changes.
        seekTimestamp = SystemClock.elapsedRealtime();
        seekTarget = position;
        stallCount = 0;
        updateSeekProgress(position);
    }

    public final void updateQualityButton() {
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
                        ChannelItem item = playingItem;
                        if (item != null) {
                            String quality = item.quality;
                            Pattern qualityPattern = QualityParser.PATTERN;
                            if (quality != null) {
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
                        SharedPreferences prefs = AppState.prefs;
                        text = getString(R.string.quality_button,
                                "auto".equals(prefs != null ? prefs.getString("q_pref", "auto") : "auto")
                                ? getString(R.string.quality_auto) + " \u00b7 " + label : label);
                    } else {
                        text = getString(R.string.tracks_button);
                    }
                    view.setText(text);
                }
                // The button is shown only while the controls are visible, a player exists, and
                // the content is not live (contentType other than 0).
                qualityButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Controls may appear only when the browse panel and details are hidden and a player holds
     * playable media.
     */
    public final boolean canShowControls() {
        View browse = this.browsePanel;
        return browse != null && browse.getVisibility() != View.VISIBLE && !isDetailsShowing() && mediaPlayer != null && hasPlayableMedia();
    }

    public final void updatePipParams() {
        if (isPipSupported() && isPipAllowed()) {
            try {
                setPictureInPictureParams(buildPipParams());
            } catch (Exception e) {}
        }
    }

    /**
     * Never returns null. An active search query wins, prefixed with a magnifier. Otherwise the
     * title comes from the current AppState category in view modes 2 and 3, or from
     * groups[currentGroupIndex].
     */
    public final String getHeaderTitle() {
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
            title = category.title;
        } else {
            int index = currentGroupIndex;
            if (index >= 0) {
                ArrayList groupList = this.groups;
                if (index < groupList.size()) {
                    title = ((CategoryItem) groupList.get(currentGroupIndex)).title;
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        }
        if (viewMode == 3) {
            CategoryItem subCategory = AppState.currentSubCategory;
            if (subCategory != null && subCategory.title != null) {
                // In view mode 3 the sub-category is appended after a spaced dot, for example
                // "Sports  ·  Football". With no base title, only the sub-category title is used.
                title = new StringBuilder().append(title == null ? "" : title.concat("  \u00b7  ")).append(AppState.currentSubCategory.title).toString();
            }
        }
        if (title == null) {
            return "";
        }
        return title;
    }

    /**
     * All setup shares one try. If any step throws, later steps are skipped and viewsAttached
     * stays false.
     */
    public final void initPlayer() {
        try {
            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch");
            // libVLC caching values are in milliseconds: 600 for network streams and 1500 for live
            // input.
            options.add("--network-caching=600");
            options.add("--live-caching=1500");
            options.add("--no-video-title-show");
            options.add("--quiet");
            options.add("--verbose=-1");
            (libVlc = new LibVLC(this, options)).setUserAgent("MpegTV Player", "MpegTV/Player");
            videoSurface.getHolder().setKeepScreenOn(true);
            (mediaPlayer = new MediaPlayer(libVlc)).setEventListener(new PlayerEventListener(this));
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(videoSurface);
            // The subtitle surface is optional. Both views must be set before attachViews.
            SurfaceView subtitles = subtitlesSurface;
            if (subtitles != null) {
                vlcVout.setSubtitlesView(subtitles);
            }
            vlcVout.addCallback(new VoutCallback(this, vlcVout));
            vlcVout.attachViews();
            viewsAttached = true;
        } catch (Exception e) {}
    }

    public final void selectChannelById(int channelId, int attempt) {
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
                    channelGrid.post(new IndexTask(this, i, 6));
                    return;
                }
                i++;
            }
            channelGrid.postDelayed(new PairTask(this, channelId, attempt, 3), 300L);
        }
    }

    /**
     * Waits until visibleChannels covers position.index, polling every 300 ms. It gives up after
     * attempt 10 or once the activity is finishing or destroyed.
     */
    public final void selectGridPosition(GridPosition position, int attempt) {
        if (attempt <= 10 && !isFinishing() && !isDestroyed()) {
            int index = position.index;
            if (index >= 0 && index < visibleChannels.size()) {
                int target = position.index;
                channelGrid.post(new PositionTask(this, target, position, 1));
                return;
            }
            channelGrid.postDelayed(new PositionTask(this, position, attempt), 300L);
        }
    }

    /**
     * Same retry pattern as selectChannelById. It waits until subCategories is long enough to hold
     * index, polling every 300 ms for at most attempt 10. It stops early if the activity is
     * finishing or destroyed.
     */
    public final void selectSubCategory(int index, int channelIndex, int attempt) {
        if (attempt <= 10 && !isFinishing() && !isDestroyed()) {
            if (index >= 0 && index < subCategories.size()) {
                subCategoryList.post(new PairTask(this, index, channelIndex, 4));
                return;
            }
            subCategoryList.postDelayed(new RetrySubCategoryTask(this, index, channelIndex, attempt), 300L);
        }
    }

    /**
     * Returns the display size of the current video track, with the width scaled by the sample
     * aspect ratio. For example, 720x576 with a SAR of 16/15 gives 768x576. It returns null when
     * there is no track, when either dimension is not positive, or when libVLC throws. A missing
     * or non-positive SAR counts as 1.
     */
    public final float[] getVideoSize() {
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
     * Unlike releasePlayer, this keeps the MediaPlayer and LibVLC so the next item can reuse them.
     * It only stops playback, clears the media and shows the overlay over the video.
     */
    public final void stopPlayback() {
        playbackStopped = true;
        View overlay = videoOverlay;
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

    public final void selectInitialChannelGroup() {
        int channelId = this.initialChannelId;
        if (channelId > 0) {
            CategoryItem found = null;
            // Finds the first category in AppState.categories that holds the channel. Categories
            // or channel lists that are null are skipped.
            for (CategoryItem category : (ArrayList<CategoryItem>) AppState.categories) {
                if (category != null) {
                    ArrayList channels = category.channels;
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
                // Groups are matched by category id, not by object identity.
                if (groupList.get(i) != null && ((CategoryItem) groupList.get(i)).id == found.id) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                return;
            }
            // The id is cleared only once its group is found in groups. If the lists are not
            // loaded yet, a later call can still resolve it.
            this.initialChannelId = -1;
            categoryList.post(new PairTask(this, i, channelId, 0));
        }
    }

    public final void updateNextEpisodeCountdown() {
        TextView view = nextEpisodeText;
        if (view != null) {
            // (ticks + 9) / 10 is integer division by ten rounded up. For example, 41 ticks show
            // 5, 40 show 4, 1 shows 1 and 0 shows 0, so the number never reads 0 while any tick is
            // left.
            view.setText("\u25b6  " + getString(R.string.next_ep_play, Integer.valueOf((nextEpisodeTicks + 9) / 10)));
        }
        ProgressBar bar = nextEpisodeProgress;
        if (bar != null) {
            // The bar fills as the ticks run down. It reads 0 at 50 ticks and 50 at 0 ticks.
            bar.setProgress(50 - nextEpisodeTicks);
        }
    }

    public final void updateScaleButton() {
        TextView view = scaleButton;
        if (view != null) {
            StringBuilder builder = new StringBuilder("\u26f6  ");
            SharedPreferences prefs = AppState.prefs;
            int scale = prefs != null ? prefs.getInt("video_scale", 0) : 0;
            // The stored "video_scale" must be 0 to 3, because it indexes SCALE_LABELS directly.
            // With no prefs it falls back to 0.
            view.setText(builder.append(getString(SCALE_LABELS[scale])).toString());
        }
    }

    public final void selectInitialCategory() {
        if (initialCategoryId > 0) {
            int i = 0;
            while (true) {
                ArrayList groupList = this.groups;
                if (i >= groupList.size()) {
                    return;
                }
                CategoryItem category = (CategoryItem) groupList.get(i);
                if (category != null && category.id == initialCategoryId) {
                    // As with the initial channel, the id is consumed only on a match. With no
                    // match it stays set for a later call.
                    initialCategoryId = -1;
                    categoryList.post(new IndexTask(this, i, 4));
                    return;
                }
                i++;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (isTrackMenuOpen()) {
            closeTrackMenu();
            // Closing the track menu or the options panel returns to the playback controls.
            setControlsVisibility(View.VISIBLE);
            return;
        }
        if (isDetailsShowing()) {
            closeDetails();
            return;
        }
        View panel = optionsPanel;
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            hideOptionsPanel();
            setControlsVisibility(View.VISIBLE);
            return;
        }
        if (browsePanel.getVisibility() == View.VISIBLE) {
            hideBrowse();
            return;
        }
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            setControlsVisibility(View.GONE);
            return;
        }
        showBrowse();
    }
}
