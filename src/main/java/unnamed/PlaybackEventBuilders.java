/*
 * Static helpers that create and fill the platform media metrics builders for track changes,
 * playback state, playback metrics, playback errors and network events. Each factory method
 * returns a new builder on every call, and each setter writes one field on the builder passed in.
 * A caller therefore creates a builder and applies the setters it needs; none of these methods
 * calls build.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/** Static wrappers around the android.media.metrics event builders. */
public abstract class PlaybackEventBuilders {

  /**
   * type is given unchanged to the TrackChangeEvent.Builder constructor, where it selects which
   * kind of track the event describes.
   */
  public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
    return new TrackChangeEvent.Builder(type);
  }

  public static void setTrackStateOff(TrackChangeEvent.Builder eventBuilder) {
    // Counterpart of PlatformApiHelpers.setTrackStateOn; this one marks the track as off.
    eventBuilder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
  }

  public static void setTrackLanguage(TrackChangeEvent.Builder eventBuilder, String language) {
    eventBuilder.setLanguage(language);
  }

  public static void setTrackLanguageRegion(TrackChangeEvent.Builder eventBuilder, String languageRegion) {
    eventBuilder.setLanguageRegion(languageRegion);
  }

  public static void setTrackAudioSampleRate(TrackChangeEvent.Builder eventBuilder, int sampleRate) {
    eventBuilder.setAudioSampleRate(sampleRate);
  }

  public static void setTrackVideoFrameRate(TrackChangeEvent.Builder eventBuilder, float frameRate) {
    eventBuilder.setVideoFrameRate(frameRate);
  }

  public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
    return new PlaybackStateEvent.Builder();
  }

  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder eventBuilder) {
    // Returns the builder that setPlayerVersion hands back, so the call can be chained. The
    // version is a fixed literal and is not read from the running player.
    return eventBuilder.setPlayerVersion("1.11.0");
  }

  /**
   * The stream source value is passed through exactly as given; no range check is done here.
   */
  public static void setStreamSourceType(PlaybackMetrics.Builder eventBuilder, int streamSourceType) {
    eventBuilder.setStreamSource(streamSourceType);
  }

  public static void setVideoFramesPlayedCount(PlaybackMetrics.Builder eventBuilder, int videoFramesPlayed) {
    eventBuilder.setVideoFramesPlayed(videoFramesPlayed);
  }

  public static void setVideoFramesDroppedCount(PlaybackMetrics.Builder eventBuilder, int videoFramesDropped) {
    eventBuilder.setVideoFramesDropped(videoFramesDropped);
  }

  public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long networkBytesRead) {
    builder.setNetworkBytesRead(networkBytesRead);
  }

  public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int audioUnderrunCount) {
    builder.setAudioUnderrunCount(audioUnderrunCount);
  }

  public static void setNetworkTransferDurationMillis(
      PlaybackMetrics.Builder builder, long networkTransferDurationMillis) {
    builder.setNetworkTransferDurationMillis(networkTransferDurationMillis);
  }

  public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
    return new PlaybackErrorEvent.Builder();
  }

  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }
}
