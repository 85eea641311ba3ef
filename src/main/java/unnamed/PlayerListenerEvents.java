/*
 * Static methods that mirror the Player.Listener callbacks. Each takes the listener first,
 * followed by that event's arguments, and each has an empty body, so nothing is read, forwarded or
 * changed, and calling one never notifies the listener passed in. They cover changes to audio,
 * device, commands, cues, loading, play-when-ready, playback state and parameters, errors,
 * position, repeat and shuffle modes, seek increments, timeline, tracks, metadata, video size and
 * volume. A caller that relies on one of these to reach a listener gets no delivery.
 */
package unnamed;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

public abstract class PlayerListenerEvents {
    public static void onAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    public static void onAudioSessionIdChanged(Player.Listener listener, int i) {
    }

    public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands commands) {
    }

    public static void onCueGroupChanged(Player.Listener listener, CueGroup cueGroup) {
    }

    public static void onCues(Player.Listener listener, List list) {
    }

    public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    public static void onDeviceVolumeChanged(Player.Listener listener, int i) {
    }

    /**
     * Receives the Player and the Events set that groups the changes of one update, and ignores
     * both, so grouped changes are not split out here either.
     */
    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void onIsLoadingChangedState(Player.Listener listener, boolean z) {
    }

    public static void onIsPlayingChanged(Player.Listener listener, boolean z) {
    }

    public static void onLoadingChanged(Player.Listener listener, boolean z) {
    }

    public static void onMaxSeekToPreviousPositionChanged(Player.Listener listener, long j) {
    }

    public static void onMediaItemTransition(Player.Listener listener, MediaItem mediaItem, int i) {
    }

    public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void onMetadata(Player.Listener listener, Metadata metadata) {
    }

    public static void onPlayWhenReadyChanged(Player.Listener listener, int i, boolean z) {
    }

    /**
     * Takes the boolean before the reason int, the reverse of onPlayWhenReadyChanged, so arguments
     * must follow each method's own order even though neither reads them.
     */
    public static void onPlayWhenReadyChangedWithReason(Player.Listener listener, boolean value, int reason) {
    }

    public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void onPlaybackStateChanged(Player.Listener listener, int i) {
    }

    public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int i) {
    }

    /**
     * Neither error method inspects its PlaybackException, so a null error passes through without
     * effect.
     */
    public static void onPlayerError(Player.Listener listener, PlaybackException error) {
    }

    public static void onPlayerErrorChanged(Player.Listener listener, PlaybackException playbackException) {
    }

    public static void onPlayerStateChangedWithReason(Player.Listener listener, boolean playerState, int reason) {
    }

    public static void onPlaylistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    /**
     * Takes the position as an int, unlike the long parameters of the seek-increment methods, so
     * callers holding a long must narrow it before the call.
     */
    public static void onPositionDiscontinuity(Player.Listener listener, int reason, int playbackPositionMs) {
    }

    /**
     * Both PositionInfo snapshots and the reason are ignored, so comparing old and new positions
     * happens nowhere in this method.
     */
    public static void onPositionDiscontinuityDetailed(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    public static void onRenderedFirstFrame(Player.Listener listener) {
    }

    public static void onRepeatModeChanged(Player.Listener listener, int repeatMode) {
    }

    public static void onSeekBackIncrementChanged(Player.Listener listener, long seekBackIncrement) {
    }

    public static void onSeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrement) {
    }

    public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
    }

    public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    public static void onTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {
    }

    public static void onTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters parameters) {
    }

    public static void onTracksChanged(Player.Listener listener, Tracks tracks) {
    }

    public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }

    public static void onVolumeChanged(Player.Listener listener, float volume) {
    }
}
