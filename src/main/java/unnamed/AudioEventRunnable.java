/*
 * Runnable that passes its stored dispatcher and audio track config to one of two static
 * EventDispatcher methods when run executes, with the method fixed by the mode given at
 * construction.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioEventRunnable implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;
    public final int mode;

    public AudioEventRunnable(final AudioRendererEventListener.EventDispatcher dispatcher, final AudioSink.AudioTrackConfig config, int mode) {
        super();
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public final void run() {
        // Mode 0 calls jI; any other value, not only 1, goes to Ij in the default branch.
        switch (mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher.jI(dispatcher, config);
                break;
            default: {
                AudioRendererEventListener.EventDispatcher.Ij(dispatcher, config);
                break;
            }
        }
    }
}
