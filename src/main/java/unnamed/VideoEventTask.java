/*
 * Runnable that stores a dispatcher, a frame count and an elapsed time, and forwards them to one
 * of two static EventDispatcher methods. The constructor's argument order sets the kind: (int,
 * long) gives kind 0, which calls lj, and (long, int) gives kind 1, which calls Ij. Both branches
 * pass the count before the time.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventTask implements Runnable {
    public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, int i, long j) { this.kind = 0; this.dispatcher = dispatcher; this.frameCount = i; this.elapsedMs = j; }
      public final int kind;
      public final VideoRendererEventListener.EventDispatcher dispatcher;
          public final int frameCount;
          public final long elapsedMs;
    @Override
    public final void run() {
    // Any kind other than 0 takes the Ij branch.
    switch (this.kind) {
      case 0:
                        VideoRendererEventListener.EventDispatcher.lj(this.dispatcher, this.frameCount, this.elapsedMs);
                        break;
      default:
                        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
                        long j = this.elapsedMs;
                        VideoRendererEventListener.EventDispatcher.Ij(dispatcher, this.frameCount, j);
                        break;
    }
    }
    public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, long j, int i) { this.kind = 1; this.dispatcher = dispatcher; this.elapsedMs = j; this.frameCount = i; }
}
