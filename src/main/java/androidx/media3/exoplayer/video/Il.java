/*
 * Runnable that, when executed, calls one of two static DefaultVideoSink.FrameRendererImpl methods
 * on the stored renderer, ll for selector 0 and lI for anything else.
 */
package androidx.media3.exoplayer.video;

public final class Il implements Runnable {
    // Selects which renderer method run() dispatches to.
    public final int ll;
    public final DefaultVideoSink.FrameRendererImpl lI;

    public Il(DefaultVideoSink.FrameRendererImpl frameRendererImpl, int i) {
        this.ll = i;
        this.lI = frameRendererImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                DefaultVideoSink.FrameRendererImpl.ll(this.lI);
                return;
            // Every nonzero selector lands here.
            default:
                DefaultVideoSink.FrameRendererImpl.lI(this.lI);
                return;
        }
    }
}
