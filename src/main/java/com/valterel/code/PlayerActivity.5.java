package com.valterel.code;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import unnamed.AudioFocusCallback;
import unnamed.ChannelSelectTask;
import unnamed.DelayedTask;
import unnamed.SeekWatchdog;
import unnamed.RedirectResolveTask;
import unnamed.ActionRunnable;
import unnamed.ChannelItem;
import unnamed.CategoryListAdapter;
import unnamed.CategoryItem;
import unnamed.BrowseCard;
import unnamed.PlaybackListener;
import unnamed.AppState;
import unnamed.PlayerActionRunnable;
import unnamed.AudioFocusCompat;
import unnamed.AutoHideTask;
import unnamed.PlaybackProgressState;
import unnamed.MediaApiHelper;

@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {

    private static final int MAX_GROUP_FETCH = 480;

    private static final int MODE_MAIN = 0;
    private static final int MODE_FAV = 2;

    private static final int CONTENT_IPTV = 0;

    private static final long AUTO_HIDE_MS = 15000L;

    public int selectedIndex;
    public RedirectResolveTask loadTask;
    public ListView channelList;
    public int categoryIndex;
    public Object audioFocusRequest;
    public TextView aspectButton;
    public int channelIndex;
    public TextView countText;
    public int[] pendingSelection;
    public int channelIndex2;
    public TextView focusRightView;
    public ChannelItem currentChannel;
    public EditText searchBox;
    public View backPlayerButton;
    public SurfaceView videoSurface;
    public TextView leftControl;
    public ProgressBar loadingBar;
    public SeekBar seekBar;
    public TextView channelNameText;
    public int channelNumber;
    public ImageView menuIcon;
    public TextView currentTimeText;
    public TextView durationLabel;
    public ImageView logoView;
    public int currentPage;
    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout progressLayout;
    public TextView clockText;
    public ProgressBar bufferBar;
    public TextView statusText;
    public TextView errorText;
    public LinearLayout infoLayout;
    public AudioManager audioManager;
    public LinearLayout controlsLayout;
    public ListView catList;
    public BrowseCard epgInfo;
    public View backdropView;
    public CategoryListAdapter catAdapter;
    public ChannelItem previousChannel;
    public GridView gridView;
    public LinearLayout controlsLayout2;
    public View overlayView;
    public PlayerView videoView;
    public SurfaceView videoSurface2;
    public TextView infoText;
    public final ArrayList<CategoryItem> groups = new ArrayList<>();
    public final ArrayList favoriteItems = new ArrayList<>();
    public CategoryItem currentGroup = null;
    public final ArrayList favorites2 = new ArrayList<>();
    public final ArrayList channelItems = new ArrayList<>();
    public boolean channelsLoaded = false;
    public boolean categoriesLoaded = false;
    public final ArrayList searchResults = new ArrayList<>();
    public CategoryItem pendingGroup = null;
    public int lastCategory = -1;
    public int channelSubPosition = -1;
    public final ArrayList<ChannelItem> visibleChannels = new ArrayList<>();

    // handlers
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DelayedTask hideControlsTask = new DelayedTask(this, 9);

    public int errorCount = 0;
    public long lastPlayTime = 0L;
    public int lastChannelId = -1;
    public float aspectRatio = -1.0F;
    public Boolean isSeeking = Boolean.FALSE;
    public long durationSeconds = 0L;
    public long durationMs = 0L;
    public int contentType = -1;
    public int activeMode = -1;
    public boolean playbackStarted = false;
    public boolean playbackEnded = false;
    public long lastUpdate = 0L;
    public final Handler mediaHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer = null;
    public boolean favoritesMode = false;
    public boolean fullscreen = false;
    public boolean isPaused = false;
    public boolean muted = false;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no deferred seek is pending.
     */
    public long lastKeyTime = -1L;
    public long hideDelay = 0L;
    public int lastChannelId2 = -1;
    public int lastChannelIndex = -1;
    public long lastPosition = -1L;
    public long bufferTime = 0L;
    public boolean pendingRestore = false;
    public final Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public final AutoHideTask autoHideRunnable = new AutoHideTask(this, 3);
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public DelayedTask delayedAction = null;
    public final Handler overlayHandler = new Handler(Looper.getMainLooper());
    public boolean keepControls = false;
    public boolean audioFocusHeld = false;
    public boolean audioPaused = false;
    public final AudioFocusCallback audioFocusListener = new AudioFocusCallback(this, 1);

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
                    // Only the first down press acts. The up event and auto-repeats are consumed
                    // so that holding the key does not restart playback.
                    if (isDown && keyEvent.getRepeatCount() == 0) {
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
                // Up and down are swallowed here so focus cannot leave the two preview buttons.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Left and right toggle focus between countText and focusRightView.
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
            if (hasFocusedControl() && !keepControls) {
                focusControls();
            }

            if (hasFocusedControl()) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(keyEvent);
                // Focused-control navigation runs only on ACTION_DOWN while controlsLayout2 exists
                // and is hidden.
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
                        // Each handled navigation key records the current playback time in
                        // durationMs.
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

            // Transport keys apply only to non-IPTV content with a player, and only while
            // controlsLayout2 is hidden.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                    controlsLayout2 != null && controlsLayout2.getVisibility() != View.VISIBLE
                    && contentType != CONTENT_IPTV && mediaPlayer != null) {
                int code = keyEvent.getKeyCode();

                if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || code == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD) {
                    if (hasMediaLoaded()) {
                        // Fast-forward and skip move 60 s; left and right move 10 s.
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
                        // A non-negative lastKeyTime is a seek target still waiting to be applied.
                        // Confirm applies it at once, and clearing delayHandler also drops any
                        // SeekWatchdog poll posted by scheduleProgressUpdate, since both use that
                        // handler.
                        if (lastKeyTime >= 0L) {
                            delayHandler.removeCallbacksAndMessages(null);
                            long deferredTarget = lastKeyTime;
                            // Reset before seeking so a second confirm press falls through to play
                            // or pause instead of seeking again.
                            lastKeyTime = -1L;
                            if (deferredTarget >= 0L) {
                                isSeeking = Boolean.FALSE;
                                seekTo(deferredTarget);
                            }
                            return true;
                        }
                        int playerState = -1;
                        // If the state read fails, -1 is left and the reload path below handles
                        // it.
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
                            return true;
                        }
                        // In any other state with a channel set, the delayed action runs
                        // immediately.
                        if (currentChannel != null) {
                            scheduleDelayedAction(0L);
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
                        boolean overlayShowing = controlsLayout.getVisibility() == View.VISIBLE;
                        if (overlayShowing) {
                            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                View focusTarget = null;
                                // Focus goes to the first visible button in this order:
                                // leftControl, aspectButton, backPlayerButton.
                                if (leftControl != null && leftControl.getVisibility() == View.VISIBLE) focusTarget = leftControl;
                                else if (aspectButton != null && aspectButton.getVisibility() == View.VISIBLE) focusTarget = aspectButton;
                                else focusTarget = backPlayerButton;
                                if (focusTarget != null && focusTarget.getVisibility() == View.VISIBLE) {
                                    // Setting keepControls stops the check near the top of the
                                    // not-active branch from calling focusControls and taking
                                    // focus back from this button. DPAD_DOWN clears it again.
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
            // While the player is active only BACK is handled. The menu closes on an uncanceled
            // ACTION_UP, and the down event is still consumed.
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

    public final void applyVideoScale() {
        SharedPreferences prefs;
        int mode;
        // PiP, favorites mode, or missing prefs force mode 0 (default fit).
        if (!isInPipMode() && !favoritesMode && (prefs = AppState.prefs) != null) {
            mode = prefs.getInt("video_scale", 0);
        } else {
            mode = 0;
        }
        if (mediaPlayer == null || videoSurface2 == null) return;
        int width = videoSurface2.getWidth();
        int height = videoSurface2.getHeight();
        // Nothing is applied until the surface has been laid out. A 0×0 size would give a "0:0"
        // ratio or a zero cover scale.
        if (width <= 0 || height <= 0) return;
        try {
            if (mode == 1) {
                // scale the video so it covers the whole surface
                mediaPlayer.setAspectRatio(null);
                float[] dims = getVideoAspect();
                // Cover scale is the larger axis ratio. For a 1920×1080 surface with dims
                // 1440×1080, that is max(1.333, 1.0) = 1.333, which fills the width and crops top
                // and bottom. In libVLC, scale 0 means fit to the window.
                mediaPlayer.setScale(dims != null ? Math.max(width / dims[0], height / dims[1]) : 0.0F);
            } else if (mode == 2) {
                // stretch to the surface size
                mediaPlayer.setScale(0.0F);
                mediaPlayer.setAspectRatio(width + ":" + height);
            } else if (mode == 3) {
                mediaPlayer.setScale(0.0F);
                mediaPlayer.setAspectRatio("16:9");
            } else {
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(0.0F);
            }
        } catch (Exception ignored) {}
    }

    public final void hideKeyboardAndRefresh(final int attempt) {
        // An attempt number above 10 stops the retries.
        if (attempt > 10 || isFinishing() || isDestroyed()) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && searchBox != null) imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        if (!visibleChannels.isEmpty()) {
            final GridView gv = gridView;
            Objects.requireNonNull(gv);
            gv.post(new ActionRunnable(gv, 24));
        } else {
            // The channel list is still empty, so try again in 200 ms with the same attempt count
            // passed on.
            gridView.postDelayed(new ChannelSelectTask(this, attempt, 5), 200L);
        }
    }

    public final void playSelectedChannel() {
        int[] sel = pendingSelection;
        final ChannelItem ch = findChannel(sel);
        removeOverlayView();
        // findChannel receives sel before any check. sel is only indexed after a channel is found,
        // so a null or unmatched selection returns here.
        if (ch == null) return;

        // A negative first element keeps the current subgroup. The second element is always the
        // channel index.
        if (sel[0] >= 0) {
            channelSubPosition = sel[0];
            pendingGroup = (CategoryItem) currentGroup.subcategories.get(channelSubPosition);
        }
        channelIndex = sel[1];
        lastCategory = channelSubPosition;
        channelIndex2 = channelIndex;
        if (pendingGroup != null) {
            AppState.fallbackCategory = pendingGroup;
        }

        hideDelay = 0L;
        lastPosition = -1L;
        cancelOverlayTask();

        // bytesLoaded holds the playback position in ms, as written by saveHistoryEntry. Playback
        // resumes only if the saved entry is not nearly complete and is past 5 s. Otherwise it
        // starts from 0 and lastChannelId is -1.
        PlaybackProgressState watchEntry = AppState.getWatchEntry(2, ch.id);
        if (watchEntry != null && !watchEntry.isNearlyComplete()
                && watchEntry.bytesLoaded > 5000L) {
            lastPlayTime = watchEntry.bytesLoaded;
            lastChannelId = ch.id;
        } else {
            lastPlayTime = 0L;
            lastChannelId = -1;
        }

        playChannel(Boolean.FALSE);
    }

    @SuppressWarnings("deprecation")
    public final void startPlayback(String redirectUrl) {
        // Every start increments lastUpdate, and stopPlayback2 increments it too. A generation
        // captured here no longer equals lastUpdate after a newer start or a stop.
        final long gen = ++lastUpdate;
        overlayHandler.removeCallbacksAndMessages(null);
        if (loadTask != null) {
            try { loadTask.cancel(true); } catch (Exception ignored) {}
            loadTask = null;
        }
        cancelOverlayTask();
        cancelPendingTask();

        // IPTV URLs play directly and arm the 15 s auto-hide. Other content first resolves the URL
        // on the AsyncTask thread pool, with the loading bar shown meanwhile.
        if (contentType == CONTENT_IPTV) {
            videoSurface2.setVisibility(View.VISIBLE);
            stopPlayback();
            playUrl(redirectUrl);

            autoHideHandler.removeCallbacksAndMessages(null);
            autoHideHandler.postDelayed(autoHideRunnable, AUTO_HIDE_MS);
        } else {
            videoSurface2.setVisibility(View.VISIBLE);
            stopPlayback3();

            final long myGen = gen;
            if (loadTask != null) {
                try { loadTask.cancel(true); } catch (Exception ignored) {}
            }

            loadingBar.setVisibility(View.VISIBLE);

            loadTask = new RedirectResolveTask(this, myGen);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{redirectUrl});
        }
    }

    public final boolean hasMediaLoaded() {
        try {
            MediaPlayer p = mediaPlayer;
            return p != null && p.hasMedia();
        } catch (Exception ignored) { return false; }
    }

    public final void scheduleDelayedAction(long delayMs) {
        cancelOverlayTask();
        delayedAction = new DelayedTask(this, 0);
        controlsHandler.postDelayed(delayedAction, delayMs);
    }

    public final void saveHistoryEntry() {
        ChannelItem cur = currentChannel;
        if (cur == null) return;
        int type = contentType;
        if (type != CONTENT_IPTV && mediaPlayer == null) return;
        // Once lastChannelId2 is set, progress is saved only for that same id and content type.
        // This keeps one title's position from being filed under another. stopPlayback2 resets
        // both values to -1, which turns the check off.
        if (type != CONTENT_IPTV && lastChannelId2 != -1
                && (cur.id != lastChannelId2 || type != lastChannelIndex)) return;

        PlaybackProgressState e = new PlaybackProgressState();
        e.status = type;
        e.droppedFrames = cur.id;
        e.url = cur.name != null ? cur.name : "";
        e.bitrate = categoryIndex;
        e.videoHeight = channelNumber;
        e.errorCode = channelSubPosition;
        e.videoWidth = channelIndex;
        try {
            e.bytesLoaded = (type != CONTENT_IPTV && mediaPlayer != null) ? getPlaybackTime() : 0L;
        } catch (Exception ex) { e.bytesLoaded = 0L; }
        try {
            long dur = (contentType != CONTENT_IPTV && mediaPlayer != null)
                    ? mediaPlayer.getLength() : 0L;
            // Fallback when the player reports no length: 5400 s of metadata becomes 5,400,000 ms.
            if (dur <= 0L && durationSeconds > 0L) dur = durationSeconds * 1000L;
            e.contentLength = Math.max(0L, dur);
        } catch (Exception ex) { e.contentLength = 0L; }

        // pendingRestore marks the entry as fully watched, but only when a length is known.
        if (pendingRestore && e.contentLength > 0L) e.bytesLoaded = e.contentLength;
        e.retries = (currentChannel != null) ? currentChannel.categoryId : 0;
        e.startTimeMillis = System.currentTimeMillis();

        // The key is "type:id", for example "1:42". Removing it first means a re-save does not
        // count toward the cap of 30. Eviction removes whatever key the map's iterator gives
        // first.
        String key = e.status + ":" + e.droppedFrames;
        Map wh = AppState.watchHistory;
        wh.remove(key);
        while (wh.size() >= 30) wh.remove(wh.keySet().iterator().next());
        wh.put(key, e);
        AppState.saveWatchHistory();

        runOnUiThread(new DelayedTask(this, 4));
    }

    public final void resumePlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            isPaused = false;
            player.play();
        }
    }

    public final void scheduleProgressUpdate(final long startWallMs) {
        if (contentType == CONTENT_IPTV) return;
        // Each call gets a new token from bufferTime. The one-element arrays are mutable cells
        // shared with the SeekWatchdog, whose first poll comes 1 s later.
        final long token = ++bufferTime;
        final long startMs = SystemClock.elapsedRealtime();
        final long[] totalMs = {-1L};
        final boolean[] seeking = {false};
        SeekWatchdog poll = new SeekWatchdog(this, token, totalMs, startMs, seeking, startWallMs);
        delayHandler.postDelayed(poll, 1000L);
    }

    public final void refreshChannelList(final int mode, final int subIdx) {
        // A subIdx above MAX_GROUP_FETCH, a mode switch, or a finishing activity ends the refresh.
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
                // Copy pendingList under its own lock so the membership checks below don't hold
                // it.
                synchronized (AppState.pendingList) { active = new HashSet<>(AppState.pendingList); }
                // Walk backwards so removals don't shift indexes not yet visited. The loop stops
                // at 2, so the first two groups are never trimmed. The selected group is also
                // kept.
                for (int i = groups.size() - 1; i >= 2; i--) {
                    CategoryItem g = groups.get(i);
                    if (g != null && g.categoryId > 0 && !active.contains(g) && i != selectedIndex) {
                        groups.remove(i);
                        // Removing a group before the selection shifts it down by one.
                        // Decrementing keeps selectedIndex on the same group.
                        if (i < selectedIndex) selectedIndex--;
                        removed = true;
                    }
                }
                if (removed) catAdapter.notifyDataSetChanged();
            }
        } else {
            // Not ready yet: retry the same mode and subIdx in 500 ms. The mode check above ends
            // the retries once activeMode changes.
            catList.postDelayed(new PlayerActionRunnable(this, mode, subIdx, 1), 500L);
        }
    }

    public final void stopPlayback2() {
        fullscreen = true;
        if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
        lastUpdate += 1L;
        overlayHandler.removeCallbacksAndMessages(null);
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
                // API 26+ abandons focus through the stored request; older versions use the
                // listener. The held and paused flags are cleared even if abandoning throws.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (audioFocusRequest != null) {
                        AudioFocusCompat.abandonRequest(am, (AudioFocusRequest) audioFocusRequest);
                    }
                } else {
                    am.abandonAudioFocus(audioFocusListener);
                }
            } catch (Exception ignored) {}
            audioFocusHeld = false;
            audioPaused = false;
        }
        releasePlayer();
        muted = false;
        isPaused = false;
        SystemClock.uptimeMillis();
        // Resetting these disables the same-title check in saveHistoryEntry until it is set again.
        lastChannelId2 = -1; lastChannelIndex = -1;
    }

    public final void releaseVideoView() {
        // Pending mediaHandler callbacks are dropped before the player is detached.
        mediaHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            try { videoView.setPlayer(null); } catch (Exception ignored) {}
            videoView.setVisibility(View.GONE);
        }
    }

    public final void updateSidePanel() {
        if (epgInfo == null) return;

        boolean main = activeMode == MODE_MAIN;
        // Visibility is touched only when the main/non-main state flips. In main mode with no
        // current item, the panel stays INVISIBLE so its space is kept.
        if (epgInfo.visible != main) {
            epgInfo.visible = main;
            if (!main) {
                epgInfo.root.setVisibility(View.GONE);
            } else {
                epgInfo.root.setVisibility(
                        epgInfo.currentItem == null ? View.INVISIBLE : View.VISIBLE);
            }
        }
        if (!main) {

            if (favoritesMode) {
                exitFullscreen();
                // Save before stopping. stopPlayback2 releases the player, and saveHistoryEntry
                // returns early for non-IPTV content when mediaPlayer is null.
                saveHistoryEntry();
                stopPlayback2();
            }
            return;
        }

        if (favoritesMode && currentChannel != null) {
            int idx = visibleChannels.indexOf(currentChannel);
            epgInfo.bind(idx, currentChannel);
        } else if (visibleChannels.isEmpty()) {
            epgInfo.bind(-1, null);
        } else {
            int pos = channelIndex2;
            // An out-of-range channelIndex2 falls back to the first visible channel.
            if (pos < 0 || pos >= visibleChannels.size()) pos = 0;
            epgInfo.bind(pos, visibleChannels.get(pos));
        }
    }

    public final void applyNetworkCaching(Media media) {
        if (isWeakNetwork()) {
            // Extra caching applies only on weak networks: 4000 ms for IPTV, 12000 ms otherwise.
            // Otherwise the libVLC default is used.
            long caching = (contentType == CONTENT_IPTV ? 4000L : 12000L);
            media.addOption(":network-caching=" + caching);
        }
    }

    public final void pausePlayback() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            isPaused = true;
            player.pause();
        }
    }

    public final boolean isPipSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;

        PackageManager pm = getPackageManager();
        // Leanback (TV) devices are excluded even when they report picture-in-picture.
        return pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                && !pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public final PictureInPictureParams buildPipParams() {
        PictureInPictureParams.Builder b = MediaApiHelper.newPipParamsBuilder();
        Rational ratio = new Rational(16, 9);
        float[] dims = mediaPlayer != null ? getVideoAspect() : null;
        if (dims != null) {
            float current = dims[0] / dims[1];
            // The ratio is clamped to [1/2.38, 2.38], so the bounds are symmetric. It is then
            // stored in thousandths: a 4:3 video gives 1.333 → Rational(1333, 1000), and 2.35
            // stays Rational(2350, 1000).
            float clamped = Math.max(0.42016804F, Math.min(2.38f, current));
            ratio = new Rational(Math.round(clamped * 1000f), 1000);
        }
        MediaApiHelper.setPipAspectRatio(b, ratio);
        boolean playing = isMediaPlaying();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The play/pause broadcast is limited to this package. The label and icon match the state
        // at build time, so the params must be rebuilt when playback state changes.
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

}
