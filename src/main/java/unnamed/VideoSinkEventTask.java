/*
 * Wraps one VideoSink.Listener callback as a Runnable so it can be posted to an executor or
 * handler. kind chooses the callback: 0 frame dropped, 1 first frame rendered, any other value
 * frame available for rendering.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class VideoSinkEventTask implements Runnable {
    public final int kind;
    public final VideoSink.Listener listener;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.listener.onFrameDropped();
                return;
            case 1:
                this.listener.onFirstFrameRendered();
                return;
            default:
                this.listener.onFrameAvailableForRendering();
                return;
        }
    }

    public VideoSinkEventTask(VideoSink.Listener listener, int i) {
        this.kind = i;
        this.listener = listener;
    }
}
