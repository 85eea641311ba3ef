/*
 * Every method takes a listener plus callback arguments and has an empty body. A call never
 * reaches the listener and does nothing even when the listener is null. The arguments, such as the
 * output size, frame time or input format and list, are discarded.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;

import java.util.List;

// No-op handlers for VideoFrameProcessor.Listener callbacks
public abstract class ListenerNotifier {
    public static void onOutputSizeChanged(VideoFrameProcessor.Listener listener, int width, int height) {
    }

    public static void onOutputFrameRateChanged(VideoFrameProcessor.Listener listener, float f) {
    }

    public static void onError(VideoFrameProcessor.Listener listener, VideoFrameProcessingException videoFrameProcessingException) {
    }

    public static void onOutputFrameAvailableForRendering(VideoFrameProcessor.Listener listener, long time, boolean flag) {
    }

    public static void onInputStreamRegistered(VideoFrameProcessor.Listener listener, int i, Format format, List list) {
    }

    public static void onEnded(VideoFrameProcessor.Listener listener) {
    }
}
