/*
 * Static wrappers that submit a Runnable, a Runnable with a fixed result, or a Callable to a Guava
 * ListeningExecutorService, returning the future as a plain Future.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class ListenableExecutors {
    public static Future<?> submitRunnable(ListeningExecutorService executor, Runnable runnable) { return executor.submit(runnable); }
    /**
     * The future completes with result once runnable finishes without throwing.
     */
    public static <T> Future<T> submitWithResult(ListeningExecutorService executor, Runnable runnable, T result) { return executor.submit(runnable, result); }
    public static <T> Future<T> submitCallable(ListeningExecutorService executor, Callable<T> callable) { return executor.submit(callable); }
}
