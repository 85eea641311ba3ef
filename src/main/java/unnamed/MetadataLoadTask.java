/*
 * Looks up one item's metadata, first in a JSON file inside the target directory and otherwise
 * from the server, parses it with MovieInfo.parse, and posts the MovieInfo with the callback
 * through MetadataLoader.ui inside an ActionRunnable2. A server response that parses is written
 * back to the cache file. When the server gives nothing usable, an expired cached copy that still
 * parses is used instead. The result is posted even when nothing loaded, so the receiver can get a
 * MovieInfo whose loaded flag is false.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Runnable chosen by mode. Mode 0 loads
 * movie metadata from a disk cache or the server and posts the result to the main thread. The
 * fields are untyped slots whose meaning depends on which constructor filled them.
 */
public final class MetadataLoadTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int id;
    public final Serializable type;
    public final Object key;
    public final Object extra;

    public MetadataLoadTask(OfflineLicenseHelper target, int id, byte[] type, SettableFuture future, Format format) {
        this.mode = 1;
        this.target = target;
        this.id = id;
        this.type = type;
        this.key = future;
        this.extra = format;
    }

    /**
     * In this constructor target is the cache directory, type the media type used in the file name
     * and URLs, and key the lookup key that a loaded result is stored under.
     */
    public MetadataLoadTask(File target, String type, int id, String key, MetadataResultCallback callback) {
        this.mode = 0;
        this.target = target;
        this.type = type;
        this.id = id;
        this.key = key;
        this.extra = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                String type = (String) this.type;
                int id = this.id;
                String cacheKey = (String) this.key;
                MetadataResultCallback callback = (MetadataResultCallback) this.extra;
                StringBuilder append = new StringBuilder().append(type).append("_");
                // The cache file name is built from type, an underscore, the id and the .json
                // suffix, so each type and id pair has its own file.
                String fileName = StringHelpers.appendIntThenString(append, ".json", id);
                File cacheDir = (File) this.target;
                File cacheFile = new File(cacheDir, fileName);
                String cachedJson = null;
                // Only a non-empty file of at most 2,000,000 bytes is read, which also keeps the
                // int cast of its length below from overflowing.
                if (cacheFile.exists() && cacheFile.length() != 0L && cacheFile.length() <= 2000000L) {
                    try (FileInputStream fileInputStream = new FileInputStream(cacheFile)) {
                        int length = (int) cacheFile.length();
                        byte[] buffer = new byte[length];
                        int bytesRead = 0;
                        // A single read may return fewer bytes than asked, so the loop repeats
                        // until the buffer is full or read returns 0 or -1; after a short read
                        // only the bytesRead prefix is decoded.
                        while (bytesRead < length) {
                            int n = fileInputStream.read(buffer, bytesRead, length - bytesRead);
                            if (n <= 0) {
                                break;
                            }
                            bytesRead += n;
                        }
                        cachedJson = new String(buffer, 0, bytesRead, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        cachedJson = null;
                    }
                }
                // 604800000 ms is seven days; a file modified eight days ago counts as stale even
                // if its content parses.
                boolean cacheValid = cachedJson != null
                        && System.currentTimeMillis() - cacheFile.lastModified() < 604800000L;
                MovieInfo info;
                // Fetch from the server when the disk cache is missing, stale or unusable
                if (!cacheValid || !(info = MovieInfo.parse(id, cachedJson)).loaded) {
                    String responseBody = null;
                    try {
                        // A null hash becomes an empty string before URL encoding.
                        String safeHash = AppState.hash != null ? AppState.hash : "";
                        String encodedHash = URLEncoder.encode(safeHash, "UTF-8");
                        String url = AppState.baseUrl + "/vmeta?type=" + type + "&id=" + id + "&hash=" + encodedHash;
                        // The vmeta endpoint is tried first for every type; only for "movie" does
                        // a non-JSON reply fall back to movies_info in Xtream mode or to the
                        // /android/vod endpoint otherwise.
                        String vmetaResponse = KidsCatalogHelper.fetchWithRetry(url);
                        if (MetadataLoader.isJsonPayload(vmetaResponse)) {
                            responseBody = vmetaResponse;
                        } else if ("movie".equals(type)) {
                            String vodResponse;
                            if (AppState.isXtreamMode()) {
                                vodResponse = ApiClient.requestWithParam(id, "movies_info", "movie_id");
                            } else {
                                vodResponse = KidsCatalogHelper.fetchWithRetry(AppState.baseUrl + "/android/vod?id=" + id + "&hash=" + encodedHash);
                            }
                            if (MetadataLoader.isJsonPayload(vodResponse)) {
                                responseBody = vodResponse;
                            }
                        }
                    } catch (Exception primaryException) {
                    }
                    // Any exception during the fetch leaves responseBody null, and it is parsed as
                    // is.
                    info = MovieInfo.parse(id, responseBody);
                    if (info.loaded) {
                        try {
                            cacheDir.mkdirs();
                            // Writing a .tmp file and then renaming it keeps a half-written
                            // response from replacing the cache file.
                            File tempFile = new File(cacheDir, cacheFile.getName() + ".tmp");
                            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                                fos.write(responseBody.getBytes(StandardCharsets.UTF_8));
                            }
                            tempFile.renameTo(cacheFile);
                        } catch (Exception writeException) {
                            // Cache write failed; ignore
                        }
                    } else if (cachedJson != null) {
                        // Fall back to the stale cached copy
                        MovieInfo fallback = MovieInfo.parse(id, cachedJson);
                        if (fallback.loaded) {
                            info = fallback;
                        }
                    }
                }
                // Only a loaded result is stored under cacheKey in MetadataLoader.mc; a failed one
                // is still posted below.
                if (info.loaded) {
                    MetadataLoader.mc.put(cacheKey, info);
                }
                MetadataLoader.ui.post(new ActionRunnable2(26, (Object) callback, (Object) info));
                break;
            }
        }
    }
}
