/*
 * Executor whose execute() passes each Runnable straight to DefaultVideoSink.lj, keeping no state
 * or queue of its own.
 */
package androidx.media3.exoplayer.video;

import java.util.concurrent.Executor;

public final class lI implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        DefaultVideoSink.lj(runnable);
    }
}
