/*
 * Serves movie metadata from a 40-entry memory cache keyed by movie id and vod, and queues misses
 * as MetadataLoadTask jobs on one background thread. Also offers string helpers for image URL
 * sizes and JSON bodies.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MetadataLoader {
    public static final LruCache<String, MovieInfo> mc = new LruCache<>(40);
    /**
     * There is one worker thread, so queued loads run one at a time in submission order.
     */
    public static final ExecutorService bg = java.util.concurrent.Executors.newSingleThreadExecutor();
    public static final Handler ui = new Handler(android.os.Looper.getMainLooper());

    public static String rewriteImageUrlSize(int target, String url, boolean isBackdrop) {
        if (url == null || url.isEmpty()) return url;
        // Replaces the size segment after /t/p/. For example, with isBackdrop true and target
        // 1920, .../t/p/original/a.jpg becomes .../t/p/w1280/a.jpg.
        Matcher mm = Pattern.compile("(image\\.tmdb\\.org/t/p/)[^/]+/").matcher(url);
        if (!mm.find()) return url;
        String size;
        if (isBackdrop) size = target >= 1600 ? "w1280" : "w780";
        else size = target >= 1600 ? "w500" : "w342";
        return url.substring(0, mm.start()) + mm.group(1) + size + "/" + url.substring(mm.end());
    }

    public static boolean isJsonPayload(String body) {
        if (body == null) return false;
        String t = body.trim();
        // Blank text and a bare empty object or array count as no payload.
        if (t.isEmpty() || "{}".equals(t) || "[]".equals(t)) return false;
        return t.startsWith("{") || t.startsWith("[");
    }

    public static void loadMetadata(Context context, String movieId, int vod, MetadataResultCallback callback) {
        String key = movieId + ":" + vod;
        MovieInfo cached = mc.get(key);
        if (cached != null) {
            // A cache hit calls back at once on the caller's thread, before this method returns.
            callback.onResult(cached);
            return;
        }
        final File cacheDir = new File(context.getApplicationContext().getFilesDir(), "meta");
        bg.execute(new MetadataLoadTask(cacheDir, movieId, vod, key, callback));
    }
}
