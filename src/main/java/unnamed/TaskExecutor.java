/*
 * Holds only a selector, with no queue or thread of its own, so each execute call hands the task
 * to the static helper or inline path that the selector picks.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

import java.util.concurrent.Executor;

/**
 * Executor that dispatches a task by tag; tag 2 runs it directly on the calling thread.
 */
public final class TaskExecutor implements Executor {
    public final int tag;

    public TaskExecutor(int tag) {
        this.tag = tag;
    }

    @Override
    public final void execute(Runnable task) {
        // Selectors 0 and 1 go to two different ArchTaskExecutor helpers.
        switch (tag) {
            case 0:
                ArchTaskExecutor.ll(task);
                return;
            case 1:
                ArchTaskExecutor.lI(task);
                return;
            case 2:
                task.run();
                return;
            // Every selector outside 0 to 2, including negatives, goes to the
            // PlaybackVideoGraphWrapper helper.
            default:
                PlaybackVideoGraphWrapper.ll(task);
                return;
        }
    }
}
