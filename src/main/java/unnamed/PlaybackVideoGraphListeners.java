/*
 * Static callback helpers for a PlaybackVideoGraphWrapper.Listener. Every method has an empty
 * body, so calling any of them has no effect on the listener and reads none of the frame, size,
 * error or state arguments.
 */
package unnamed;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

public abstract class PlaybackVideoGraphListeners {

  public static void notifyFrameRendered(
      PlaybackVideoGraphWrapper.Listener listener, long presentationTimeUs) {}

  public static void notifyFirstFrameRendered(PlaybackVideoGraphWrapper.Listener listener) {}

  public static void notifyError(
      PlaybackVideoGraphWrapper.Listener listener, VideoFrameProcessingException error) {}

  public static void notifyVideoSizeChanged(
      PlaybackVideoGraphWrapper.Listener listener, VideoSize videoSize) {}

  public static void notifyVideoGraphEnded(PlaybackVideoGraphWrapper.Listener listener) {}

  public static void notifyVideoGraphReady(PlaybackVideoGraphWrapper.Listener listener) {}
}
