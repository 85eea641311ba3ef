/*
 * A no-op: the callback and every argument are ignored.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.Loader;

public abstract class LoaderCallbackHelper {
    public static void onLoadCompleted(Loader.Callback callback, Loader.Loadable loadable, long elapsedMs, long durationMs, int i) {}
}
