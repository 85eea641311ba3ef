package com.valterel.code;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import java.util.ArrayList;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import unnamed.AppState;
import unnamed.Category;
import unnamed.ChannelAdapter;
import unnamed.ChannelEntry;
import unnamed.PlaybackListener;
import unnamed.PlaybackResetReceiver;
import unnamed.PlayerTaskRunnable;
import unnamed.PlayerUiRunnable;
import unnamed.PlayerUtils;

/**
 * Full-screen player that takes both remote-control keys and touch. Its key handling depends on
 * contentType: 0 means zapping through channels in the current group, and any other value means
 * seeking and play/pause within the item.
 */
@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {
    /**
     * Time in ms before the channel panel is hidden again after Enter opens it.
     */
    private static final long HIDE_DELAY          = 7000;
    /**
     * Step for DPAD left/right seeking, in ms (10 s).
     */
    private static final long SEEK_STEP_MS        = 10000;

    public int selectedIndex;
    public ChannelAdapter channelAdapter;
    public ListView channelList;
    public int categoryIndex;
    public PlaybackResetReceiver pipReceiver;
    public GestureDetector gestureDetector;
    public Category currentGroup;
    public int channelIndex;
    public View channelPanel;
    public int listIndex;
    public ChannelEntry currentChannel;
    public EditText searchBox;
    public View overlayPanel;
    public TextView titleText;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView durationText;
    public int channelNumber;
    public ImageView statusIcon;
    public ImageView actionIcon;
    public TextView infoText;
    public LinearLayout detailsLayout;
    public TextView nameText;
    public TextView programText;
    public TextView timeText;
    public AudioManager audioManager;
    public LinearLayout bottomLayout;
    public View bottomBar;
    public TextView statusText;
    public View loadingView;
    public LibVLC libVlc;
    public ChannelEntry lastChannel;
    public LinearLayout controlsLayout2;
    public FrameLayout playerFrame;
    public TextView clockText2;
    public final ArrayList groups = new ArrayList<>();
    public boolean autoplayPending = false;
    public Category pendingGroup = null;
    public final ArrayList visibleChannels = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerUiRunnable hideControlsTask = new PlayerUiRunnable(this, 9);
    public long lastPlayTime = 0L;
    public Boolean isSeeking = Boolean.FALSE;
    public long durationSeconds = 0L;
    public long durationMs = 0L;
    public int contentType = -1;
    public int activeMode = -1;
    public int lastMode = -1;
    public boolean resumePending = false;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer = null;
    public ArrayList candidateList = null;
    public final Handler autoHideHandler = new Handler(Looper.getMainLooper());
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Handler backHandler = new Handler(Looper.getMainLooper());
    public boolean dragging = false;
    public long fadeStart = 0L;
    public final Handler idleHandler = new Handler(Looper.getMainLooper());

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While isPlayerActive() is true, only navigation keys reach the default handling. Every
        // other key is consumed, so none of the cases below run.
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
                // Menu/Info toggles the channel controls. Closing them shows the playback controls
                // instead.
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    controlsLayout2.setVisibility(View.GONE);
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                updateChannelView();
                return true;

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

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else if (mediaPlayer != null) {
                    // Playing toggles to pause. State 4 resumes in place. Any other non-playing
                    // state restarts the channel from scratch through playChannel.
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
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback2();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP: {
                // The open controls list handles DPAD up itself, so returning false lets focus
                // move inside it.
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                // Only contentType 0 zaps between channels. Other content just brings up the
                // controls.
                if (contentType != 0) {
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                // A candidate list, when navigateCandidate accepts the step, takes priority over
                // plain index stepping.
                if (navigateCandidate(1)) {
                    return true;
                }
                selectedIndex = categoryIndex;
                // The global category is updated only for indices 2 and up that are inside groups.
                if (selectedIndex >= 2 && selectedIndex < groups.size()) {
                    AppState.currentCategory = (Category) groups.get(selectedIndex);
                }
                int next = channelIndex + 1;
                if (currentGroup != null && next < currentGroup.videos.size()) {
                    channelIndex = next;
                    playChannel(Boolean.FALSE);
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime();
                    return true;
                }
                // At the last channel of the group nothing plays, but the key is still consumed.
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
                // Stepping down stops at index 0. There is no wrap-around to the end of the group.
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
                // With a known duration, left/right seek by SEEK_STEP_MS. Otherwise they change
                // the volume, which is also what happens during live zapping.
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
                if (mediaPlayer != null && mediaPlayer.isPlaying() &&
                    mediaPlayer.isSeekable() && durationSeconds > 0L) {
                    isSeeking = Boolean.TRUE;
                    setControlsVisibility(0);
                    durationMs = getPlaybackTime() + 1000L;
                    int seekProgress = seekBar.getProgress() + 1;
                    seekBar.setProgress(seekProgress);
                    // The seek bar is treated as a percentage of the duration. For example, 5400 s
                    // at progress 37 gives 1998 s, shown as "33:18". Progress 70 gives 3780 s,
                    // which crosses the hour mark and is shown as "1:03:00".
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
                    // Clamped so that repeated rewind presses never move the bar below 0.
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
                // With the channel panel open, Enter goes to the list so it can pick the focused
                // row.
                if (channelPanel != null && channelPanel.getVisibility() == View.VISIBLE) {
                    return false;
                }
                if (controlsLayout2.getVisibility() == View.VISIBLE) {
                    return false;
                }
                // Play/pause is tried first. If neither branch applies, or the player throws, the
                // key falls through to the panel or controls handling below.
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
                if (contentType == 0) {
                    if (channelPanel != null && channelList != null) {
                        if (visibleChannels.isEmpty()) {
                            updateChannelView();
                        } else {
                            if (channelAdapter != null) {
                                channelAdapter.notifyDataSetChanged();
                            }
                            // Falls back to row 0 when channelIndex does not point into the
                            // visible list.
                            int targetIndex = channelIndex >= 0 && channelIndex < visibleChannels.size() ?
                                channelIndex : 0;
                            if (candidateList != null && currentChannel != null) {
                                // The current channel is located by object identity first, then by
                                // matching id. The id match covers an equal channel held as a
                                // different object. If neither finds it, the fallback row is kept.
                                int candidateIndex = visibleChannels.indexOf(currentChannel);
                                if (candidateIndex < 0) {
                                    for (int i = 0; i < visibleChannels.size(); i++) {
                                        if (((ChannelEntry) visibleChannels.get(i)).id == currentChannel.id) {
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
                            // Posted so the list positions itself after the panel has become
                            // visible and been laid out.
                            channelList.post(new PlayerTaskRunnable(this, targetIndex, 0));
                            // Removing the callback first leaves only one pending hide, restarting
                            // the 7 s countdown each time the panel opens.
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

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events from the view go through the same handling as activity key presses.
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
            // Converts the previewed percentage into ms. For example, 5400 s at progress 37 gives
            // 1998 s, which is 1998000 ms.
            long seekMs = ((int) (durationSeconds * seekProgress / 100L)) * 1000;

            if (mediaPlayer != null) {
                try {
                    // A failing seek is ignored so the controls are still shown afterwards.
                    mediaPlayer.setTime(seekMs);
                } catch (Exception ignored) {
                }
            }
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

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown, so a key consumed on the way down is also consumed on the way up.
        if (isPlayerActive()) {
            if (isNavigationKey(keyCode)) {
                return super.onKeyUp(keyCode, event);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Pending callbacks are dropped before the player is released, so none of them run against
        // released objects.
        controlsHandler.removeCallbacksAndMessages(null);
        backHandler.removeCallbacksAndMessages(null);
        idleHandler.removeCallbacksAndMessages(null);
        releaseVideoView();
        // Releasing is skipped when neither the player nor LibVLC exists, for example after onStop
        // has already released them.
        if (mediaPlayer != null || libVlc != null) {
            releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        dragging = false;
        // Picture-in-picture is attempted only when the pause comes less than 3 s after fadeStart.
        // A failure to enter it is swallowed so that super.onPause() is still reached.
        if (!isFinishing() && isPipSupported() && shouldShowControls() && !isInPipMode()
                && SystemClock.uptimeMillis() - fadeStart < 3000L) {
            try {
                enterPictureInPicture();
            } catch (Exception ignored) {
            }
        }
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPipMode, newConfig);
        if (isInPipMode) {
            // In picture-in-picture only the video remains. Every overlay, panel and the clock are
            // hidden.
            controlsLayout2.setVisibility(View.GONE);
            setControlsVisibility(View.GONE);
            playerFrame.setVisibility(View.GONE);
            hideOverlay();
            removeOverlayView();
            if (clockText2 != null) {
                clockText2.setVisibility(View.GONE);
            }
            // The receiver is registered at most once per picture-in-picture session.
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
            // The field is cleared even if unregistering throws, so the next picture-in-picture
            // entry registers a fresh receiver.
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
        // Runs after the window has applied the mode change.
        getWindow().getDecorView().post(new PlayerUiRunnable(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        dragging = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        initPlayer();
        // Playback restarts only when a channel and valid indices survived from before the stop.
        if (currentChannel != null && channelIndex >= 0 && contentType >= 0) {
            playChannel(Boolean.FALSE);
        }
    }

    @Override
    public final void onStop() {
        try {
            // The position is read before the video view and player are stopped and released
            // below, so the saved time reflects where playback was.
            lastPlayTime = getPlaybackTime();
        } catch (Exception ignored) {
            lastPlayTime = 0L;
        }
        autoHideHandler.removeCallbacksAndMessages(null);
        stopSeriesGridPreview();
        removeOverlayView();
        PlayerUtils.cleanup(this);
        releaseVideoView();
        stopPlayback2();
        super.onStop();
        try {
            AppState.prefsEditor.putInt("player_mode", contentType);
            AppState.prefsEditor.putInt("player_cat", categoryIndex);
            AppState.prefsEditor.putInt("player_subcat", channelNumber);
            AppState.prefsEditor.putInt("player_chn", channelIndex);
            AppState.prefsEditor.putLong("player_time", lastPlayTime);
            // The resume id is written only for a real channel (id > 0) with a known mode.
            // Otherwise any earlier id is removed, so a stale channel is not resumed.
            if (currentChannel != null && currentChannel.id > 0 && activeMode >= 0) {
                AppState.prefsEditor.putInt("player_resume_mode", activeMode);
                AppState.prefsEditor.putInt("player_resume_chn_id", currentChannel.id);
            } else {
                AppState.prefsEditor.remove("player_resume_chn_id");
            }
            // Saving failures are ignored so that releasePlayer() below always runs.
            AppState.prefsEditor.apply();
        } catch (Exception ignored) {
        }
        releasePlayer();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger hides the bottom bar, but every event, including the lift, still goes
        // to the gesture detector.
        if (event.getAction() == 1) {
            bottomBar.setVisibility(View.INVISIBLE);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app while a picture-in-picture-capable player is showing switches to
        // picture-in-picture rather than stopping.
        if (isPipSupported() && shouldShowControls() && !isInPipMode()) {
            enterPictureInPicture();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI flags are reapplied each time focus returns, because the system can change
        // them while another window has focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
