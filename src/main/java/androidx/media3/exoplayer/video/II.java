/*
 * Runnable carrying a VideoSize and an owner object to one of two static handlers: selector 0
 * treats the owner as DefaultVideoSink.FrameRendererImpl, and any other value treats it as a
 * VideoSink.Listener for PlaybackVideoGraphWrapper.InputVideoSink.
 */
package androidx.media3.exoplayer.video;

import androidx.media3.common.VideoSize;

public final class II implements Runnable {
    // Selects which target run() dispatches to.
    public final int ll;
    /**
     * Typed as Object because the owner's class depends on the selector; a mismatch throws
     * ClassCastException in run().
     */
    public final Object lj;
    public final VideoSize lI;

    public II(Object owner, VideoSize videoSize, int i) {
        this.ll = i;
        this.lj = owner;
        this.lI = videoSize;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                DefaultVideoSink.FrameRendererImpl.lj((DefaultVideoSink.FrameRendererImpl) this.lj, this.lI);
                return;
            default:
                PlaybackVideoGraphWrapper.InputVideoSink.ll((VideoSink.Listener) this.lj, this.lI);
                return;
        }
    }
}
