/*
 * Mirrors recent playback progress into the Android TV Watch Next row. startWatchNextSync copies
 * the values of the shared AppState.watchHistory map while holding that map's monitor, then passes
 * the copy and the application context to a MultiTaskRunnable2 on a thread named watch-next.
 * updateWatchNext filters and ranks the entries, indexes the existing Watch Next rows, upserts one
 * row for each chosen entry keyed by type and channel id, and then deletes every indexed row whose
 * key was not chosen. Poster URLs that are not HTTPS are probed for an HTTPS redirect, and
 * upgrades that are found are kept in the static redirectCache.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

import com.valterel.code.SplashActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HistoryManager {
    public static final Object LOCK = new Object();

    // Cache: poster URL -> HTTPS URL it redirects to
    public static final HashMap redirectCache = new HashMap();

    /**
     * Returns without doing anything below API 26, for a null context, or on devices without the
     * leanback feature, because the Watch Next provider is a TV API from API 26. The application
     * context is handed on so that the thread does not hold the caller's context.
     */
    public static void startWatchNextSync(Context context) {
        if (Build.VERSION.SDK_INT < 26 || context == null || !context.getPackageManager().hasSystemFeature("android.software.leanback")) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        ArrayList snapshot = new ArrayList();
        Map map = AppState.watchHistory;
        // Copying while holding the map's monitor gives the thread its own list to iterate with no
        // further locking.
        synchronized (map) {
            snapshot.addAll(map.values());
        }
        new Thread(new MultiTaskRunnable2(19, appCtx, snapshot), "watch-next").start();
    }

    /**
     * Does blocking HTTP and content-provider calls, so it must run off the main thread. A null
     * cursor from the query makes it return before any row is written or deleted.
     */
    public static void updateWatchNext(Context context, ArrayList history) {
        String safeLabel;
        List selected;

        ArrayList candidates = new ArrayList();

        // With kids mode on the selection stays empty, so nothing is upserted and the cleanup pass
        // deletes every indexed Watch Next row.
        if (KidsCatalogHelper.isKidsModeOn()) {
            // Kids mode: skip all history/continue-watching.
            selected = candidates;
        } else {
            for (Object item : history) {
                PlaybackProgressState obj = (PlaybackProgressState) item;
                // An entry is kept only if it is non-null, has a nonzero type, is more than 5000
                // ms in and is not nearly complete; for example, 5001 passes and 5000 does not.
                if (obj != null
                        && obj.type != 0
                        && obj.position > 5000
                        && !obj.isNearlyComplete()) {
                    candidates.add(obj);
                }
            }
            selected = candidates;
            // SwitchComparator(8) sets the ranking, and only the first 10 entries are kept. An
            // entry ranked 11th gets no upsert, so the cleanup pass removes its row.
            Collections.sort(selected, new SwitchComparator(8));
            if (selected.size() > 10) {
                selected = selected.subList(0, 10);
            }
        }

        PlaybackProgressState progress1;
        ContentResolver cr = context.getContentResolver();
        Uri contentUri = TvContract.WatchNextPrograms.CONTENT_URI;
        HashMap indexMap = new HashMap();
        // Maps each row's internal_provider_id to a pair of its _id and browsable flag. Rows with
        // a null id are left out, so this method never updates or deletes them.
        Cursor cursor = cr.query(contentUri, new String[]{"_id", "internal_provider_id", "browsable"}, null, null, null);
        if (cursor == null) {
            return;
        }
        // If reading fails, the cursor is closed and any failure while closing is attached as
        // suppressed, so the read error is the one that propagates.
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(1);
                if (key != null) {
                    indexMap.put(key, new long[]{cursor.getLong(0), cursor.getInt(2)});
                }
            }
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        cursor.close();

        Set wanted = new HashSet();

        // Second pass - upsert each item
        Iterator upsertIter = selected.iterator();
        while (upsertIter.hasNext()) {
            progress1 = (PlaybackProgressState) upsertIter.next();
            // Key is type and channelId joined by a colon (e.g. "2:1234"); it must match the
            // internal_provider_id of earlier rows to be found again.
            String key = progress1.type + ":" + progress1.channelId;
            wanted.add(key);
            boolean isSeries = progress1.type == 2;

            ContentValues values = new ContentValues();
            values.put("internal_provider_id", key);
            values.put("type", isSeries ? 3 : 0);
            values.put("watch_next_type", 0);

            safeLabel = progress1.name;
            // A null name is written as an empty title instead of a missing column.
            values.put("title", safeLabel != null ? safeLabel : "");

            String posterUrl;
            if (progress1.categoryId > 0) {
                posterUrl = AppState.serverUrl + "/logo/cat/" + progress1.categoryId;
            } else {
                posterUrl = StringHelpers.appendIntThenString(
                        new StringBuilder().append(AppState.serverUrl).append("/logo/vod/"),
                        ".jpg",
                        progress1.channelId);
            }

            // Only non-HTTPS URLs are probed, and a cached upgrade skips the network call.
            if (posterUrl != null && !posterUrl.startsWith("https://")) {
                String cached = (String) redirectCache.get(posterUrl);
                if (cached != null) {
                    posterUrl = cached;
                } else {
                    String originalUrl = posterUrl;
                    try {
                        HttpURLConnection conn =
                                (HttpURLConnection) new URL(posterUrl).openConnection();
                        try {
                            // Redirects are not followed, so the Location header of the first
                            // response can be read. Only a 3xx response with an HTTPS Location
                            // replaces the URL; for example, a 301 to an https target is taken,
                            // while a 302 to an http target or a 200 leaves the URL as it was.
                            conn.setInstanceFollowRedirects(false);
                            // With 5000 ms allowed to connect and 5000 ms to read, one slow host
                            // can add about ten seconds for each uncached poster.
                            conn.setConnectTimeout(5000);
                            conn.setReadTimeout(5000);
                            int code = conn.getResponseCode();
                            String location = conn.getHeaderField("Location");
                            if (code >= 300 && code < 400
                                    && location != null
                                    && location.startsWith("https://")) {
                                posterUrl = location;
                            }
                        } finally {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        // HTTPS upgrade failed or server down - keep HTTP URI
                    }
                    // Failed probes and responses that are not redirects are not cached, so those
                    // URLs are probed again on every sync.
                    if (!posterUrl.equals(originalUrl)) {
                        redirectCache.put(originalUrl, posterUrl);
                    }
                }
            }
            values.put("poster_art_uri", posterUrl);
            values.put("poster_art_aspect_ratio", 5); // TvContract ASPECT_RATIO_MOVIE_POSTER
            // Position and length are longs but are written as int, so they are clamped at
            // Integer.MAX_VALUE (2147483647 ms, about 24.8 days) instead of wrapping to negative
            // values.
            int resumePos =
                    (int) Math.min(Integer.MAX_VALUE, progress1.position);
            values.put("last_playback_position_millis", resumePos);
            // A length of 0 or less leaves duration_millis unset.
            if (progress1.length > 0) {
                values.put("duration_millis",
                        (int) Math.min(Integer.MAX_VALUE, progress1.length));
            }
            values.put("last_engagement_time_utc_millis", progress1.watchedAt);

            // Carries the entry's type and channel id both in the data URI and in the extras,
            // together with INITIAL_HISTORY set to true, so that SplashActivity can reopen that
            // item.
            Intent intent = new Intent(context, SplashActivity.class)
                    .setAction("android.intent.action.VIEW")
                    .setData(Uri.parse("galaxy8k://resume/" + progress1.type
                            + "/" + progress1.channelId))
                    .addFlags(268468224)
                    .putExtra("INITIAL_MODE", progress1.type)
                    .putExtra("INITIAL_HISTORY", true)
                    .putExtra("INITIAL_HISTORY_CHN_ID", progress1.channelId);
            values.put("intent_uri", intent.toUri(1));

            // Update a still-browsable entry; otherwise replace it with a fresh one.
            long[] existing = (long[]) indexMap.get(key);
            if (existing != null && existing[1] != 0L) {
                cr.update(TvContract.buildWatchNextProgramUri(existing[0]), values, null, null);
            } else {
                if (existing != null) {
                    cr.delete(TvContract.buildWatchNextProgramUri(existing[0]), null, null);
                }
                cr.insert(contentUri, values);
            }
        }

        // Runs only after every upsert, so it removes just those rows whose keys were not chosen
        // in this run.
        Iterator cleanupIter = indexMap.entrySet().iterator();
        while (cleanupIter.hasNext()) {
            Map.Entry cleanupEntry = (Map.Entry) cleanupIter.next();
            if (!wanted.contains(cleanupEntry.getKey())) {
                cr.delete(
                        TvContract.buildWatchNextProgramUri(
                                ((long[]) cleanupEntry.getValue())[0]),
                        null,
                        null);
            }
        }
    }
}
