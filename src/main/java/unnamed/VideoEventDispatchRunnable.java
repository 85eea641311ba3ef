/*
 * Wraps a video renderer event in a runnable. run passes the stored dispatcher and decoder
 * counters to one of two static routines on the dispatcher class, chosen by eventType: 0 selects
 * the first routine, and any other value selects the second.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventDispatchRunnable implements Runnable {
    public final int eventType;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventDispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int eventType) {
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public final void run() {
        switch (eventType) {
            case 0:
                VideoRendererEventListener.EventDispatcher.Il(dispatcher, counters);
                break;
            default:
                VideoRendererEventListener.EventDispatcher.lO(dispatcher, counters);
        }
    }
}
