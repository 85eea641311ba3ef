/*
 * Runs a pending action chosen by tag. For tag 0 it decrements the AtomicInteger held in task and,
 * once the count reaches zero, saves the catalog JSON using the Context held in dispatcher and
 * index as the long argument. Any other tag does nothing.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/** Helper class to dispatch runnable tasks. */
public final class DispatchRunnable2 implements Runnable {
  public final Object task;
  public final Object dispatcher;
  public final long index;
  public final int tag;

  public DispatchRunnable2(Object task, Object dispatcher, long index, int tag) {
    this.tag = tag;
    this.task = task;
    this.dispatcher = dispatcher;
    this.index = index;
  }

  @Override
  public final void run() {
    long startMs = (long) index;
    Object target = dispatcher;
    Object locator = task;
    switch (tag) {
      case 0:
        Context ctx = (Context) target;
        AtomicInteger counter = (AtomicInteger) locator;
        // Only the last pending task saves.
        if (counter.decrementAndGet() == 0) {
          // If three runnables share a counter that starts at 3, only the run that brings it to 0
          // calls the save.
          try {
            KidsCatalogHelper.saveCatalogJson(ctx, startMs);
          } catch (Throwable t) {
            // Failures are ignored.
          }
        }
        break;
    }
  }
}
