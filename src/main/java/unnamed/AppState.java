/*
 * Process-wide app state kept in static fields: the server base URL, login values, mode flags,
 * content lists, favorites, watch history and saved category order. The static initializer fills
 * the cached base URL before the field initializers below read it, because static initializers run
 * in textual order. Favorites, their snapshots and watch history live in memory and are mirrored
 * to SharedPreferences through prefs and prefsEditor. Each load method returns early and each save
 * stays memory-only until those two are set. The URL builders combine baseUrl with the current
 * hash or login fields.
 */
package unnamed;

import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AppState {

    // Decrypts the base URL once and caches it in KidsCatalogHelper.pendingTitle
    static {
        // Runs only while the cached value is still null, so a value already present is reused.
        // The 32-byte AES key is the byte-wise XOR of two stored arrays, and the IV and ciphertext
        // come from two more. The decrypted bytes are read as UTF-8, and any failure in setup,
        // padding or decoding leaves an empty string instead of null.
        if (KidsCatalogHelper.pendingTitle == null) {
            try {
                byte[] keyBytes = new byte[32];
                for (int i = 0; i < 32; i++)
                    keyBytes[i] = (byte) (KidsCatalogHelper.xorMaskC[i] ^ KidsCatalogHelper.xorMaskD[i]);

                Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(keyBytes, "AES"),
                        new IvParameterSpec(KidsCatalogHelper.xorMaskE));
                KidsCatalogHelper.pendingTitle = new String(c.doFinal(KidsCatalogHelper.xorMaskF), "UTF-8");
            } catch (Exception e) {
                KidsCatalogHelper.pendingTitle = "";
            }
        }
    }

    /**
     * Flips membership of the "type:channelId" key and returns the new state, true when it was
     * just added. Only the key set is persisted here; the snapshot in favoriteData is not touched
     * and is managed by saveFavoriteData and removeFavoriteData.
     */
    public static boolean toggleFavorite(int type, int channelId) {
        String key = makeKey(type, channelId);
        if (favorites.contains(key)) {
            favorites.remove(key);
            saveFavorites();
            return false;
        }
        favorites.add(key);
        saveFavorites();
        return true;
    }

    /**
     * Returns true if the channel is currently in the favorites list.
     */
    public static boolean isFavorite(int type, int channelId) {
        return favorites.contains(makeKey(type, channelId));
    }
    /**
     * Read once during class initialization, after the static block has run, so it keeps that
     * value even if the cache is reassigned later.
     */
    public static final String baseUrl = KidsCatalogHelper.pendingTitle;
    public static final String serverUrl = baseUrl;
    public static int mode = 0;
    // Screen width in pixels, set by the player; image sizes are chosen from it.
    public static int screenWidth;
    public static volatile boolean enabled   = false;
    public static volatile boolean ready     = false;
    public static volatile boolean syncing   = false;
    public static int selectedTab;

    /**
     * True only for accountType 1; the default 0 and every other value give false.
     */
    public static boolean isXtreamMode() {
        return accountType == 1;
    }
    public static int accountType            = 0;

    public static String sessionToken        = "";
    public static String authKey             = "";
    public static String loginCode           = "";
    public static String hash                = "";
    public static String macAddress          = "";
    /** Device model sent at login */
    public static String deviceModel         = "";
    public static String lastPlayed          = "";



    /**
     * Each query value is URL-encoded as UTF-8, and macAddress is sent under both "mac" and "sn".
     * If encoding throws, the fallback URL carries only the raw, unencoded login code.
     */
    public static String buildLoginUrl() {
        String base = baseUrl;
        try {
            return base + "/android/login"
                    + "?code=" + URLEncoder.encode(loginCode, "UTF-8")
                    + "&mac="  + URLEncoder.encode(macAddress, "UTF-8")
                    + "&sn="   + URLEncoder.encode(macAddress, "UTF-8")
                    + "&model="+ URLEncoder.encode(deviceModel, "UTF-8");
        } catch (Exception e) {
            return base + "/android/login?code=" + loginCode;
        }
    }

    /**
     * The hash is appended without URL encoding, so categoryId 12 gives baseUrl +
     * "/android/getchn?id=12&hash=" followed by the hash exactly as stored.
     */
    public static String buildChannelUrl(int categoryId) {
        return baseUrl + "/android/getchn?id=" + categoryId + "&hash=" + hash;
    }

    public static String buildVodUrl(int categoryId) {
        return baseUrl + "/android/getvod?cat=" + categoryId + "&hash=" + hash;
    }


    public static final ArrayList<CategoryItem> pendingList   = new ArrayList<>();
    public static final ArrayList<CategoryItem> downloadQueue = new ArrayList<>();

    public static final ArrayList<CategoryItem> vodList = new ArrayList<>();

    // -------------------------------------------------------------------------
    // Favorites  (stored as "type:channelId" strings in a StringSet)
    // -------------------------------------------------------------------------
    public static HashSet<String> favorites = new HashSet<>();

    /**
     * Holds one snapshot per favorite so getFavoriteData can rebuild the item; reloadFavorites
     * refills it only for keys present in the favorites set.
     */
    public static final HashMap<String,String> favoriteData =
            new HashMap<>();   // key="type:id" → raw pipe-delimited record

    // Store a minimal ChannelItem snapshot for a favorite
    public static void saveFavoriteData(int type, ChannelItem ch) {
        // '|' is the field separator. name, rating and groupName swap it for a fullwidth bar and
        // posterUrl and logoUrl swap it for "%7C".
        String key = makeKey(type, ch.id);
        // Field order: id|name|type|posterUrl|rating|groupName|categoryId|logoUrl
        String data = ch.id + "|"
                + (ch.name != null ? ch.name.replace("|", "｜") : "") + "|"
                + ch.type + "|"
                + (ch.posterUrl != null ? ch.posterUrl.replace("|", "%7C") : "") + "|"
                + (ch.rating   != null ? ch.rating.replace("|", "｜")   : "") + "|"
                + (ch.groupName != null ? ch.groupName.replace("|", "｜")  : "") + "|"
                + ch.categoryId + "|"
                + (ch.logoUrl  != null ? ch.logoUrl.replace("|", "%7C") : "");
        // The map is updated even without an editor, so the snapshot exists for this run. It is
        // stored under "fav_data_" plus the key, for example "fav_data_1:42", only once
        // prefsEditor is set.
        favoriteData.put(key, data);
        if (prefsEditor != null)
            prefsEditor.putString("fav_data_" + key, data).apply();
    }

    /**
     * Removes both the in-memory snapshot and its stored copy; a missing key changes nothing in
     * either.
     */
    public static void removeFavoriteData(int type, int id) {
        String key = makeKey(type, id);
        favoriteData.remove(key);
        if (prefsEditor != null)
            prefsEditor.remove("fav_data_" + key).apply();
    }

    // Reconstruct a ChannelItem from stored favorite data
    public static ChannelItem getFavoriteData(int type, int channelId) {
        String key = makeKey(type, channelId);
        String raw = favoriteData.get(key);
        if (raw == null) return null;
        // Because of the limit, any '|' after the seventh separator stays inside logoUrl. Example:
        // "42|News｜HD|0|p.jpg|||3|a|b" gives name "News|HD", categoryId 3 and logoUrl "a|b".
        String[] p = raw.split("\\|", 8); // limit to 8 fields — URL may contain |
        // A record needs at least id, name and type; a shorter one yields null, the same as having
        // no snapshot.
        if (p.length < 3) return null;
        ChannelItem ch = new ChannelItem();
        // An unparsable id falls back to the requested channelId, while an unparsable type or
        // categoryId leaves whatever the new ChannelItem already holds.
        try { ch.id = Integer.parseInt(p[0]); } catch(Exception e){ ch.id = channelId; }
        ch.name        = p.length > 1 ? p[1].replace("｜", "|") : "";
        try { ch.type = Integer.parseInt(p[2]); } catch(Exception e){}
        // posterUrl and logoUrl come back with "%7C" as written; only the fullwidth bar in the
        // text fields is turned back into '|'.
        ch.posterUrl   = p.length > 3 ? p[3] : "";
        ch.rating      = p.length > 4 ? p[4].replace("｜", "|") : "";
        ch.groupName   = p.length > 5 ? p[5].replace("｜", "|") : "";
        if (p.length > 6) try { ch.categoryId = Integer.parseInt(p[6]); } catch(Exception e){}
        if (p.length > 7) ch.logoUrl = p[7];
        return ch;
    }

    public static String makeKey(int type, int channelId) { return type + ":" + channelId; }

    /**
     * Copies the stored set because the set returned by getStringSet must not be modified, and
     * toggleFavorite changes favorites in place. A stored "fav_data_" entry whose key is missing
     * from the set is not loaded.
     */
    public static void reloadFavorites() {
        if (prefs == null) return;
        favorites = new HashSet<>(prefs.getStringSet("favs_v1", new HashSet<>()));
        favoriteData.clear();
        for (String key : favorites) {
            String raw = prefs.getString("fav_data_" + key, null);
            if (raw != null) favoriteData.put(key, raw);
        }
    }

    /**
     * Before prefsEditor is set the change lives only in memory until a later save.
     */
    public static void saveFavorites() {
        if (prefsEditor == null) return;
        prefsEditor.putStringSet("favs_v1", favorites).apply();
    }

    // -------------------------------------------------------------------------
    // Watch history — synchronized map keyed by "type:channelId"
    // Storage format per line (comma-separated):
    //   type,channelId,categoryIndex,channelNumber,channelSubPosition,channelIndex,position,watchedAt,length,categoryId,name
    // -------------------------------------------------------------------------
    public static final Map<String, PlaybackProgressState> watchHistory =
        Collections.synchronizedMap(new LinkedHashMap<String, PlaybackProgressState>());

    /**
     * Writes one line per entry in map order. The name's commas become '،' and its line breaks
     * become spaces, so a line always splits into the same 11 fields.
     */
    public static void saveWatchHistory() {
        if (prefsEditor == null) return;
        StringBuilder sb = new StringBuilder();
        for (PlaybackProgressState e : watchHistory.values()) {
            if (sb.length() > 0) sb.append("\n");
            String safeName = e.name != null ? e.name.replace(",","،").replace("\r"," ").replace("\n"," ") : "";
            sb.append(e.type).append(",")
              .append(e.channelId).append(",")
              .append(e.categoryIndex).append(",")
              .append(e.channelNumber).append(",")
              .append(e.channelSubPosition).append(",")
              .append(e.channelIndex).append(",")
              .append(e.position).append(",")
              .append(e.watchedAt).append(",")
              .append(e.length).append(",")
              .append(e.categoryId).append(",")
              .append(safeName);
        }
        // The whole history is rewritten as one string on every save, so the cost grows with the
        // number of entries.
        prefsEditor.putString("watch_history_v1", sb.toString()).apply();
    }

    /**
     * Returns null when no entry has that key.
     */
    public static PlaybackProgressState getWatchEntry(int mode, int statusType) {
        // The key takes the form "type:channelId", matching the key loadWatchHistory uses.
        return watchHistory.get(mode + ":" + statusType);
    }

    /**
     * Walks a copy of the values backwards, so entries come out in reverse insertion order. A put
     * on an existing key keeps its LinkedHashMap position, so an updated entry does not move.
     * Example: inserting A (type 1), B (type 0) and C (type 1) gives [C, A] for type 1.
     */
    public static java.util.ArrayList<PlaybackProgressState> getHistoryByType(int statusType) {
        java.util.ArrayList<PlaybackProgressState> result = new java.util.ArrayList<>();
        java.util.ArrayList<PlaybackProgressState> all = new java.util.ArrayList<>(watchHistory.values());
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).type == statusType) result.add(all.get(i));
        return result;
    }

    /**
     * Replaces the in-memory history completely; nothing is merged with entries already held.
     */
    public static void loadWatchHistory() {
        if (prefs == null) return;
        watchHistory.clear();
        String raw = prefs.getString("watch_history_v1", "");
        if (raw == null || raw.isEmpty()) return;
        // The -1 limit keeps trailing empty strings, which the blank-line check then skips.
        for (String line : raw.split("\n", -1)) {
            if (line.trim().isEmpty()) continue;
            try {
                // limit split to 11 parts so a name containing commas is preserved in the last part
                String[] p = line.split(",", 11);
                PlaybackProgressState e = new PlaybackProgressState();
                // A line with fewer than eight fields, or a bad number among the first eight,
                // throws and is dropped without notice by the catch below.
                e.type          = Integer.parseInt(p[0]);
                e.channelId   = Integer.parseInt(p[1]);
                e.categoryIndex         = Integer.parseInt(p[2]);
                e.channelNumber     = Integer.parseInt(p[3]);
                e.channelSubPosition       = Integer.parseInt(p[4]);
                e.channelIndex      = Integer.parseInt(p[5]);
                e.position     = Long.parseLong(p[6]);
                e.watchedAt = Long.parseLong(p[7]);
                if (p.length > 10) {
                    // 11 fields: length,categoryId,name follow; bad numbers fall back to 0
                    try { e.length = Long.parseLong(p[8]); } catch (Exception ex) { e.length = 0L; }
                    try { e.categoryId       = Integer.parseInt(p[9]); } catch (Exception ex) { e.categoryId       = 0; }
                    // Example: "0,42,1,3,0,2,5000,7000,60000,9,News، Today" gives length 60000,
                    // categoryId 9 and name "News, Today". Only this branch turns '،' back into a
                    // comma.
                    e.name = p[10].replace("،", ",");
                } else if (p.length > 9) {
                    // 10 fields: length,name (no categoryId)
                    try { e.length = Long.parseLong(p[8]); } catch (Exception ex) { e.length = 0L; }
                    e.categoryId = 0;
                    e.name     = p[9];
                } else {
                    // 9 fields or fewer: no size info, url in part[8]
                    e.length = 0L;
                    // categoryId keeps its PlaybackProgressState default here.
                    e.name           = p.length > 8 ? p[8] : "";
                }
                // A later line with the same type and channelId replaces the earlier one.
                watchHistory.put(e.type + ":" + e.channelId, e);
            } catch (Exception ignored) {}
        }
    }
    // -------------------------------------------------------------------------
    // SharedPreferences
    // -------------------------------------------------------------------------
    public static SharedPreferences       prefs;
    /**
     * Until both are assigned, favorites and watch history are neither loaded from nor saved to
     * storage.
     */
    public static SharedPreferences.Editor prefsEditor;

    public static String searchQuery = "";

    public static CategoryItem currentCategory;
    public static CategoryItem pendingCategory;
    public static CategoryItem fallbackCategory;

    // -------------------------------------------------------------------------
    // Category ordering: returns categories sorted by saved user order
    // stored as comma-separated int list under "cat_order_{groupId}"
    // -------------------------------------------------------------------------
    public static java.util.ArrayList<CategoryItem> sortCategories(
            int groupId, java.util.List<CategoryItem> cats) {
        // Load saved order
        java.util.ArrayList<Integer> saved = new java.util.ArrayList<>();
        // With prefs unset there is no saved order, so the input comes back unchanged as a copy.
        if (prefs != null) {
            String raw = prefs.getString("cat_order_" + groupId, "");
            if (raw != null && !raw.isEmpty()) {
                // Tokens are trimmed and unparsable ones skipped, so " 5, x,3" yields [5, 3].
                for (String s : raw.split(",")) {
                    try { saved.add(Integer.parseInt(s.trim())); } catch (Exception ignored) {}
                }
            }
        }
        if (saved.isEmpty() || cats == null || cats.isEmpty()) {
            // Return a copy of the original list
            return cats == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(cats);
        }
        // Build lookup map
        java.util.LinkedHashMap<Integer, CategoryItem> map = new java.util.LinkedHashMap<>();
        // Null entries are dropped, and a repeated categoryId keeps the last item at the first
        // one's position.
        for (CategoryItem c : cats) if (c != null) map.put(c.categoryId, c);
        java.util.ArrayList<CategoryItem> result = new java.util.ArrayList<>();
        // Add in saved order first
        for (int id : saved) {
            // Removing from the map makes each category appear once even if its id repeats in the
            // saved order. Example: saved "5,3,9" with category ids [3, 7, 5] gives [5, 3, 7]; 9
            // is skipped because no category has it.
            CategoryItem c = map.remove(id);
            if (c != null) result.add(c);
        }
        // Append any new categories not in saved order (appended — don't displace saved order)
        result.addAll(map.values());
        return result;
    }

}
