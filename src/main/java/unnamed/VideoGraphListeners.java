/*
 * Static methods that take a VideoGraph.Listener with size, error, rate, frame or end arguments
 * and have empty bodies, so each call returns at once without touching the listener or its
 * arguments.
 */
package unnamed;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoGraph;

public abstract class VideoGraphListeners {
    public static void onSizeChanged(VideoGraph.Listener listener, int width, int height) {
    }

    public static void onError(VideoGraph.Listener listener, VideoFrameProcessingException exception) {
    }

    public static void onRateChanged(VideoGraph.Listener listener, float rate) {
    }

    public static void onFrameAvailable(VideoGraph.Listener listener, long timeUs, boolean flag) {
    }

    public static void onEnded(VideoGraph.Listener listener, long timeUs) {
    }
}
