/*
 * Static methods that take a VideoRendererEventListener and the arguments of a renderer event, but
 * have empty bodies. Calling any of them does nothing, never touches the listener, and returns
 * nothing.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

// No-op default implementations of the video renderer callbacks.
public abstract class VideoRendererEventHelper {
    /**
     * The listener and the name are ignored, so null arguments cause no error here.
     */
    public static void notifyDecoderName(VideoRendererEventListener listener, String name) {}
    public static void notifyDecoderEnabled(VideoRendererEventListener listener, DecoderCounters counters) {}
    public static void notifyDecoderDisabled(VideoRendererEventListener listener, DecoderCounters counters) {}
    public static void notifyDecoderInitialized(VideoRendererEventListener listener, String name, long now, long elapsed) {}
    public static void notifyInputFormatChanged(VideoRendererEventListener listener, Format format, DecoderReuseEvaluation evaluation) {}
    public static void notifyVideoSizeChanged(VideoRendererEventListener listener, VideoSize size) {}
    /**
     * This method takes (elapsed, count) while notifyDroppedFrames takes (count, now); the two
     * orders differ, and callers must match each one.
     */
    public static void notifyFramesDroppedAt(VideoRendererEventListener listener, long elapsed, int count) {}
    /**
     * The surface is typed as Object and never inspected.
     */
    public static void notifyRenderedFirstFrame(VideoRendererEventListener listener, Object surface, long now) {}
    public static void notifyCodecParameters(VideoRendererEventListener listener, CodecParameters params) {}
    /**
     * The error is ignored, not rethrown or logged.
     */
    public static void notifyVideoError(VideoRendererEventListener listener, Exception error) {}
    public static void notifyDroppedFrames(VideoRendererEventListener listener, int dropped, long now) {}
}
