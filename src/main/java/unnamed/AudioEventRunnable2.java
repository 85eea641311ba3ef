/*
 * Packages an audio event dispatcher and an exception into a Runnable that later passes both to
 * one of two static EventDispatcher methods, chosen by kind.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioEventRunnable2 implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;
    public AudioEventRunnable2(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.error = exc;
    }

    public final void run() {
        // Kind 0 calls IO; any other kind calls jO.
        switch (kind) {
            case 0: AudioRendererEventListener.EventDispatcher.IO(dispatcher, error); return;
            default: AudioRendererEventListener.EventDispatcher.jO(dispatcher, error); return;
        }
    }
}
