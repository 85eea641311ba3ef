/*
 * Runnable that stores an executor and a task and, when run, passes both to one of two static
 * SurfaceHolderFrameWriter methods, chosen by kind.
 */
package unnamed;

import androidx.media3.common.video.SurfaceHolderFrameWriter;

import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {
    public ExecutorRunnable(Executor executor, Runnable runnable, int i) { this.kind = i; this.executor = executor; this.task = runnable; }
    public final int kind;
                    public final Executor executor;
                        public final Runnable task;
    @Override
    public final void run() {
    // Kind 0 goes to IO and any other value goes to lO, so a kind outside 0 and 1 behaves like 1.
    switch (this.kind) {
      case 0:
                        SurfaceHolderFrameWriter.IO(this.executor, this.task);
                        break;
      default:
                        SurfaceHolderFrameWriter.lO(this.executor, this.task);
                        break;
    }
    }
}
