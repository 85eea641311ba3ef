/*
 * Turns VLC MediaPlayer events into changes on the PlayerActivity it is built with. onEvent
 * switches on the event type and directly changes the activity's fields, views and handlers, so
 * all shared state lives in the activity. Content type 0 is handled apart from the other types.
 * For type 0 the handler reconnects on end or error when fullscreen is not set, and clears its
 * cache and idle callbacks when playback starts. For the other types it tracks the play position
 * in hideDelay, counts buffering stalls to turn on a weak-network mode, restores a saved position,
 * and offers the next episode when playback ends. Position and length events keep the time labels
 * and the seek bar in step.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayDeque;
import java.util.Date;

import org.videolan.libvlc.MediaPlayer;

/**
 * Event callback dla VLC MediaPlayer — obsługuje zdarzenia odtwarzania:
 * opening, buffering (wskaźnik ładowania + automatyczny tryb słabej sieci),
 * playing (audio focus, przywrócenie pozycji, czas trwania), paused, stopped,
 * end reached (ponowne połączenie lub propozycja następnego odcinka),
 * encountered error, position changed, length changed, vout i zmiany ścieżek.
 */
public final class PlayerEventListener implements MediaPlayer.EventListener {
    /**
     * Every branch reads and writes this activity's fields; the listener holds no state of its
     * own.
     */
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) { this.activity = activity; }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        PlayerActivity onepassplayeractivity = activity;
        // Event types without a case are ignored.
        switch (event.type) {
            default:
                return;
            case MediaPlayer.Event.Opening: {
                // Clears the previous item's time labels, seek bar, seeking flag and duration
                // before new media loads, so stale values are not shown until Playing or
                // LengthChanged fills them in again.
                onepassplayeractivity.loadingBar.setVisibility(View.VISIBLE);
                onepassplayeractivity.currentTimeText.setText("00:00");
                onepassplayeractivity.durationText.setText("00:00");
                onepassplayeractivity.seekBar.setProgress(0);
                onepassplayeractivity.isSeeking = Boolean.FALSE;
                onepassplayeractivity.durationSeconds = 0L;
                onepassplayeractivity.menuIcon.setImageResource(R.drawable.player_pause);
                return;
            }
            case MediaPlayer.Event.Buffering: {
                // For content type 0, buffering changes nothing: no stall counting and no
                // loading-bar updates.
                if (onepassplayeractivity.contentType == 0) {
                    event.getBuffering();
                    return;
                }
                // VLC reports buffering as a percentage, where 100 means the buffer is full.
                float bufferingPercent = event.getBuffering();
                if (onepassplayeractivity.contentType != 0 &&
                    onepassplayeractivity.currentChannel != null) {

                    // A full buffer clears initialized, so the next drop below 100% can be counted
                    // as a new stall.
                    if (bufferingPercent >= 100.0f) {
                        onepassplayeractivity.initialized = false;
                    } else {
                        // A stall is not counted while controls are showing, or while lastKeyTime
                        // or lastPosition holds a non-negative value.
                        boolean controlsShowing = onepassplayeractivity.controlsVisible ||
                                                  onepassplayeractivity.lastKeyTime >= 0L ||
                                                  onepassplayeractivity.lastPosition >= 0L;

                        // hideDelay is the last play position in milliseconds, written by
                        // PositionChanged, so only stalls at least 5 s into playback count.
                        // Setting initialized below makes each buffering episode count once until
                        // the buffer reaches 100% again.
                        if (!onepassplayeractivity.initialized && !controlsShowing &&
                            onepassplayeractivity.hideDelay >= 5000L) {

                            onepassplayeractivity.initialized = true;
                            onepassplayeractivity.seekTarget = 0L;
                            long currentTime = SystemClock.elapsedRealtime();
                            // navigationHistory is used here as a deque of elapsedRealtime
                            // timestamps, one per counted stall.
                            ArrayDeque<Long> bufferingEvents = onepassplayeractivity.navigationHistory;
                            bufferingEvents.addLast(currentTime);

                            // zostaw tylko przestoje z ostatnich 3 minut
                            while (!bufferingEvents.isEmpty()) {
                                // Example: stalls at 0 ms and 200000 ms. The first is 200000 ms
                                // old, which exceeds 180000, so it is dropped. Only one stall
                                // remains and no switch happens.
                                long oldestEvent = bufferingEvents.peekFirst();
                                if (currentTime - oldestEvent > 180000L) {
                                    bufferingEvents.pollFirst();
                                } else break;
                            }

                            // co najmniej dwa przestoje w tym oknie włączają automatyczny tryb słabej sieci
                            if (bufferingEvents.size() >= 2 && !PlayerActivity.isWeakNetActive()) {
                                SharedPreferences prefs = AppState.prefs;
                                // The switch applies only when net_mode is "auto", which is also
                                // the value assumed when the key is missing; any other mode leaves
                                // the stall history in place.
                                if (prefs != null && "auto".equals(prefs.getString("net_mode", "auto"))) {
                                    prefs.edit().putBoolean("net_weak_auto", true).apply();
                                    // Clearing the history makes a later switch need two fresh
                                    // stalls. The reconnect that follows restarts the stream under
                                    // the new setting.
                                    bufferingEvents.clear();
                                    Toast.makeText(onepassplayeractivity,
                                        onepassplayeractivity.getString(R.string.weaknet_enabled),
                                        Toast.LENGTH_LONG).show();
                                    onepassplayeractivity.scheduleReconnect(300L);
                                }
                            }
                        }
                    }
                }
                // While buffering, the loading bar appears unless controlsHidden is set. Once the
                // buffer is full, the pending hideControlsTask2 is cancelled if controlsVisible
                // was set, and the bar is hidden.
                if (bufferingPercent < 100.0f) {
                    if (!onepassplayeractivity.controlsHidden) {
                        onepassplayeractivity.loadingBar.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else {
                    onepassplayeractivity.controlsHidden = false;
                    if (onepassplayeractivity.controlsVisible) {
                        onepassplayeractivity.controlsVisible = false;
                        onepassplayeractivity.delayHandler.removeCallbacks(onepassplayeractivity.hideControlsTask2);
                    }
                    onepassplayeractivity.loadingBar.setVisibility(View.GONE);
                    return;
                }
            }
            case MediaPlayer.Event.Playing: {
                AudioManager audioManager = onepassplayeractivity.audioManager;
                if (audioManager != null) {
                    try {
                        // On API 26 and later, focus is requested with an AudioFocusRequest that
                        // is built once and cached on the activity. Older versions use the legacy
                        // call with 3 (AudioManager.STREAM_MUSIC) and 1 (AUDIOFOCUS_GAIN).
                        int sdkVersion = Build.VERSION.SDK_INT;
                        AudioFocusCallback audioFocusListener = onepassplayeractivity.audioFocusListener;
                        if (sdkVersion >= 26) {
                            Object audioFocusRequest = onepassplayeractivity.audioFocusRequest;
                            if (audioFocusRequest == null) {
                                MediaApiHelper.noOpCompat();
                                audioFocusRequest = MediaApiHelper.newAudioFocusRequestBuilder()
                                    .setAudioAttributes(new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_MEDIA)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                        .build())
                                    .setOnAudioFocusChangeListener(audioFocusListener)
                                    .build();
                                onepassplayeractivity.audioFocusRequest = audioFocusRequest;
                            }
                            AudioManager audioManager2 = onepassplayeractivity.audioManager;
                            MediaApiHelper.requestAudioFocus(audioManager2, (AudioFocusRequest) onepassplayeractivity.audioFocusRequest);
                        } else {
                            audioManager.requestAudioFocus(audioFocusListener, 3, 1);
                        }
                    } catch (Exception ignored) {}
                }
                onepassplayeractivity.applyVideoScale();
                onepassplayeractivity.updatePictureInPictureParams();

                // For type 0, the last channel's id is removed from channelCache. seekStartTime
                // and lastTickTime are set only while still 0, so they keep the time of the first
                // Playing event. All pending idleHandler callbacks are dropped.
                if (onepassplayeractivity.contentType == 0) {
                    long currentTimeMs = SystemClock.elapsedRealtime();
                    ChannelItem channelItem = onepassplayeractivity.lastChannel;
                    if (channelItem != null) {
                        onepassplayeractivity.channelCache.remove(Integer.valueOf(channelItem.id));
                    }
                    if (onepassplayeractivity.seekStartTime == 0L) {
                        onepassplayeractivity.seekStartTime = currentTimeMs;
                    }
                    if (onepassplayeractivity.lastTickTime == 0L) {
                        onepassplayeractivity.lastTickTime = currentTimeMs;
                    }
                    onepassplayeractivity.idleHandler.removeCallbacksAndMessages(null);
                    onepassplayeractivity.updateTrackInfo();
                } else {
                    // For other types, the watchdog is rescheduled: any pending run is removed,
                    // the retry counters go back to -1, lastRetry records now, and the watchdog
                    // runs again 2 s later.
                    PlaybackWatchdog watchdogTask = onepassplayeractivity.errorTask;
                    onepassplayeractivity.hideHandler.removeCallbacks(watchdogTask);
                    onepassplayeractivity.retryDelay = -1L;
                    onepassplayeractivity.retryCount = -1;
                    onepassplayeractivity.lastRetry = SystemClock.elapsedRealtime();
                    if (onepassplayeractivity.contentType != 0) {
                        onepassplayeractivity.hideHandler.postDelayed(watchdogTask, 2000L);
                    }
                }

                // przywróć zapamiętaną pozycję, jeśli dotyczy bieżącego kanału
                long lastPlayTime = onepassplayeractivity.lastPlayTime;
                // The saved position is restored only when lastChannelId matches the id of the
                // channel now playing; a position saved for another channel is discarded.
                if (lastPlayTime > 0L && onepassplayeractivity.contentType != 0) {
                    ChannelItem currentChannel = onepassplayeractivity.currentChannel;
                    boolean isSameChannel = currentChannel != null &&
                                           onepassplayeractivity.lastChannelId == currentChannel.id;
                    MediaPlayer mediaPlayer = onepassplayeractivity.mediaPlayer;
                    if (isSameChannel && mediaPlayer != null) {
                        try {
                            mediaPlayer.setTime(lastPlayTime);
                        } catch (Exception ignored) {}
                    }
                }

                // Both values are cleared whether or not a restore happened, so a saved position
                // is applied to one Playing event at most.
                onepassplayeractivity.lastPlayTime = 0L;
                onepassplayeractivity.lastChannelId = -1;
                onepassplayeractivity.loadingBar.setVisibility(View.GONE);

                // The same pattern as in Buffering: clear controlsVisible and cancel the pending
                // hideControlsTask2.
                if (onepassplayeractivity.controlsVisible) {
                    onepassplayeractivity.controlsVisible = false;
                    onepassplayeractivity.delayHandler.removeCallbacks(onepassplayeractivity.hideControlsTask2);
                }

                View overlayView = onepassplayeractivity.overlayView;
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }

                onepassplayeractivity.menuIcon.setImageResource(R.drawable.player_pause);
                onepassplayeractivity.seekBar.setEnabled(true);

                // getLength is in milliseconds, so 5400000 ms gives durationSeconds 5400.
                long durationMs = onepassplayeractivity.mediaPlayer.getLength();
                onepassplayeractivity.durationSeconds = durationMs / 1000L;
                onepassplayeractivity.saveCount = 0;
                onepassplayeractivity.onPlaybackStarted();

                // For contentType 0 an PeriodicTask is posted 2700000 ms (45 min) after each
                // Playing event.
                if (onepassplayeractivity.contentType == 0) {
                    onepassplayeractivity.pendingTask = new PeriodicTask(onepassplayeractivity, 0);
                    Handler hideUpdateHandler = onepassplayeractivity.hideUpdateHandler;
                    PeriodicTask autoHideTask = onepassplayeractivity.pendingTask;
                    hideUpdateHandler.postDelayed(autoHideTask, 2700000L);
                }

                // Durations of an hour or more get an hours field. For example, 5400 s shows as
                // "1:30:00" and 754 s as "12:34".
                long durationSeconds2 = onepassplayeractivity.durationSeconds;
                if (durationSeconds2 >= 3600L) {
                    String durationText = String.format("%d:%02d:%02d",
                        durationSeconds2 / 3600L,
                        (onepassplayeractivity.durationSeconds % 3600L) / 60L,
                        onepassplayeractivity.durationSeconds % 60L);
                    onepassplayeractivity.durationText.setText(durationText);
                } else {
                    String durationText = String.format("%02d:%02d",
                        durationSeconds2 / 60L,
                        onepassplayeractivity.durationSeconds % 60L);
                    onepassplayeractivity.durationText.setText(durationText);
                }

                onepassplayeractivity.lastPlayTime = 0L;
                // A non-negative lastBuffer is a seek that was waiting for playback to start. It
                // is reset to -1 before seekTo, so it runs once.
                long seekTime = onepassplayeractivity.lastBuffer;
                if (seekTime >= 0L) {
                    onepassplayeractivity.lastBuffer = -1L;
                    onepassplayeractivity.seekTo(seekTime);
                    return;
                }
                return;
            }
            case MediaPlayer.Event.Paused: {
                // The picture-in-picture parameters are refreshed on every pause as well as on
                // play and stop.
                onepassplayeractivity.updatePictureInPictureParams();
                onepassplayeractivity.menuIcon.setImageResource(R.drawable.player_play);
                return;
            }
            case MediaPlayer.Event.Stopped: {
                onepassplayeractivity.loadingBar.setVisibility(View.GONE);

                // Controls are shown with 0, the value of View.VISIBLE, only if the second
                // controls layout is not already visible and no preview is attached.
                if (onepassplayeractivity.controlsLayout2.getVisibility() != View.VISIBLE &&
                    !onepassplayeractivity.isPreviewAttached()) {
                    onepassplayeractivity.setControlsVisibility(0);
                }

                onepassplayeractivity.menuIcon.setImageResource(R.drawable.player_play);
                onepassplayeractivity.seekBar.setEnabled(false);
                onepassplayeractivity.updatePictureInPictureParams();
                return;
            }
            case MediaPlayer.Event.EndReached: {
                onepassplayeractivity.menuIcon.setImageResource(R.drawable.player_play);
                // When fullscreen is set, an end of media changes nothing but the icon.
                if (!onepassplayeractivity.fullscreen) {
                    if (onepassplayeractivity.contentType == 0) {
                        // For content type 0, every end of stream leads to a reconnect 3 s later.
                        onepassplayeractivity.scheduleReconnect(3000L);
                        return;
                    }
                    if (onepassplayeractivity.contentType != 0 &&
                        onepassplayeractivity.currentChannel != null) {

                        // If the player no longer reports a length, the duration captured earlier
                        // is used, converted back to milliseconds.
                        long mediaLength = 0L;
                        try {
                            mediaLength = onepassplayeractivity.mediaPlayer.getLength();
                        } catch (Exception ignored) {}
                        if (mediaLength <= 0L && onepassplayeractivity.durationSeconds > 0L) {
                            mediaLength = onepassplayeractivity.durationSeconds * 1000L;
                        }

                        // koniec dalej niż minutę przed końcem materiału traktuj jak zerwanie strumienia
                        if (mediaLength > 0L &&
                            onepassplayeractivity.hideDelay > 0L &&
                            onepassplayeractivity.hideDelay < mediaLength - 60000L) {
                            onepassplayeractivity.scheduleReconnect(1000L);
                            return;
                        }

                        // From here on the end is genuine: a restore is flagged and the history
                        // entry is saved before looking for a next episode.
                        onepassplayeractivity.pendingRestore = true;
                        onepassplayeractivity.saveHistoryEntry();

                        // pozycja następnego odcinka: {sezon, odcinek} albo {-1, odcinek}
                        int[] nextChannelPos = null;
                        // A next episode is looked for only for content type 2, with a current
                        // entry and a valid index. Inside a season, the next video in the same
                        // season comes first. After the last video of a season, the first video of
                        // the next season is used, but only if that season has videos. Without
                        // seasons, the next video in the entry's flat list is used.
                        if (onepassplayeractivity.contentType == 2
                                && onepassplayeractivity.currentEntry != null
                                && onepassplayeractivity.channelIndex >= 0) {
                            if (onepassplayeractivity.pendingGroup != null) {
                                if (onepassplayeractivity.channelIndex + 1 < onepassplayeractivity.pendingGroup.videos.size()) {
                                    nextChannelPos = new int[]{onepassplayeractivity.channelSubPosition, onepassplayeractivity.channelIndex + 1};
                                } else {
                                    // Example: season index 1 with 10 videos, playing index 9,
                                    // gives {2, 0} when season 2 exists and is not empty;
                                    // otherwise no next episode is offered.
                                    int subPosition = onepassplayeractivity.channelSubPosition;
                                    int nextSubIndex = subPosition + 1;
                                    if (subPosition >= 0 && nextSubIndex < onepassplayeractivity.currentEntry.subcategories.size()
                                            && !onepassplayeractivity.currentEntry.subcategories.get(nextSubIndex).videos.isEmpty()) {
                                        nextChannelPos = new int[]{nextSubIndex, 0};
                                    }
                                }
                            } else if (onepassplayeractivity.channelIndex + 1 < onepassplayeractivity.currentEntry.videos.size()) {
                                nextChannelPos = new int[]{-1, onepassplayeractivity.channelIndex + 1};
                            }
                        }

                        ChannelItem nextChannel = onepassplayeractivity.findChannel(nextChannelPos);
                        // The next-episode card is built only when findChannel resolves a channel;
                        // otherwise nothing more happens after the history save.
                        if (nextChannel != null) {
                            // Any earlier overlay is removed first. pendingSelection keeps the
                            // chosen position for the card's buttons to act on.
                            onepassplayeractivity.removeOverlayView();
                            onepassplayeractivity.pendingSelection = nextChannelPos;
                            // Every size below is in dp multiplied by the screen density. For
                            // example, at density 2.0 the 16 dp padding becomes 32 px.
                            float density = onepassplayeractivity.getResources().getDisplayMetrics().density;

                            // Controls are hidden with 8, the value of View.GONE, and the loading
                            // bar is removed, so only the card stays on screen.
                            onepassplayeractivity.setControlsVisibility(8);
                            if (onepassplayeractivity.loadingBar != null) {
                                onepassplayeractivity.loadingBar.setVisibility(View.GONE);
                            }

                            LinearLayout nextEpLayout = new LinearLayout(onepassplayeractivity);
                            nextEpLayout.setOrientation(LinearLayout.HORIZONTAL);
                            int padding = (int) (16.0f * density);
                            nextEpLayout.setPadding(padding, padding, padding, padding);

                            GradientDrawable background = new GradientDrawable();
                            background.setColor(0xF01A1A1E);
                            background.setCornerRadius(18.0f * density);
                            background.setStroke((int) (1.0f * density), 0x33FFFFFF);
                            nextEpLayout.setBackground(background);
                            nextEpLayout.setElevation(12.0f * density);

                            ImageView logoImageView = new ImageView(onepassplayeractivity);
                            logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                                (int) (74.0f * density), (int) (110.0f * density));
                            logoParams.setMarginEnd(padding);
                            nextEpLayout.addView(logoImageView, logoParams);

                            // The poster comes from the server's category logo path. The
                            // placeholder covers both loading and failure, and any exception is
                            // ignored, so the card still appears without an image.
                            try {
                                Glide.with(onepassplayeractivity)
                                    .load(AppState.serverUrl + "/logo/cat/" + onepassplayeractivity.currentEntry.categoryId)
                                    .placeholder(R.drawable.poster_placeholder)
                                    .error(R.drawable.poster_placeholder)
                                    .centerCrop()
                                    .into(logoImageView);
                            } catch (Exception ignored) {}

                            LinearLayout textLayout = new LinearLayout(onepassplayeractivity);
                            textLayout.setOrientation(LinearLayout.VERTICAL);
                            nextEpLayout.addView(textLayout, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                            TextView nextLabel = new TextView(onepassplayeractivity);
                            nextLabel.setText("⏭  " + onepassplayeractivity.getString(R.string.next_ep_label));
                            nextLabel.setTextColor(0xFF7FB3FF);
                            nextLabel.setTextSize(14.0f);
                            textLayout.addView(nextLabel);

                            TextView titleText = new TextView(onepassplayeractivity);
                            titleText.setText(nextChannel.name != null ? nextChannel.name : "");
                            titleText.setTextColor(0xFFFFFFFF);
                            titleText.setTextSize(20.0f);
                            titleText.setTypeface(Typeface.DEFAULT_BOLD);
                            titleText.setMaxLines(1);
                            titleText.setEllipsize(TextUtils.TruncateAt.END);
                            titleText.setMaxWidth((int) (360.0f * density));
                            titleText.setPadding(0, (int) (2.0f * density), 0, (int) (8.0f * density));
                            textLayout.addView(titleText);

                            // A horizontal progress bar with a maximum of 50 matches the starting
                            // value of 50 stored in bufferPercent below. Both are set before the
                            // ticker's first run.
                            onepassplayeractivity.loadingSpinner = new ProgressBar(onepassplayeractivity,
                                null, android.R.attr.progressBarStyleHorizontal);
                            onepassplayeractivity.loadingSpinner.setMax(50);
                            onepassplayeractivity.loadingSpinner.setProgress(0);
                            onepassplayeractivity.loadingSpinner.setProgressTintList(
                                ColorStateList.valueOf(0xFF2979FF));
                            textLayout.addView(onepassplayeractivity.loadingSpinner,
                                new LinearLayout.LayoutParams((int) (340.0f * density),
                                                             (int) (4.0f * density)));

                            LinearLayout buttonLayout = new LinearLayout(onepassplayeractivity);
                            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                            int buttonPadding = (int) (10.0f * density);
                            buttonLayout.setPadding(0, buttonPadding, 0, 0);
                            textLayout.addView(buttonLayout);

                            // Two buttons are created through createButton with DelayedTask codes
                            // 16 and 17. The second is labelled as cancel; the first is the one
                            // that takes focus.
                            onepassplayeractivity.countText = onepassplayeractivity.createButton(density, true,
                                new DelayedTask(onepassplayeractivity, 16));
                            onepassplayeractivity.focusRightView = onepassplayeractivity.createButton(density, false,
                                new DelayedTask(onepassplayeractivity, 17));
                            onepassplayeractivity.focusRightView.setText(onepassplayeractivity.getString(R.string.next_ep_cancel));

                            buttonLayout.addView(onepassplayeractivity.countText);
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                            buttonParams.setMarginStart(buttonPadding);
                            buttonLayout.addView(onepassplayeractivity.focusRightView, buttonParams);

                            // The card is added to the activity's root content view and anchored
                            // to the bottom-end corner with a 32 dp margin. It is also kept in
                            // controlsBar.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
                            int margin = (int) (32.0f * density);
                            layoutParams.setMargins(0, 0, margin, margin);

                            ViewGroup contentView = (ViewGroup) onepassplayeractivity.findViewById(android.R.id.content);
                            contentView.addView(nextEpLayout, layoutParams);

                            onepassplayeractivity.controlsBar = nextEpLayout;
                            onepassplayeractivity.bufferPercent = 50;

                            // The label is filled in and the first button takes focus before the
                            // ticker starts, so the card is complete when the countdown begins.
                            onepassplayeractivity.updateNextEpisodeLabel();
                            onepassplayeractivity.countText.requestFocus();
                            // The countdown ticker first runs 100 ms after the card appears.
                            onepassplayeractivity.controlsHandler2.postDelayed(onepassplayeractivity.progressTicker, 100L);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case MediaPlayer.Event.EncounteredError: {
                onepassplayeractivity.menuIcon.setImageResource(R.drawable.player_play);
                // When fullscreen is set, errors change nothing but the icon. Otherwise a
                // reconnect follows after 4 s for content type 0, or after 450 ms for any other
                // type.
                if (!onepassplayeractivity.fullscreen) {
                    if (onepassplayeractivity.contentType == 0) {
                        onepassplayeractivity.scheduleReconnect(4000L);
                        return;
                    }
                    onepassplayeractivity.scheduleReconnect(450L);
                    return;
                }
                return;
            }
            case MediaPlayer.Event.Vout: {
                // A new video output can change the frame size, so the scale is applied again.
                onepassplayeractivity.applyVideoScale();
                return;
            }
            case MediaPlayer.Event.ESAdded:
            case MediaPlayer.Event.ESDeleted: {
                // A track being added or removed updates the track info and reapplies the scale.
                onepassplayeractivity.updateTrackInfo();
                onepassplayeractivity.applyVideoScale();
                return;
            }
            case MediaPlayer.Event.PositionChanged: {
                // For types other than 0, the latest positive position in milliseconds goes into
                // hideDelay, which Buffering and EndReached read.
                if (onepassplayeractivity.contentType != 0) {
                    try {
                        long currentTime = onepassplayeractivity.mediaPlayer.getTime();
                        if (currentTime > 0L) {
                            onepassplayeractivity.hideDelay = currentTime;
                            // A non-negative lastPosition is a target the player is expected to
                            // reach. Once the position is within 20 s of it, the target is cleared
                            // and hideControlsTask2 is cancelled. Example: target 600000 and time
                            // 612000 differ by 12000, so the target is cleared.
                            long lastPlayTime = onepassplayeractivity.lastPosition;
                            if (lastPlayTime >= 0L && Math.abs(currentTime - lastPlayTime) <= 20000L) {
                                onepassplayeractivity.lastPosition = -1L;
                                if (onepassplayeractivity.controlsVisible) {
                                    onepassplayeractivity.controlsVisible = false;
                                    onepassplayeractivity.delayHandler.removeCallbacks(onepassplayeractivity.hideControlsTask2);
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }

                // Fills in the duration if Playing and LengthChanged have not produced one yet,
                // using the same formatting as those cases.
                if (onepassplayeractivity.durationSeconds <= 0L) {
                    try {
                        long length = onepassplayeractivity.mediaPlayer.getLength();
                        if (length > 0L) {
                            onepassplayeractivity.durationSeconds = length / 1000L;
                            if (onepassplayeractivity.durationSeconds >= 3600L) {
                                String durationText = String.format("%d:%02d:%02d",
                                    onepassplayeractivity.durationSeconds / 3600L,
                                    (onepassplayeractivity.durationSeconds % 3600L) / 60L,
                                    onepassplayeractivity.durationSeconds % 60L);
                                onepassplayeractivity.durationText.setText(durationText);
                            } else {
                                String durationText = String.format("%02d:%02d",
                                    onepassplayeractivity.durationSeconds / 60L,
                                    onepassplayeractivity.durationSeconds % 60L);
                                onepassplayeractivity.durationText.setText(durationText);
                            }
                        }
                    } catch (Exception ignored) {}
                }

                // Runs only while the controls layout is visible: the clock label is refreshed,
                // and the auto-hide and time updates below need the player to be playing.
                if (onepassplayeractivity.controlsLayout.getVisibility() == View.VISIBLE) {
                    onepassplayeractivity.infoLabel.setText(onepassplayeractivity.timeFormat.format(new Date(System.currentTimeMillis())));
                    MediaPlayer mediaPlayer = onepassplayeractivity.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // ukryj kontrolki po 8 s odtwarzania
                        if (onepassplayeractivity.durationMs < onepassplayeractivity.mediaPlayer.getTime()) {
                            // durationMs serves here as the play time at which the controls were
                            // shown, and 0 means not yet captured. The first tick captures it; a
                            // later tick hides the controls once playback is 8 s past it. Example:
                            // captured at 30000 ms, hidden at 38500 ms. The return skips the
                            // time-label update for that tick.
                            if (onepassplayeractivity.durationMs == 0L) {
                                onepassplayeractivity.durationMs = onepassplayeractivity.mediaPlayer.getTime();
                            } else if (onepassplayeractivity.durationMs + 8000L < onepassplayeractivity.mediaPlayer.getTime()) {
                                onepassplayeractivity.setControlsVisibility(8);
                                return;
                            }
                        }

                        // Labels and the seek bar are left alone while isSeeking is set, so the
                        // user's drag is not overwritten.
                        if (!onepassplayeractivity.isSeeking) {
                            long currentSeconds = onepassplayeractivity.mediaPlayer.getTime() / 1000L;
                            if (currentSeconds >= 3600L) {
                                String timeText = String.format("%d:%02d:%02d",
                                    currentSeconds / 3600L,
                                    (currentSeconds % 3600L) / 60L,
                                    currentSeconds % 60L);
                                onepassplayeractivity.currentTimeText.setText(timeText);
                            } else {
                                String timeText = String.format("%02d:%02d",
                                    currentSeconds / 60L,
                                    currentSeconds % 60L);
                                onepassplayeractivity.currentTimeText.setText(timeText);
                            }
                            long durationSeconds = onepassplayeractivity.durationSeconds;
                            if (durationSeconds > 0L) {
                                // Progress is a percentage of the duration. For example, 754 s
                                // played of 1508 s gives 50. Nothing is set while the duration is
                                // unknown, which also avoids dividing by zero.
                                int progress = (int) ((100L * currentSeconds) / durationSeconds);
                                onepassplayeractivity.seekBar.setProgress(progress);
                            }
                        }
                    }
                }
                return;
            }
            case MediaPlayer.Event.LengthChanged: {
                try {
                    // A length of zero or less keeps the previous duration and labels. Exceptions
                    // are swallowed, and this last case falls through to the end of the method.
                    long length = onepassplayeractivity.mediaPlayer.getLength();
                    if (length > 0L) {
                        onepassplayeractivity.durationSeconds = length / 1000L;
                        if (onepassplayeractivity.durationSeconds >= 3600L) {
                            String durationText = String.format("%d:%02d:%02d",
                                onepassplayeractivity.durationSeconds / 3600L,
                                (onepassplayeractivity.durationSeconds % 3600L) / 60L,
                                onepassplayeractivity.durationSeconds % 60L);
                            onepassplayeractivity.durationText.setText(durationText);
                            return;
                        } else {
                            String durationText = String.format("%02d:%02d",
                                onepassplayeractivity.durationSeconds / 60L,
                                onepassplayeractivity.durationSeconds % 60L);
                            onepassplayeractivity.durationText.setText(durationText);
                            return;
                        }
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
