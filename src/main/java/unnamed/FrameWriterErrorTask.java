/*
 * Runnable that stores a frame writer and an IllegalStateException and, when run, passes both to
 * one of two static SurfaceHolderFrameWriter methods, chosen by kind.
 */
package unnamed;

import androidx.media3.common.video.SurfaceHolderFrameWriter;

public final class FrameWriterErrorTask implements Runnable {
    public FrameWriterErrorTask(SurfaceHolderFrameWriter writer, IllegalStateException error, int i) { this.kind = i; this.writer = writer; this.error = error; }
    public final int kind;
                public final SurfaceHolderFrameWriter writer;
                    public final IllegalStateException error;
    @Override
    public final void run() {
    // Kind 0 goes to lj and any other value goes to jI.
    switch (this.kind) {
      case 0:
                        SurfaceHolderFrameWriter.lj(this.writer, this.error);
                        break;
      default:
                        SurfaceHolderFrameWriter.jI(this.writer, this.error);
                        break;
    }
    }
}
