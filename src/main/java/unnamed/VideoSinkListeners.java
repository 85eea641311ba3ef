/*
 * Static entry points that mirror the video sink listener callbacks for errors, size changes,
 * dropped frames, the first rendered frame and readiness; every body is empty, so calls have no
 * effect.
 */
package unnamed;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.VideoSink;

public abstract class VideoSinkListeners {
  public static void onError(VideoSink.Listener listener, VideoSink.VideoSinkException e) {
  }

  public static void onVideoSizeChanged(VideoSink.Listener listener, VideoSize videoSize) {
  }

  public static void onFrameDropped(VideoSink.Listener listener) {
  }

  public static void onFirstFrameRendered(VideoSink.Listener listener) {
  }

  public static void onReady(VideoSink.Listener listener) {
  }

}
