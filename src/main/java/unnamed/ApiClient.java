package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Requests to the server's /android/xtream endpoint, with a response cache
 * for the channel and series lists.
 */
public abstract class ApiClient {

    // Response cache for the "channels" and "series_list" requests.
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    // Builds the params for op, adds one extra param and performs the request.
    public static String requestWithParam(Object value, String op, String key) {
        JSONObject p = buildParams(op);
        // If the put fails, the request is still sent, just without that key.
        try { p.put(key, value); } catch (Exception e) {}
        return performRequest(p);
    }

    /**
     * Sends params as a GET query and returns the body text. It returns null on an HTTP error
     * status outside login, when no stream is available or any exception is thrown, and the HTTP
     * status is not passed back.
     */
    public static String performRequest(JSONObject params) {
        HttpURLConnection conn = null;
        try {
            String mode = params.optString("mode", "");
            StringBuilder qs = new StringBuilder();
            // A missing mode is sent as an empty op.
            qs.append("?op=").append(URLEncoder.encode(mode, "UTF-8"));
            // login sends the credentials; every other mode sends the session hash.
            if ("login".equals(mode)) {
                qs.append("&user=").append(URLEncoder.encode(params.optString("user"), "UTF-8"));
                // An absent user or pass is sent as an empty value, as happens when buildParams
                // skipped them outside Xtream mode.
                qs.append("&pass=").append(URLEncoder.encode(params.optString("pass"), "UTF-8"));
            } else {
                qs.append("&hash=").append(URLEncoder.encode(AppState.hash != null ? AppState.hash : "", "UTF-8"));
            }
            // Only these four extras are copied into the query. Other keys in params, such as code
            // or mac, are not sent.
            for (String k : new String[]{"catid", "movie_id", "series_id", "search"}) {
                if (params.has(k)) {
                    qs.append('&').append(k).append('=').append(URLEncoder.encode(params.optString(k), "UTF-8"));
                }
            }
            String base = AppState.baseUrl;
            String urlStr = base + "/android/xtream" + qs;
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("GET");
            // 10 s to connect and 15 s per read, so a stalled server fails the call within those
            // limits.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Connection", "close");

            int code = conn.getResponseCode();
            // 2xx and 3xx read the normal stream and anything else reads the error stream, which
            // is returned only for login, whose callers read the server's status and message.
            if ((code < 200 || code >= 400) && !"login".equals(mode)) return null;
            InputStream raw = (code >= 200 && code < 400)
                    ? conn.getInputStream() : conn.getErrorStream();
            if (raw == null) return null;
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = raw.read(buf)) > 0) bos.write(buf, 0, n);
            raw.close();
            byte[] bytes = bos.toByteArray();
            String body = new String(bytes, "UTF-8");
            return body;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                try { conn.disconnect(); } catch (Exception ignored) {}
            }
        }
    }

    /** Fetches op, caching the channel and series list responses. */
    public static String fetchCached(String op) {
        // Only "channels" and "series_list" responses are cached.
        boolean cacheable = "channels".equals(op) || "series_list".equals(op);
        if (cacheable) {
            String hit = (String) cache.get(op);
            // An empty cached string counts as a miss.
            if (hit != null && !hit.isEmpty()) return hit;
        }
        // Two threads that miss at once both fetch, and the later put replaces the earlier one.
        String resp = performRequest(buildParams(op));
        // Null or empty responses are not stored, so the next call goes to the network again.
        // Stored entries stay until the cache is cleared.
        if (cacheable && resp != null && !resp.isEmpty()) cache.put(op, resp);
        return resp;
    }

    // Builds the per-request context params; user/pass are only added in Xtream mode.
    public static JSONObject buildParams(String op) {
        // Null state fields become empty strings, and the mac value fills both mac and sn.
        JSONObject p = new JSONObject();
        try {
            p.put("mode", op);
            String activeCode = AppState.loginCode;
            p.put("code", activeCode != null ? activeCode : "");
            String deviceModel = AppState.deviceModel;
            p.put("model", deviceModel != null ? deviceModel : "");
            String macAddress = AppState.macAddress;
            String deviceId = macAddress != null ? macAddress : "";
            p.put("mac", deviceId);
            p.put("sn", deviceId);
            // Even in Xtream mode, user and pass are left out when the session token is null or
            // empty.
            if (AppState.isXtreamMode() && AppState.sessionToken != null && !AppState.sessionToken.isEmpty()) {
                p.put("user", AppState.sessionToken);
                String authKey = AppState.authKey;
                p.put("pass", authKey != null ? authKey : "");
            }
        } catch (Exception ignored) {}
        // If a put fails part-way, the params filled so far are returned.
        return p;
    }
}
