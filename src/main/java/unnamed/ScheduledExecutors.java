/*
 * Thin static wrappers that pass one-shot, fixed-delay and fixed-rate scheduling to a Guava
 * listening scheduled executor and return its future. Fixed delay measures the gap from the end of
 * one run to the start of the next, while fixed rate measures from start to start.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ScheduledExecutors {
  public static ScheduledFuture scheduleCallable(ListeningScheduledExecutorService executor, Callable callable, long delay, TimeUnit unit) {
    return executor.schedule(callable, delay, unit);
  }

  public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService executor, Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
    return executor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
  }

  public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService executor, Runnable runnable, long initialDelay, long period, TimeUnit unit) {
    return executor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
  }

  public static ScheduledFuture scheduleRunnable(ListeningScheduledExecutorService executor, Runnable runnable, long delay, TimeUnit unit) {
    return executor.schedule(runnable, delay, unit);
  }
}
