package com.valterel.code;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.OptIn;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.util.UnstableApi;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import unnamed.AppState;
import unnamed.Category;
import unnamed.CategoryListAdapter;
import unnamed.ChannelEntry;
import unnamed.ChannelListAdapter;
import unnamed.ClickAction;
import unnamed.ClickTouchListener;
import unnamed.DelayedTask;
import unnamed.DetailsPanel;
import unnamed.EpgLoadTask;
import unnamed.PlaybackCancelListener;
import unnamed.PlaybackListener;
import unnamed.PlayerController;
import unnamed.PlayerDialogClickListener;
import unnamed.PlayerNavigator;
import unnamed.PlayerResumeClickListener;
import unnamed.PreviewPanel;
import unnamed.StringHelpers;
import unnamed.ViewKeyRunnable;
import unnamed.VodInfoTask;
import unnamed.WatchProgress;

/**
 * This activity browses categories, subcategories and channels and plays them through LibVLC.
 * currentView tracks the browse level (0 categories, 1 channels, 2 genres, 3 genre channels).
 */
@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {

    public int selectedCategoryIndex;
    public ListView seasonList;
    public ImageView channelIconView;
    public int playingCategoryIndex;
    public PlayerController playerController;
    public ChannelEntry lastLiveChannel;
    public TextView audioTrackButton;
    public Category playingCategory;
    public int playingChannelIndex;
    public LinearLayout trackMenu;
    public View infoOverlay;
    public int selectedChannelIndex;
    public ChannelEntry playingChannel;
    public EditText searchField;
    public View playPauseButton;
    public SurfaceView subtitleSurface;
    public TextView subtitleTrackButton;
    public ImageView posterView;
    public ProgressBar loadingProgress;
    public TextView durationText;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView channelsHeaderText;
    public int playingSubcategoryIndex;
    public TextView vodDescriptionText;
    public ImageView statusIcon;
    public TextView vodYearText;
    public TextView channelNameText;
    public TextView categoryNameText;
    public ImageView channelLogoView;
    public int selectedSubcategoryIndex;
    public TextView currentProgramTimeText;
    public TextView vodGenreText;
    public LinearLayout vodInfoLayout;
    public TextView currentProgramText;
    public TextView nextProgramTimeText;
    public TextView nextProgramText;
    public LinearLayout liveInfoLayout;
    public AudioManager audioManager;
    public ListView categoryList;
    public PreviewPanel previewPanel;
    public ListView lvEpisodes;
    public LibVLC libVlc;
    public ChannelEntry selectedChannel;
    public DetailsPanel detailsController;
    public ChannelListAdapter channelAdapter;
    public GridView channelList;
    public CategoryListAdapter genreAdapter;
    public LinearLayout previewLayout;
    public FrameLayout playerContainer;
    public View bufferingView;
    public SurfaceView videoSurface;
    public final ArrayList allCategories = new ArrayList<>();
    public final ArrayList displayedCategories = new ArrayList<>();
    public Category playingSubcategory = null;
    public final ArrayList allChannels = new ArrayList<>();
    public boolean channelsLoaded = false;
    public final ArrayList filteredSubCategories = new ArrayList<>();
    public Category playingGroup = null;
    /**
     * -1 means no group level is selected.
     */
    public int selectedGroupIndex = -1;
    public int playingGroupIndex = -1;
    public final ArrayList filteredChannels = new ArrayList<>();
    public final Handler overlayHandler = new Handler(Looper.getMainLooper());
    public final DelayedTask hideOverlayTask = new DelayedTask(this, 9);
    public int currentView = 0;
    /**
     * This offset is valid only while pendingSeekChannelId matches the selected channel.
     */
    public long pendingSeekMs = 0L;
    public int pendingSeekChannelId = -1;
    public float currentAspectRatio = -1.0F;
    public long lastSeekTime = 0L;
    public long lastPositionMs = 0L;
    /**
     * playingPlaylistType is the type of what is playing. currentPlaylistType is the type being
     * browsed and is copied over only on a new selection.
     */
    public int playingPlaylistType = -1;
    public int currentPlaylistType = -1;
    public boolean oneChannelSource = false;
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer = null;
    public boolean isPreviewMode = false;
    public boolean returnToPreview = false;
    public ArrayList activePlaylist = null;
    /**
     * This playlist is staged during browsing and becomes activePlaylist only when a new selection
     * resolves to a channel.
     */
    public ArrayList pendingPlaylist = null;
    public int activePlaylistIndex = -1;
    public int pendingPlaylistIndex = -1;
    public int activePlaylistPosition = -1;
    public int pendingPlaylistPosition = -1;
    public String currentStreamUrl = null;
    public boolean playbackStarted = false;
    public boolean playbackFailed = false;
    public boolean viewsAttached = false;
    public long playStartTime = 0L;
    public boolean resumeDialogShown = false;
    public boolean isNewSelection = false;
    /**
     * These hold the last item passed to playStream and are used to recognise restarts of the same
     * item.
     */
    public int lastStartedChannelId = -1;
    public int lastStartedPlaylistType = -1;
    public long positionToSeekMs = -1L;
    public final ArrayDeque pendingActions = new ArrayDeque<>();
    public boolean isRetrying = false;
    public boolean skipResumeDialog = false;
    public boolean trackMenuVisible = false;
    public final Handler trackMenuHandler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public DelayedTask autoHideRunnable = null;
    public boolean autoHideEnabled = false;
    /**
     * Retry bookkeeping; it is reset on every new selection.
     */
    public final HashSet triedSources = new HashSet<>();
    public final HashMap sourceAttempts = new HashMap<>();
    public final ArrayDeque sourceQueue = new ArrayDeque<>();

    /**
     * Controls that are not created count as not focused.
     */
    public final boolean hasAnyControlFocused() {
        if (playPauseButton != null && playPauseButton.isFocused()) return true;
        if (audioTrackButton != null && audioTrackButton.isFocused()) return true;
        return subtitleTrackButton != null && subtitleTrackButton.isFocused();
    }

    public final void handleBack() {
        ArrayList channels = allChannels;
        ArrayList filtered = this.filteredChannels;
        Handler handler = mainHandler;
        switch (currentView) { // 0 = categories, 1 = channels, 2 = genres, 3 = genre channels
            case 1: // Channels -> back to categories
                // A single-channel source has no category list to return to, so going back leaves
                // the activity. The same exit order (clear callbacks, save history, stop, finish)
                // is used everywhere.
                if (oneChannelSource) {
                    handler.removeCallbacksAndMessages(null);
                    saveHistoryEntry();
                    stopPlayback2();
                    finish();
                    return;
                }
                channelList.setVisibility(View.GONE);
                seasonList.setVisibility(View.GONE);
                lvEpisodes.setVisibility(View.GONE);
                // Both channel lists are cleared together so the shown list and its backing list
                // stay the same size.
                filtered.clear();
                channels.clear();
                channelAdapter.notifyDataSetChanged();
                AppState.currentCategory = null;
                AppState.pendingCategory = null;
                AppState.fallbackCategory = null;
                selectedCategoryIndex = -1;
                categoryList.setItemChecked(-1, true);
                currentView = 0;
                categoryList.requestFocus();
                break;
            case 2: // Genres -> back to channels
                AppState.pendingCategory = null;
                AppState.fallbackCategory = null;
                filteredSubCategories.clear();
                genreAdapter.notifyDataSetChanged();
                lvEpisodes.setVisibility(View.GONE);
                Category current = AppState.currentCategory;
                // Only a category with subcategories returns to the channel grid. Otherwise this
                // behaves like going back from the channel view.
                if (current != null && !current.subcategories.isEmpty()) {
                    currentView = 1;
                    updateLayout();
                    filtered.clear();
                    channels.clear();
                    // Each subcategory becomes a type 2 grid entry whose id and categoryId both
                    // hold the subcategory id. Its favourite state is looked up under the current
                    // playlist type.
                    for (Category subcat : (ArrayList<Category>) AppState.currentCategory.subcategories) {
                        ChannelEntry entry = new ChannelEntry();
                        int id = subcat.categoryId;
                        entry.id = id;
                        entry.name = subcat.name;
                        entry.type = 2;
                        entry.categoryId = id;
                        entry.logoUrl = subcat.logoUrl;
                        entry.description = subcat.description;
                        entry.sourceUrl = subcat.sourceUrl;
                        entry.isFavorite = AppState.isFavorite(currentPlaylistType, id);

                        filtered.add(entry);
                        channels.add(entry);
                    }
                    channelAdapter.notifyDataSetChanged();
                    channelList.setVisibility(View.VISIBLE);
                    selectedChannelIndex = 0;
                    // Focus first entry
                    channelList.setSelection(0);
                    // post runs this after the current message, once the adapter change and the
                    // selection above have taken effect.
                    channelList.post(new DelayedTask(this, 2));
                    break;
                }
                if (oneChannelSource) {
                    handler.removeCallbacksAndMessages(null);
                    saveHistoryEntry();
                    stopPlayback2();
                    finish();
                    return;
                }
                channelList.setVisibility(View.GONE);
                AppState.currentCategory = null;
                selectedCategoryIndex = -1;
                categoryList.setItemChecked(-1, true);
                currentView = 0;
                categoryList.requestFocus();
                break;
            case 3: // Genre channels -> back to genres
                AppState.fallbackCategory = null;
                filtered.clear();
                channels.clear();
                channelAdapter.notifyDataSetChanged();
                channelList.setVisibility(View.GONE);
                currentView = 2;
                View header = channelsHeaderText;
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                // If the episode list is showing, focus moves there and nothing else is restored.
                if (lvEpisodes.getVisibility() == View.VISIBLE) {
                    lvEpisodes.requestFocus();
                    return;
                }
                currentView = 2;
                break;
            default: // Already at categories -> leave the player
                currentView = 0;
                handler.removeCallbacksAndMessages(null);
                saveHistoryEntry();
                stopPlayback2();
                finish();
                break;
        }
    }

    public final void hideInfoOverlay() {
        // The pending hide task is cancelled first so it cannot fire after a manual hide.
        overlayHandler.removeCallbacks(hideOverlayTask);
        View overlay = infoOverlay;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    public final void closeTrackMenu() {
        // Pending callbacks are dropped so none can act on the menu after it is removed. The field
        // is always nulled, even if the menu had no parent.
        trackMenuHandler.removeCallbacksAndMessages(null);
        View menu = trackMenu;
        if (menu != null && menu.getParent() != null) {
            ((ViewGroup) trackMenu.getParent()).removeView(trackMenu);
        }
        trackMenu = null;
    }

    // Resolves the browse position (category, subcategory, group, channel index) into selectedChannel.
    public final void resolveSelectedChannel() {
        // All three AppState levels and selectedChannel are cleared first, so any early return
        // below leaves them null rather than holding an earlier selection.
        AppState.currentCategory = null;
        AppState.pendingCategory = null;
        AppState.fallbackCategory = null;
        selectedChannel = null;
        int categoryIndex = selectedCategoryIndex;
        // Category indices below 2 never resolve to a channel.
        if (categoryIndex != -1 && categoryIndex >= 2) {
            ArrayList categories = this.allCategories;
            if (categoryIndex < categories.size()) {
                Category category = (Category) categories.get(selectedCategoryIndex);
                AppState.currentCategory = category;
                ArrayList channels = this.filteredChannels;
                if (category != null) {
                    // Category -3 has no nested structure, so the item comes straight from the
                    // list currently shown.
                    if (category.categoryId == -3) {
                        int channelIndex = selectedChannelIndex;
                        if (channelIndex >= 0 && channelIndex < channels.size()) {
                            selectedChannel = (ChannelEntry) channels.get(selectedChannelIndex);
                        }
                    } else if (!category.subcategories.isEmpty()) {
                        int subIndex = this.selectedSubcategoryIndex;
                        if (subIndex == -1) {
                            return;
                        }
                        // This stores the subcategory in AppState.pendingCategory and tests it in
                        // one step. If it has its own subcategories, the selection goes one level
                        // deeper, through selectedGroupIndex, into AppState.fallbackCategory.
                        if (!(AppState.pendingCategory = (Category) AppState.currentCategory.subcategories.get(subIndex)).subcategories.isEmpty()) {
                            int groupIndex = this.selectedGroupIndex;
                            if (groupIndex < 0 || groupIndex >= AppState.pendingCategory.subcategories.size()) {
                                return;
                            }
                            Category group = AppState.fallbackCategory = (Category) AppState.pendingCategory.subcategories.get(this.selectedGroupIndex);
                            int channelIndex = selectedChannelIndex;
                            if (channelIndex >= 0 && channelIndex < group.videos.size()) {
                                selectedChannel = (ChannelEntry) AppState.fallbackCategory.videos.get(selectedChannelIndex);
                            }
                        } else if (!AppState.pendingCategory.videos.isEmpty()) {
                            int channelIndex = selectedChannelIndex;
                            if (channelIndex == -1) {
                                return;
                            }
                            selectedChannel = (ChannelEntry) AppState.pendingCategory.videos.get(channelIndex);
                        }
                    } else if (!AppState.currentCategory.videos.isEmpty()) {
                        int channelIndex = selectedChannelIndex;
                        if (channelIndex == -1) {
                            return;
                        }
                        selectedChannel = (ChannelEntry) AppState.currentCategory.videos.get(channelIndex);
                    }
                }
                // While searching, the shown list decides the selection
                EditText search = searchField;
                // While the search box has text, or nothing resolved above, the item shown in the
                // grid at selectedChannelIndex wins. Entries of type 2 are never chosen here,
                // since they stand for subcategories rather than playable items.
                if (search != null && !search.getText().toString().trim().isEmpty() || selectedChannel == null) {
                    int channelIndex = selectedChannelIndex;
                    if (channelIndex >= 0 && channelIndex < channels.size()) {
                        ChannelEntry entry = (ChannelEntry) channels.get(selectedChannelIndex);
                        if (entry != null && entry.type != 2) {
                            selectedChannel = entry;
                        }
                    }
                }
            }
        }
    }

    public final void cancelAutoHide() {
        // The field is nulled so a later call does nothing until a new task is scheduled.
        DelayedTask task = autoHideRunnable;
        if (task != null) {
            autoHideHandler.removeCallbacks(task);
            autoHideRunnable = null;
        }
    }

    public final void playChannel(Boolean fromSelection) {
        saveHistoryEntry();
        trackMenuVisible = false;
        closeTrackMenu();
        this.isNewSelection = fromSelection;
        if (fromSelection) {
            resolveSelectedChannel();
            if (this.selectedChannel == null) {
                pendingPlaylist = null;
                return;
            }
            // Only a resolved selection promotes the pending playlist to active. Otherwise the
            // pending one is dropped at the return above.
            activePlaylist = pendingPlaylist;
            activePlaylistIndex = pendingPlaylistIndex;
            activePlaylistPosition = pendingPlaylistPosition;
            pendingPlaylist = null;
            playStartTime = 0L;
            positionToSeekMs = -1L;
            triedSources.clear();
            sourceAttempts.clear();
            sourceQueue.clear();
            pendingActions.clear();
            isRetrying = false;
            resumeDialogShown = false;
            int seekChannelId = pendingSeekChannelId;
            ChannelEntry selected = this.selectedChannel;
            // A stored seek position applies only to the channel it was saved for. Any other
            // channel discards it.
            if (seekChannelId != selected.id) {
                pendingSeekMs = 0L;
                pendingSeekChannelId = -1;
            }
            // The browse position is copied into the playing fields, so browsing afterwards does
            // not change what is playing or what replay resolves to.
            this.playingPlaylistType = currentPlaylistType;
            playingCategory = AppState.currentCategory;
            playingCategoryIndex = selectedCategoryIndex;
            this.playingSubcategory = AppState.pendingCategory;
            playingSubcategoryIndex = selectedSubcategoryIndex;
            this.playingGroup = AppState.fallbackCategory;
            playingGroupIndex = selectedGroupIndex;
            playingChannel = selected;
            playingChannelIndex = selectedChannelIndex;
        } else if (playingChannelIndex > -1) {
            Category category = playingCategory;
            if (category == null) {
                return;
            }
            if (!category.subcategories.isEmpty()) {
                Category subcategory = this.playingSubcategory;
                if (subcategory == null) {
                    return;
                }
                Category group = this.playingGroup;
                if (group != null) {
                    int size = group.videos.size();
                    int index = playingChannelIndex;
                    if (size <= index) {
                        return;
                    }
                    playingChannel = (ChannelEntry) this.playingGroup.videos.get(index);
                } else {
                    if (subcategory.videos.isEmpty()) {
                        return;
                    }
                    int size = this.playingSubcategory.videos.size();
                    int index = playingChannelIndex;
                    if (size <= index) {
                        return;
                    }
                    playingChannel = (ChannelEntry) this.playingSubcategory.videos.get(index);
                }
            } else {
                if (playingCategory.videos.isEmpty()) {
                    return;
                }
                int size = playingCategory.videos.size();
                int index = playingChannelIndex;
                if (size <= index) {
                    return;
                }
                playingChannel = (ChannelEntry) playingCategory.videos.get(index);
            }
        }
        if (playingChannel != null) {
            Category category = playingCategory;
            if (category != null) {
                TextView categoryText = this.categoryNameText;
                String categoryName = category.name;
                String empty = "";
                categoryText.setText(categoryName == null ? "" : categoryName);
                TextView channelText = this.channelNameText;
                String channelName = playingChannel.name;
                channelText.setText(channelName == null ? "" : channelName);
                seekBar.setProgress(0);
                currentTimeText.setText("00:00");
                durationText.setText("00:00");
                vodInfoLayout.setVisibility(View.GONE);
                liveInfoLayout.setVisibility(View.GONE);
                if (AppState.pendingCategory != null) {
                    int id = this.playingSubcategory.categoryId;
                } else if (AppState.currentCategory != null) {
                    int id = playingCategory.categoryId;
                }
                String logoUrl;
                String streamUrl;
                if (playingCategory.type == 0) {
                    String logo = playingChannel.logoUrl;
                    // Without an explicit logo, live channels fall back to the channel logo path
                    // by id. For example, id 42 gives logoBaseUrl + "/logo/chn/42".
                    logoUrl = logo != null && !logo.isEmpty() ? playingChannel.logoUrl
                            : AppState.logoBaseUrl + "/logo/chn/" + playingChannel.id;
                    ChannelEntry channel = playingChannel;
                    lastLiveChannel = channel;
                    String stream = channel.streamUrl;
                    if (stream != null && !stream.isEmpty()) {
                        streamUrl = channel.streamUrl;
                    } else {
                        streamUrl = AppState.getLiveStreamUrl(channel.id);
                    }
                } else {
                    String logo = playingChannel.logoUrl;
                    // For VOD without a logo, the category logo is used when categoryId is
                    // positive, and the item's own VOD logo otherwise.
                    logoUrl = logo != null && !logo.isEmpty() ? playingChannel.logoUrl
                            : playingChannel.categoryId > 0 ? AppState.logoBaseUrl + "/logo/cat/" + playingChannel.categoryId
                            : AppState.logoBaseUrl + "/logo/vod/" + playingChannel.id;
                    String stream = playingChannel.streamUrl;
                    if (stream != null && !stream.isEmpty()) {
                        streamUrl = playingChannel.streamUrl;
                    } else {
                        int id = playingChannel.id;
                        // The VOD URL is built from the item id and the current auth hash when the
                        // entry carries no stream URL.
                        streamUrl = AppState.serverUrl + "/android/getvod?id=" + id + "&hash=" + AppState.authHash;
                    }
                }
                // The preview stays in use only for playlist type 0 when its layout is already
                // visible and a preview was requested. returnToPreview is one-shot and is cleared
                // right after.
                boolean showPreview = (returnToPreview || isPreviewMode) && this.playingPlaylistType == 0
                        && previewPanel != null && this.previewLayout.getVisibility() == View.VISIBLE;
                returnToPreview = false;
                if (showPreview) {
                    switchToPreview();
                } else {
                    this.previewLayout.setVisibility(View.GONE);
                    updatePreviewState(0);
                }
                View container = this.playerContainer;
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                lastPositionMs = 0L;
                int playlistType = this.playingPlaylistType;
                if (playlistType != 0) {
                    ChannelEntry channel = playingChannel;
                    if (channel != null) {
                        // isNewSelection is consumed here, so a later call that is not a new
                        // selection cannot show the prompt again.
                        boolean newSelection = this.isNewSelection;
                        this.isNewSelection = false;
                        if (newSelection) {
                            // skipResumeDialog is one-shot: it suppresses the prompt for a single
                            // new selection and is then cleared.
                            if (skipResumeDialog) {
                                skipResumeDialog = false;
                            } else {
                                int id = channel.id;
                                // The resume prompt is skipped when restarting the item that was
                                // last started (same id and playlist type), when a seek is already
                                // pending, or when the prompt was already shown for this
                                // selection.
                                if ((id != lastStartedChannelId || playlistType != lastStartedPlaylistType)
                                        && pendingSeekMs <= 0L && !resumeDialogShown) {
                                    // Offer to resume from the saved position
                                    WatchProgress progress = AppState.getWatchProgress(playlistType, id);
                                    // A resume is offered only past one minute of saved progress,
                                    // with a known duration and an unfinished item.
                                    if (progress != null && progress.duration != 0 && progress.position > 60000L
                                            && !progress.isFinished()) {
                                        long position = progress.position;
                                        long seconds = position / 1000L;
                                        // Hours are shown only when needed. For example, 3,725,000
                                        // ms is 3725 s, shown as "1:02:05", while 125,000 ms is
                                        // shown as "02:05".
                                        String time = seconds >= 3600L
                                                ? String.format("%d:%02d:%02d", seconds / 3600L,
                                                seconds % 3600L / 60L, seconds % 60L)
                                                : String.format("%02d:%02d", seconds / 60L, seconds % 60L);
                                        resumeDialogShown = true;
                                        AlertDialog dialog = new AlertDialog.Builder(this, R.style.VortexDialog)
                                                .setTitle(getString(R.string.resume_title))
                                                .setMessage(new StringBuilder()
                                                .append(playingChannel.name != null
                                                        ? StringHelpers.appendAll(new StringBuilder(), playingChannel.name, "\n\n")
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
                                        // video is stopped. The return skips loadStream, so the
                                        // dialog's listeners get the position and stream URL and
                                        // decide how playback starts.
                                        cancelAutoHide();
                                        hideControls();
                                        stopVideo();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                loadStream(streamUrl);
                Glide.with(this).load(logoUrl)
                        .override(200, 200).fitCenter().placeholder(R.drawable.live).error(R.drawable.live)
                        .into(channelLogoView);
                if (playingCategory.type == 0) {
                    vodInfoLayout.setVisibility(View.GONE);
                    // INVISIBLE keeps the layout's space while the async task fills it. The texts
                    // are cleared first so the previous item's data never shows.
                    liveInfoLayout.setVisibility(View.INVISIBLE);
                    currentProgramText.setText("");
                    currentProgramTimeText.setText("");
                    nextProgramText.setText("");
                    nextProgramTimeText.setText("");
                    new EpgLoadTask(this, null, playingChannel).execute(new String[0]);
                    return;
                }
                liveInfoLayout.setVisibility(View.GONE);
                vodInfoLayout.setVisibility(View.INVISIBLE);
                vodGenreText.setText("");
                vodYearText.setText("");
                vodDescriptionText.setText("");
                new VodInfoTask(this, 0).execute(new String[0]);
            }
        }
    }

    public final void playStream(String url) {
        if (libVlc == null || this.mediaPlayer == null) {
            initPlayer();
        }
        playbackStarted = false;
        playbackFailed = false;
        View buffering = bufferingView;
        if (buffering != null) {
            buffering.setVisibility(View.VISIBLE);
        }
        ChannelEntry channel = playingChannel;
        if (channel != null) {
            // The started item is recorded before playback so that the resume check in playChannel
            // recognises a restart of the same item.
            lastStartedChannelId = channel.id;
            lastStartedPlaylistType = playingPlaylistType;
        }
        MediaPlayer player = this.mediaPlayer;
        // Video and subtitle views are attached to the output once. viewsAttached stops repeated
        // attachment on later streams.
        if (player != null && !viewsAttached) {
            try {
                IVLCVout vlcOut = player.getVLCVout();
                vlcOut.setVideoView(videoSurface);
                SurfaceView subtitles = subtitleSurface;
                if (subtitles != null) {
                    vlcOut.setSubtitlesView(subtitles);
                }
                vlcOut.attachViews();
                viewsAttached = true;
            } catch (Exception ignored) {}
        }
        this.currentStreamUrl = url;
        try {
            resetPlaybackState();
            Media media = new Media(libVlc, Uri.parse(url));
            applyMediaOptions(media);
            this.mediaPlayer.setMedia(media);
            // LibVLC media is reference counted, so the local reference is released once the
            // player holds it. Any exception leaves the stream unstarted without an error shown.
            media.release();
            this.mediaPlayer.play();
        } catch (Exception ignored) {}
    }

    public final void setVideoWindowSize(int width, int height) {
        // Non-positive sizes are ignored, so a not-yet-measured view never resizes the video
        // output.
        if (mediaPlayer != null && width > 0 && height > 0) {
            try {
                IVLCVout vlcOut = mediaPlayer.getVLCVout();
                vlcOut.setWindowSize(width, height);
            } catch (Exception ignored) {}
        }
    }

    public final void closeMenu() {
        // The focus lock is released even when no overlay is showing.
        setDescendantFocusLock(false);
        DetailsPanel lib = detailsController;
        if (!lib.isOverlayShowing()) {
            return;
        }
        if (lib.isOverlayShowing()) {
            ViewGroup root = (ViewGroup) lib.rootLayout.getParent();
            root.removeView(lib.rootLayout);
            lib.rootLayout = null;
        }
        View prev = lib.focusBeforeOpen;
        // Focus returns to the view that had it before opening, but only if that view is still in
        // the window.
        if (prev != null && prev.isAttachedToWindow()) {
            prev.requestFocus();
        }
        boolean isSeries = lib.isSeries;
        PlayerNavigator navCb = lib.playerHolder;
        if (!isSeries) return;

        PlayerActivity activity = (PlayerActivity) navCb.activity;
        // For series, closing the details panel from the genre view also steps back one level and
        // restores the grid selection.
        if (activity.currentView == 2) {
            int subIndex = activity.selectedSubcategoryIndex;

            activity.handleBack();

            // The bounds check comes after handleBack because going back rebuilds filteredChannels
            // from the subcategories. The old subcategory index then selects the matching entry in
            // the grid.
            if (subIndex >= 0 && subIndex < activity.filteredChannels.size()) {
                activity.selectedChannelIndex = subIndex;
                activity.channelList.post(new ViewKeyRunnable(navCb, subIndex, 3));
            }
        }
    }

    public final void handleOk() {
        // Live playback (type 0) toggles between stopping and replaying the current channel. Other
        // types pause and resume in place.
        if (playingPlaylistType == 0) {
            if (isPlaylistPlaying()) stopVideo();
            else playChannel(Boolean.FALSE);
        } else {
            if (isPlaylistPlaying()) pauseVideo();
            else resumeVideo();
        }
    }

    public final TextView createOptionView(String text, boolean selected, float dp, Runnable action) {
        TextView item = new TextView(this);
        // Selected options get a check-mark prefix as well as a lighter background.
        item.setText(selected ? StringHelpers.concat("\u2713  ", text) : text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(18);
        // Sizes are in dp units scaled by the given factor. For example, at dp 2.0 the side
        // padding is 36 px and the width is 720 px.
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
        // StateListDrawable uses the first matching state, so the empty default set must come
        // last. Focused and pressed share one highlighted background.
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

    public final TextView createLabel(String text, float dp) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(0xFF8FB4FF);
        label.setTextSize(16);
        label.setTypeface(label.getTypeface(), android.graphics.Typeface.BOLD);
        int hPad = (int)(6 * dp);
        label.setPadding(hPad, (int)(12 * dp), hPad, (int)(6 * dp));
        return label;
    }

}
