/*
 * Captures an EventDispatcher and DecoderCounters so that one of two static EventDispatcher calls
 * can run later, on whatever thread runs this Runnable.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class EventDispatcherRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;

    public final DecoderCounters counters;

    public EventDispatcherRunnable(AudioRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    public final void run() {
        // Only kind 0 selects lj. Every other value, not just 1, selects lO.
        switch (kind) {
            case 0: {
                AudioRendererEventListener.EventDispatcher.lj(dispatcher, counters);
                break;
            }
            default: {
                AudioRendererEventListener.EventDispatcher.lO(dispatcher, counters);
            }
        }
    }
}
