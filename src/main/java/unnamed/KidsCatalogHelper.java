/*
 * Static helpers for an IPTV client, grouped around five jobs: license checking, kids mode,
 * catalog loading and saving, TV-style dialogs, and app updates. verifyLicense posts the login to
 * two servers and accepts only ECDSA-signed replies that echo a fresh nonce, then caches the
 * result in verifiedKey, which redirectToLoginIfNeeded compares against buildSessionKey. Kids-mode
 * state lives in AppState.prefs: the PIN hash, explicit "type:id" item keys and per-type category
 * keys, which isKidsChannel and getKidsItems read. Catalog JSON is parsed as a stream, and episode
 * records go into a binary side file through CatalogFileWriter; each category keeps only a byte
 * offset, byte length and count for its episodes. loadChildrenFromFile later reads those episodes
 * back on demand, and saveCatalogJson writes the in-memory lists to catalog.json in the compact
 * form that readCategories parses; after such a reload, assignCatalogSource must attach the side
 * file before episodes can be read.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galaxy8k.iptv.R;
import com.valterel.code.LoginActivity;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Declares only static members, so it is used as a namespace and is never instantiated in the code
 * shown.
 */
public abstract class KidsCatalogHelper {

    // XOR halves of the X.509 EC public key that signs license responses
    public static final byte[] pubKeyMaskA = new byte[91];

    /**
     * Combined byte by byte with pubKeyMaskA in verifyLicense, whose loop reads exactly 91 bytes
     * from each array, so both arrays must be at least that long.
     */
    public static final byte[] pubKeyMaskB = new byte[91];

    public static final byte[] xorMaskC = {
        38, 74, 60, 105, -19, -39, -65, 74,
        87, 90, -123, 66, 56, -85, 67, -65,
        -109, -51, -73, -84, 118, -107, -64, -76,
        0, 114, 75, -30, 52, 67, 111, -15
    };

    public static final byte[] xorMaskD = {
        -81, -117, 104, -42, 105, 47, 110, 95,
        -88, -106, 53, 126, 26, -36, -95, 32,
        -40, 9, 78, 88, 51, 75, -8, 52,
        -126, -36, 29, 5, -82, 70, 95, 118
    };

    /**
     * prefixMaskA is XORed with prefixMaskB in verifyLicense to produce the leading text of the
     * message whose signature is checked; xorToString indexes the mask by the data's positions, so
     * the two arrays must be the same length.
     */
    public static final byte[] prefixMaskA = {
        -101, -36, 10, 82, 82
    };
    public static final byte[] prefixMaskB = {
        -51, -124, 77, 99, 46
    };

    /**
     * getKidsCategoryKeys tests each entry as a substring of the lowercased category name and
     * loops over exactly 30 entries, which is the current count here; adding an entry without
     * raising that bound leaves it unchecked, and removing one makes the loop throw
     * ArrayIndexOutOfBoundsException. Short entries also match longer words, so "kid" already
     * covers "kids".
     */
    public static final String[] kidsKeywords = {
        "kid", "kids", "child", "cartoon", "animation", "anime",
        "disney", "pixar", "nick", "junior", "baby", "toon", "spacetoon", "family",
        "\u0627\u0637\u0641\u0627\u0644", "\u0623\u0637\u0641\u0627\u0644", "\u0637\u0641\u0644",
        "\u0643\u0631\u062a\u0648\u0646", "\u0631\u0633\u0648\u0645", "\u0633\u0628\u064a\u0633\u062a\u0648\u0646",
        "\u0627\u0646\u0645\u064a", "\u0623\u0646\u0645\u064a",
        "\u00e7ocuk", "cocuk", "enfant", "infantil", "kinder", "zarok",
        "\u0645\u0646\u062f\u0627\u06b5", "\u0645\u0646\u062f\u0627\u0644"
    };

    /**
     * serverUrlMaskA XOR serverUrlMaskB is the first license URL and serverUrlMaskC XOR
     * serverUrlMaskD the second; verifyLicense tries them in that order. Each pair has equal
     * length (34 and 33 bytes), which xorToString requires.
     */
    public static final byte[] serverUrlMaskA = {
        39, 104, 96, 107, 53, -26, -108, 71,
        26, -128, -110, -109, 107, 77, 25, -108,
        63, 69, -50, -82, 54, -86, 11, -110,
        50, 68, 96, 115, -106, -4, -19, 111,
        -117, -36
    };
    public static final byte[] serverUrlMaskB = {
        79, 28, 20, 27, 70, -36, -69, 104,
        119, -7, -68, -27, 4, 63, 109, -15,
        71, 113, -91, -128, 85, -59, 102, -67,
        68, 60, 7, 18, -30, -103, -61, 31,
        -29, -84
    };
    public static final byte[] serverUrlMaskC = {
        79, 92, -81, 109, 36, 110, -25, 122,
        122, 114, -2, -76, -16, -38, -90, -46,
        116, 32, 19, -45, 53, -73, -45, -128,
        23, 16, -67, -65, -89, 31, 95, -102,
        18
    };
    public static final byte[] serverUrlMaskD = {
        39, 40, -37, 29, 30, 65, -56, 23,
        3, 92, -120, -37, -126, -82, -61, -86,
        64, 75, 61, -80, 90, -38, -4, -10,
        111, 119, -36, -53, -62, 49, 47, -14,
        98
    };

    /**
     * Parallel by index to languageNames; the empty code at index 0 is the value that
     * applyLocaleAndFontScale treats as no locale override.
     */
    public static final String[] languageCodes = {"", "ar", "en", "fr", "tr", "ckb", "es", "de"};
    public static final String[] languageNames = {
            null, "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "English", "Fran\u00e7ais", "T\u00fcrk\u00e7e",
            "\u06a9\u0648\u0631\u062f\u06cc (\u0633\u06c6\u0631\u0627\u0646\u06cc)", "Espa\u00f1ol", "Deutsch"
    };

    /**
     * getFontScaleIndex returns a position in this array, and its loop assumes exactly four
     * entries; index 1, the value 1.0, is the fallback when the stored scale matches none of them.
     */
    public static final float[] fontScales = {0.85f, 1.0f, 1.15f, 1.3f};

    public static final byte[] xorMaskE = new byte[]{
        -89, -32, 4, 1, -76, -16, 38, 117,
        -88, -126, 75, 25, 28, 98, -15, -74};
    public static final byte[] xorMaskF = new byte[]{
        60, 39, -106, 36, -101, -127, 88, -83,
        65, -86, 116, -38, 114, -47, 106, 85,
        -115, -75, 101, 56, -10, -75, 22, 70,
        24, 31, 102, -41, -52, 51, -58, -73};
    public static final byte[] xorMaskG = new byte[]{
        91, -112, 14, -109, 112, 68, -113, -41,
        10, -88, -126, -97, -54, -56, 1, 29,
        66, -78, 102, -52, -106, 52, 88, 100,
        -60, -127, 119, 94, -68, -114, 98, 69};
    public static final byte[] xorMaskH = new byte[]{
        -54, 79, 0, -3, -38, -51, 30, -27,
        -18, -104, -28, -30, 8, 74, 106, -94,
        -60, 70, -14, -115, -101, 82, 100, -85,
        -14, 36, 80, -41, -98, 52, 116, 117};

    /**
     * saveCatalogJson reads this once into a local; its activity field is cast to File, and that
     * file's name is saved as "epf" outside Xtream mode.
     */
    public static volatile PlayerNavigator catalogSource;
    // Each entry packs an item id in the upper 32 bits and its value in the lower 32 bits, sorted by id
    public static volatile long[] offsetIndex = new long[0];

    /**
     * Session key accepted by the last successful verifyLicense call. A later change to the login
     * value, the MAC address or the auth key changes buildSessionKey, so the stored key no longer
     * matches and both redirectToLoginIfNeeded and verifyLicense treat the session as unverified.
     */
    public static volatile String verifiedKey;

    public static int retryCount;
    /**
     * Wall-clock time in milliseconds until which showPinEntry refuses to open the PIN dialog;
     * getPinLockSecondsLeft turns it into whole seconds.
     */
    public static long pinLockUntil;

    public static String pendingTitle;

    /**
     * Returns false, and leaves the activity running, only when verifiedKey equals the current
     * session key and the active login value is non-null and non-empty. Otherwise it starts
     * LoginActivity, finishes the caller and returns true, so callers should stop their own setup
     * when they get true.
     */
    public static boolean redirectToLoginIfNeeded(Activity activity) {
        String key = verifiedKey;
        if (key != null && key.equals(buildSessionKey())
                && (AppState.isXtreamMode() ? AppState.sessionToken : AppState.loginCode) != null
                && !(AppState.isXtreamMode() ? AppState.sessionToken : AppState.loginCode).isEmpty()) {
            return false;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity below the login screen, so
        // pressing back cannot return to content from an unverified session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /**
     * Joins date and time with a space, parses the pair as "yyyy-MM-dd HH:mm:ss" in UTC and
     * returns epoch milliseconds. It returns -1 when time is null or empty or when parsing fails;
     * date is not checked first, so a null date becomes the text "null" and fails to parse.
     */
    public static long parseUtcDateTime(String date, String time) {
        try {
            if (time != null && !time.isEmpty()) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed = format.parse(date + " " + time);
                if (parsed != null) {
                    return parsed.getTime();
                }
            }
        } catch (Exception e) {}
        return -1L;
    }

    /**
     * Each output byte is data[i] ^ mask[i], so mask must be at least as long as data; the result
     * is decoded as UTF-8, and an empty string is returned if decoding throws.
     */
    public static String xorToString(byte[] data, byte[] mask) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ mask[i]);
        try { return new String(out, "UTF-8"); } catch (Exception e) { return ""; }
    }

    /**
     * Both the "kids_on" flag and a stored PIN are required, so a flag left on after the PIN is
     * removed does not keep kids mode active.
     */
    public static boolean isKidsModeOn() {
        return AppState.prefs != null && AppState.prefs.getBoolean("kids_on", false) && hasKidsPin();
    }

    /**
     * A PIN counts as set when "kids_pin_hash" is non-empty; this returns false while prefs is
     * null.
     */
    public static boolean hasKidsPin() {
        return AppState.prefs != null && !AppState.prefs.getString("kids_pin_hash", "").isEmpty();
    }

    /**
     * Rounds up to whole seconds: 1001 ms left gives (1001 + 999) / 1000 = 2, exactly 1000 ms
     * gives 1, and any expired or unset lock gives 0.
     */
    public static int getPinLockSecondsLeft() {
        long left = pinLockUntil - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /**
     * Explicit kids items, stored as "type:id", win first. Otherwise the search goes through a
     * copy of the type's categories and looks only in those whose id is in the kids category set.
     * Inside each one it checks direct videos, subcategory ids (series entries are categories),
     * subcategory videos, and the videos of parts one level further down. Episodes that
     * loadChildrenFromFile has not yet read into a category are not visible to this search.
     */
    public static boolean isKidsChannel(int type, int streamId) {
        if (getKidsItemKeys().contains(type + ":" + streamId)) return true;
        HashSet categoryKeys = getKidsCategoryKeys(type);
        for (CategoryItem category : (ArrayList<CategoryItem>) getCategoryList(type)) {
            if (category != null && categoryKeys.contains(String.valueOf(category.categoryId))) {
                for (ChannelItem channel : (ArrayList<ChannelItem>) category.videos) {
                    if (channel.id == streamId) return true;
                }
                for (CategoryItem sub : (ArrayList<CategoryItem>) category.subcategories) {
                    if (sub.categoryId == streamId) return true;
                    for (ChannelItem channel : (ArrayList<ChannelItem>) sub.videos) {
                        if (channel.id == streamId) return true;
                    }
                    for (CategoryItem episode : (ArrayList<CategoryItem>) sub.subcategories) {
                        for (ChannelItem child : (ArrayList<ChannelItem>) episode.videos) {
                            if (child.id == streamId) return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static ArrayList getKidsItems(int type) {
        ArrayList result = new ArrayList<>();
        // getKidsItemKeys returns an empty set when prefs is null, so the prefs access inside the
        // loop runs only when prefs exists.
        for (String key : (HashSet<String>) getKidsItemKeys()) {
            if (!key.startsWith(type + ":")) continue;
            String value = AppState.prefs.getString("kids_data_".concat(key), null);
            if (value == null) continue;
            // Stored as "id|name|type|categoryId|logo". The limit of 5 keeps any '|' left in the
            // logo part instead of splitting it further; toggleKidsItem stores a '|' in the name
            // as U+FF5C, which the next lines turn back into '|'.
            String[] parts = value.split("\\|", 5);
            ChannelItem channel = new ChannelItem();
            // An entry whose id does not parse is dropped. Missing type or category fields throw
            // ArrayIndexOutOfBoundsException, which is caught, so those fields keep their
            // defaults.
            try { channel.id = Integer.parseInt(parts[0]); } catch (Exception e) { continue; }
            channel.name = parts.length > 1 ? parts[1].replace("\uff5c", "|") : "";
            try { channel.type = Integer.parseInt(parts[2]); } catch (Exception e) {}
            try { channel.categoryId = Integer.parseInt(parts[3]); } catch (Exception e) {}
            // The "%7C" that toggleKidsItem put in place of '|' in the logo is not turned back
            // here, so the logo comes back exactly as stored.
            channel.logoUrl = parts.length > 4 ? parts[4] : "";
            result.add(channel);
        }
        return result;
    }

    /**
     * "u:" plus the session token in Xtream mode, otherwise "c:" plus the login code;
     * saveCatalogJson stores it as the catalog's "account".
     */
    public static String getAccountId() {
        return AppState.isXtreamMode() ? "u:" + AppState.sessionToken : "c:" + AppState.loginCode;
    }

    /**
     * Has four '|'-separated parts: mode letter, login value, uppercased trimmed MAC (code mode
     * only) and SHA-256 hex of authKey (Xtream only). For example, code mode gives
     * "c|<code>|<MAC>|" and Xtream gives "u|<token>||<64 hex digits>". The same parts make up
     * verifyLicense's request, so the cache key tracks exactly what the server was asked about.
     */
    public static String buildSessionKey() {
        return (AppState.isXtreamMode() ? "u|" : "c|")
                + (AppState.isXtreamMode() ? AppState.sessionToken : AppState.loginCode) + "|"
                + (AppState.isXtreamMode() ? "" : (AppState.macAddress != null ? AppState.macAddress.trim().toUpperCase(Locale.US) : "")) + "|"
                + (AppState.isXtreamMode() ? sha256Hex(AppState.authKey != null ? AppState.authKey : "") : "");
    }

    // Asks the license servers to confirm the login; returns 1 when accepted, 0 when refused, -1 on failure
    public static int verifyLicense(Context context) {
        // An empty login returns 0 (refused) without any network call, so callers see the same
        // result as a server refusal.
        String loginValue = AppState.isXtreamMode() ? AppState.sessionToken : AppState.loginCode;
        if (loginValue == null || loginValue.trim().isEmpty()) return 0;

        String sessionKey = buildSessionKey();
        // A cached match skips the network entirely; verifiedKey is set only when a server
        // accepts, so refusals and failures are never cached.
        if (sessionKey.equals(verifiedKey)) return 1;
        String type = AppState.isXtreamMode() ? "u" : "c";
        String mac = AppState.isXtreamMode() ? "" : (AppState.macAddress != null ? AppState.macAddress.trim().toUpperCase(Locale.US) : "");
        String dnsHash = AppState.isXtreamMode() ? sha256Hex(AppState.authKey != null ? AppState.authKey : "") : "";
        // 16 random bytes become a 32-character hex nonce. The server must echo it in "n", and it
        // is also part of the signed text, so a reply recorded for another request fails both
        // checks.
        byte[] nonceRaw = new byte[16];
        new SecureRandom().nextBytes(nonceRaw);
        String nonce = toHexLower(nonceRaw);
        String apkSignature = "";
        // "k" carries the SHA-256 hex of the first signing certificate only; any failure leaves it
        // empty, and the request is still sent.
        try {
            byte[][] signatures = getSignatureBytes(context);
            if (signatures != null && signatures.length != 0) {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(signatures[0]);
                StringBuilder sb = new StringBuilder();
                for (byte b : hash) {
                    sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                    sb.append(Character.forDigit(b & 0xF, 16));
                }
                apkSignature = sb.toString();
            }
        } catch (Throwable e) {}
        String body;
        try {
            // The login value and MAC are URL-encoded; the nonce, the dnsHash and the signature
            // hash are plain hex and need no encoding.
            body = "a=galaxy&t=" + type + "&v=" + URLEncoder.encode(loginValue, "UTF-8")
                    + "&p=" + dnsHash + "&m=" + URLEncoder.encode(mac, "UTF-8")
                    + "&n=" + nonce + "&k=" + apkSignature;
        } catch (Exception e) {
            return -1;
        }
        String[] urls = new String[]{ xorToString(serverUrlMaskA, serverUrlMaskB), xorToString(serverUrlMaskC, serverUrlMaskD) };

        // Runs at most two rounds over both URLs with a 1.5 s pause after each round, so there are
        // at most four requests and about three seconds of sleep before -1 is returned.
        int attempt = 0;
        while (attempt < 2) {
            for (String url : urls) {
                String response = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Redirects are not followed, so a 3xx reply counts as a non-200 response and
                    // the next URL is tried.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(6000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    byte[] payload = body.getBytes("UTF-8");
                    conn.setFixedLengthStreamingMode(payload.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(payload);
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream buf = new ByteArrayOutputStream();
                            byte[] chunk = new byte[1024];
                            int read;
                            // total includes the chunk just read, so the chunk that brings it to
                            // 8192 or more is dropped and reading stops. With full 1024-byte reads
                            // the buffer keeps 7168 bytes, and a reply cut short this way fails
                            // JSON parsing, which gives -1 for that URL.
                            int total = 0;
                            // Responses are capped at 8 KiB
                            while ((read = in.read(chunk)) > 0 && (total += read) < 8192) {
                                buf.write(chunk, 0, read);
                            }
                            response = buf.toString("UTF-8");
                        }
                    }
                } catch (Throwable ignored) {
                    response = null;
                } finally {
                    if (conn != null) conn.disconnect();
                }

                // A network error or a non-200 status moves straight on to the next URL.
                if (response == null) continue;

                int result = -1;
                try {
                    JSONObject obj = new JSONObject(response);
                    // A reply lacking "r" or "s", or echoing a different nonce, leaves result at
                    // -1, so the next URL is tried.
                    if (obj.has("r") && obj.has("s") && nonce.equals(obj.optString("n"))) {
                        int code = obj.getInt("r");
                        if (code == 0 || code == 1) {
                            // The signed text is the decoded prefix followed by
                            // "galaxy|type|SHA-256(login|mac)|nonce|code". In Xtream mode mac is
                            // empty, so the hash covers "token|"; the code is included so that an
                            // accept cannot be turned into a refuse, or the reverse, without
                            // breaking the signature.
                            String signature = xorToString(prefixMaskA, prefixMaskB)
                                    + "galaxy|" + type + "|" + sha256Hex(loginValue + "|" + mac)
                                    + "|" + nonce + "|" + code;
                            KeyFactory keyFactory = KeyFactory.getInstance("EC");
                            // The 91-byte X.509 SubjectPublicKeyInfo is rebuilt by XORing the two
                            // halves just before use.
                            byte[] keyData = new byte[91];
                            for (int i = 0; i < 91; i++) {
                                keyData[i] = (byte) (pubKeyMaskA[i] ^ pubKeyMaskB[i]);
                            }
                            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyData));
                            Signature sig = Signature.getInstance("SHA256withECDSA");
                            sig.initVerify(pubKey);
                            sig.update(signature.getBytes("UTF-8"));
                            // "s" is standard Base64. A signature that does not verify leaves
                            // result at -1, which the code treats like a network failure rather
                            // than a refusal.
                            if (sig.verify(Base64.decode(obj.getString("s"), Base64.DEFAULT))) {
                                result = code == 1 ? 1 : 0;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                    result = -1;
                }
                // Only a signed accept is cached and returned as 1; a signed refusal returns 0 at
                // once, without asking the second server.
                if (result == 1) { verifiedKey = sessionKey; return 1; }
                if (result == 0) return 0;
            }
            // Interruption leaves the retry loop and returns -1; the InterruptedException clears
            // the thread's interrupted flag.
            try {
                Thread.sleep(1500);
                attempt++;
            } catch (InterruptedException e) {
                break;
            }
        }
        return -1;
    }

    /**
     * Shows the update-titled dialog with the given message and one OK button whose action is
     * null.
     */
    public static void showUpdateDialog(Activity activity, String message) {
        ProgressDialogHolder dialogBuilder = new ProgressDialogHolder(activity, activity.getString(R.string.upd_title), message);
        dialogBuilder.showWithButton(dialogBuilder.addButton(activity.getString(R.string.ok), null));
    }

    /**
     * Numbers come back as their literal text and booleans as "true" or "false". Null, arrays and
     * objects are skipped before returning the default, so the reader always moves past the value
     * and the caller's next nextName() stays in step.
     */
    public static String readStringOrDefault(JsonReader reader, String defaultValue) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.STRING || token == JsonToken.NUMBER) return reader.nextString();
        if (token == JsonToken.BOOLEAN) return String.valueOf(reader.nextBoolean());
        reader.skipValue();
        return defaultValue;
    }

    /**
     * A NUMBER that is not an exact int is read again as a double and truncated, so 3.7 gives 3
     * and 3e10 saturates to Integer.MAX_VALUE. A STRING is trimmed and parsed, so " 42" gives 42
     * and "abc" gives the default. Any other token is skipped.
     */
    public static int readIntOrDefault(JsonReader reader, int defaultValue) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NUMBER) {
            try { return reader.nextInt(); } catch (NumberFormatException e) { return (int) reader.nextDouble(); }
        }
        if (token == JsonToken.STRING) {
            try { return Integer.parseInt(reader.nextString().trim()); } catch (NumberFormatException e) { return defaultValue; }
        }
        reader.skipValue();
        return defaultValue;
    }

    /**
     * Reads the compact form written by writeCategoriesJson, using the same keys. Unlike
     * parseCatalogResponse it calls nextInt and nextString directly, so a wrongly typed value
     * throws IOException or NumberFormatException instead of falling back. Categories and channels
     * with ids of 0 or less are dropped, and "pc" recurses into subcategories.
     */
    public static void readCategories(JsonReader reader, ArrayList list) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            CategoryItem category = new CategoryItem();
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "i": category.categoryId = reader.nextInt(); break;
                    case "n": category.name = reader.nextString(); break;
                    case "y": category.description = reader.nextString(); break;
                    case "g": category.sourceUrl = reader.nextString(); break;
                    case "ic": category.filter = reader.nextString(); break;
                    // "eo", "el", "ec" and "ep" restore the side-file byte offset, byte length,
                    // episode count and tagged parent id. session is not restored here, so
                    // assignCatalogSource must run before loadChildrenFromFile can use these
                    // categories.
                    case "eo": category.lastWatched = reader.nextLong(); break;
                    case "el": category.startIndex = reader.nextInt(); break;
                    case "ec": category.sortIndex = reader.nextInt(); break;
                    case "ep": category.parentId = reader.nextInt(); break;
                    case "t": category.type = reader.nextInt(); break;
                    case "ch": {
                        List channels = category.videos;
                        reader.beginArray();
                        while (reader.hasNext()) {
                            ChannelItem channel = new ChannelItem();
                            reader.beginObject();
                            while (reader.hasNext()) {
                                switch (reader.nextName()) {
                                    case "i": channel.id = reader.nextInt(); break;
                                    case "n": channel.name = reader.nextString(); break;
                                    case "ic": channel.logoUrl = reader.nextString(); break;
                                    case "g": channel.groupName = reader.nextString(); break;
                                    case "e": channel.posterUrl = reader.nextString(); break;
                                    case "y": channel.rating = reader.nextString(); break;
                                    case "q": channel.genre = reader.nextString(); break;
                                    case "t": channel.type = reader.nextInt(); break;
                                    case "p": channel.categoryId = reader.nextInt(); break;
                                    case "su": channel.quality = reader.nextString(); break;
                                    default: reader.skipValue(); break;
                                }
                            }
                            reader.endObject();
                            if (channel.id > 0) channels.add(channel);
                        }
                        reader.endArray();
                        break;
                    }
                    case "pc": readCategories(reader, category.subcategories); break;
                    // Keys that are not integers are dropped. An empty value is stored as null,
                    // which writeCategoriesJson writes back as "", so the pair survives a save and
                    // reload unchanged.
                    case "mf":
                        category.extras = new LinkedHashMap<>();
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String idStr = reader.nextName();
                            String value = reader.nextString();
                            try { category.extras.put(Integer.parseInt(idStr), value.isEmpty() ? null : value); } catch (NumberFormatException e) {}
                        }
                        reader.endObject();
                        break;
                    default: reader.skipValue(); break;
                }
            }
            reader.endObject();
            if (category.categoryId > 0) list.add(category);
        }
        reader.endArray();
    }

    /**
     * Attaches the side-file source to every category, at any depth, that has a positive episode
     * count. Recursion goes only through non-empty subcategory lists, which is enough because
     * readCategories fills those lists for nested categories.
     */
    public static void assignCatalogSource(ArrayList categories, PlayerNavigator source) {
        for (Object obj : categories) {
            CategoryItem category = (CategoryItem) obj;
            if (category.sortIndex > 0) category.session = source;
            if (!category.subcategories.isEmpty()) assignCatalogSource(category.subcategories, source);
        }
    }

    public static boolean isRtlLayout(Activity activity) {
        return activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * dp is the display density, so 18 * dp turns 18 dp into pixels for both the padding and the
     * corner radius; the 0xF0 alpha leaves the panel slightly see-through once the dialog window
     * background is cleared.
     */
    public static LinearLayout createRoundedColumn(Activity activity, float dp) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (18 * dp);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xF01A1A1E);
        background.setCornerRadius(18 * dp);
        layout.setBackground(background);
        return layout;
    }

    /**
     * setTextSize with a single argument uses sp units, so size follows the user's font scale.
     */
    public static TextView createLabel(Activity activity, String text, float size, boolean bold, int color) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextSize(size);
        label.setTextColor(color);
        if (bold) label.setTypeface(Typeface.DEFAULT_BOLD);
        return label;
    }

    /**
     * Keeps 6 dp side padding and a 10 dp bottom gap so the first row below does not touch the
     * title.
     */
    public static TextView createTitle(Activity activity, String text, float dp) {
        TextView title = createLabel(activity, text, 18, true, 0xFFFFFFFF);
        int padding = (int) (6 * dp);
        title.setPadding(padding, 0, padding, (int) (10 * dp));
        return title;
    }

    /**
     * StateListDrawable picks the first entry whose states match, so the empty-state fallback must
     * be added last; added first, it would match every state and the focus highlight would never
     * show. The end margin reuses the 10 dp vertical padding.
     */
    public static TextView createPrimaryButton(float scale, Activity activity, final Runnable action, String text) {
        TextView button = createLabel(activity, text, 15, true, 0xFFFFFFFF);
        int horizontal = (int) (16 * scale), vertical = (int) (10 * scale);
        button.setPadding(horizontal, vertical, horizontal, vertical);
        button.setFocusable(true); button.setClickable(true);
        GradientDrawable normal = new GradientDrawable(); normal.setColor(0xFF2A3540); normal.setCornerRadius(12 * scale);
        GradientDrawable focused = new GradientDrawable(); focused.setColor(0xFF2979FF); focused.setCornerRadius(12 * scale); focused.setStroke((int) (2 * scale), 0xFFFFFFFF);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{android.R.attr.state_pressed}, focused);
        drawable.addState(new int[]{}, normal);
        button.setBackground(drawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(vertical);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(new ClickAction(5, action));
        button.setOnTouchListener(new ClickTouchListener(8));
        return button;
    }

    /**
     * Same focus and pressed styling as createPrimaryButton, but with a fixed 380 dp width and a 6
     * dp top margin so stacked rows line up. In an RTL layout the text direction is forced to RTL.
     */
    public static TextView createMenuItem(float scale, Activity activity, final Runnable action, String text) {
        TextView item = new TextView(activity);
        item.setText(text); item.setTextColor(0xFFFFFFFF); item.setTextSize(17);
        if (isRtlLayout(activity)) item.setTextDirection(View.TEXT_DIRECTION_RTL);
        int horizontal = (int) (18 * scale), vertical = (int) (12 * scale);
        item.setPadding(horizontal, vertical, horizontal, vertical);
        item.setFocusable(true); item.setClickable(true);
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable focused = new GradientDrawable(); focused.setColor(0xFF2979FF); focused.setCornerRadius(12 * scale); focused.setStroke((int) (2 * scale), 0xFFFFFFFF);
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{android.R.attr.state_pressed}, focused);
        GradientDrawable normal = new GradientDrawable(); normal.setColor(0xFF2A3540); normal.setCornerRadius(12 * scale);
        drawable.addState(new int[]{}, normal);
        item.setBackground(drawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (380 * scale), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (6 * scale);
        item.setLayoutParams(layoutParams);
        item.setOnClickListener(new ClickAction(2, action));
        item.setOnTouchListener(new ClickTouchListener(6));
        return item;
    }

    /**
     * Clears the window background after show() so that only the rounded panel's own drawable is
     * visible behind the content.
     */
    public static void showDialogTransparent(AlertDialog dialog) {
        dialog.show();
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The panel sits in a ScrollView so long option lists can scroll. Each row gets a
     * DispatchRunnable holding the dialog, the callback and that row's index i. The dialog is
     * created before the rows because each row's runnable needs it; after showing, a
     * ViewAnimationTask is posted to the first row, and nothing is posted when labels is empty.
     */
    public static void showChoiceDialog(Activity activity, String title, CharSequence[] labels, IntCallback2 onSelect) {
        float scale = activity.getResources().getDisplayMetrics().density;
        LinearLayout panel = createRoundedColumn(activity, scale);
        panel.addView(createTitle(activity, title, scale));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(panel);
        AlertDialog dialog = builder.setView(scrollView).create();
        TextView firstItem = null;
        for (int i = 0; i < labels.length; i++) {
            TextView item = createMenuItem(scale, activity, new DispatchRunnable(dialog, onSelect, i, 2), labels[i].toString());
            panel.addView(item);
            if (firstItem == null) firstItem = item;
        }
        showDialogTransparent(dialog);
        if (firstItem != null) firstItem.post(new ViewAnimationTask(firstItem, 0));
    }

    public static void showPinDialog(Activity activity, String title, StringCallback onSubmit) {
        float scale = activity.getResources().getDisplayMetrics().density;
        LinearLayout panel = createRoundedColumn(activity, scale);
        panel.addView(createTitle(activity, title, scale));
        EditText input = new EditText(activity);
        // The number-password input type shows masked digits, and the LengthFilter caps entry at 4
        // characters.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        input.setTextColor(0xFFFFFFFF); input.setHintTextColor(0xFF6B7684); input.setHint("\u2022\u2022\u2022\u2022");
        input.setTextSize(28); input.setLetterSpacing(0.5f); input.setGravity(Gravity.CENTER);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        GradientDrawable inputBg = new GradientDrawable(); inputBg.setColor(0xFF2A3540); inputBg.setCornerRadius(12 * scale);
        input.setBackground(inputBg);
        panel.addView(input, new LinearLayout.LayoutParams((int) (260 * scale), ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(panel).create();
        String okText = activity.getString(R.string.ok);
        // The OK row's TaskRunnable2 holds the dialog, the callback and the input field. Pressing
        // the IME done key goes to an EditorActionListener bound to this row, so both paths submit
        // the same way.
        TextView okBtn = createMenuItem(scale, activity, new TaskRunnable2(dialog, 9, onSubmit, input), okText);
        ((LinearLayout.LayoutParams) okBtn.getLayoutParams()).topMargin = (int) (12 * scale);
        panel.addView(okBtn);
        input.setOnEditorActionListener(new EditorActionListener(okBtn, 0));
        showDialogTransparent(dialog);
        // Focus is requested at once, and an ActionRunnable2 holding the activity and input runs
        // 200 ms later, after the dialog window exists.
        input.requestFocus(); input.postDelayed(new ActionRunnable2(17, activity, input), 200);
    }

    /**
     * Turns on and persists "remote_on" when it was off, and calls RemoteServer.startServer
     * whether or not it was already on. When prefs is null, neither happens and the dialog still
     * opens.
     */
    public static void showRemoteDialog(Activity activity) {
        ServerSocket serverSocket = RemoteServer.serverSocket;
        if (AppState.prefs == null || !AppState.prefs.getBoolean("remote_on", false)) {
            if (AppState.prefs != null) {
                AppState.prefs.edit().putBoolean("remote_on", true).apply();
                RemoteServer.startServer();
            }
        } else RemoteServer.startServer();

        float scale = activity.getResources().getDisplayMetrics().density;
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.HORIZONTAL); container.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (22 * scale);
        container.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable(); background.setColor(0xF01A1A1E); background.setCornerRadius(18 * scale); container.setBackground(background);
        ImageView qr = new ImageView(activity);
        int qrSize = (int) (190 * scale);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(qrSize, qrSize);
        params.setMarginEnd(padding); container.addView(qr, params);
        LinearLayout textPanel = new LinearLayout(activity);
        textPanel.setOrientation(LinearLayout.VERTICAL); container.addView(textPanel);
        textPanel.addView(createLabel(activity, "\ud83d\udcf1  " + activity.getString(R.string.remote_title), 20, true, 0xFFFFFFFF));
        TextView instructions = createLabel(activity, activity.getString(R.string.remote_how), 14, false, 0xFFB8C2CC);
        instructions.setPadding(0, (int) (6 * scale), 0, (int) (10 * scale));
        instructions.setMaxWidth((int) (380 * scale)); textPanel.addView(instructions);
        TextView ipText = createLabel(activity, "", 17, true, 0xFF7FB3FF); textPanel.addView(ipText);
        TextView watchText = createLabel(activity, "", 34, true, 0xFFFFFFFF); watchText.setLetterSpacing(0.3f); watchText.setPadding(0, (int) (6 * scale), 0, (int) (4 * scale)); textPanel.addView(watchText);
        TextView counter = createLabel(activity, "", 13, false, 0xFF9AA6B2); textPanel.addView(counter);
        final Dialog dialog = new AlertDialog.Builder(activity).setView(container).create();
        LinearLayout buttons = new LinearLayout(activity); buttons.setOrientation(LinearLayout.HORIZONTAL); buttons.setPadding(0, (int) (14 * scale), 0, 0); textPanel.addView(buttons);
        // The PairingQrTask fills the QR image, IP text, code text and counter. It runs at once
        // and again 300 ms later, and the "forget" button triggers it through TaskRunnable3.
        final PairingQrTask qrTask = new PairingQrTask(ipText, activity, watchText, qr, scale, counter);
        buttons.addView(createPrimaryButton(scale, activity, new TaskRunnable3(qrTask, 5), activity.getString(R.string.remote_forget)));
        buttons.addView(createPrimaryButton(scale, activity, new MultiTaskRunnable2(6, dialog, activity), activity.getString(R.string.remote_off)));
        PairingHolder holder = new PairingHolder(qrTask, activity);
        WeakReference previous = RemoteKeyDispatcher.currentActivity;
        // The dispatcher keeps only a weak reference to the holder, so it does not keep this
        // activity alive after the dialog closes.
        RemoteKeyDispatcher.playerActivityRef = new WeakReference<>(holder);
        dialog.setOnDismissListener(new DialogDismissListener());
        dialog.show();
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        container.postDelayed(qrTask, 300); qrTask.run();
        buttons.getChildAt(0).post(new FocusTask(buttons, 1));
    }

    /**
     * With no PIN yet, the user is sent through PIN creation first, and a DeferredAction runs once
     * it completes. Otherwise the five options reach MultiAdapter as indices 0 to 4 in the order
     * listed.
     */
    public static void showKidsMenu(Activity activity) {
        if (!hasKidsPin()) { showPinCreate(activity, new DeferredAction(activity, 4)); return; }
        CharSequence[] options = {activity.getString(R.string.kids_enable), activity.getString(R.string.kids_manage), activity.getString(R.string.kids_items), activity.getString(R.string.kids_change_pin), activity.getString(R.string.kids_remove)};
        showChoiceDialog(activity, activity.getString(R.string.kids_title), options, new MultiAdapter(activity, 12));
    }

    /**
     * Uses the same PIN dialog as showPinEntry; KidsPinCallback's constructor argument order,
     * activity first, is what separates creation from entry here.
     */
    public static void showPinCreate(Activity activity, Runnable onCreated) {
        showPinDialog(activity, activity.getString(R.string.kids_pin_create), new KidsPinCallback(activity, onCreated));
    }

    /**
     * An active lockout shows a toast with the seconds left and never opens the dialog; after the
     * lockout the callback is given the Runnable that runs on success.
     */
    public static void showPinEntry(Activity activity, Runnable onSuccess) {
        int lockTimeLeft = getPinLockSecondsLeft();
        if (lockTimeLeft > 0) { showToast(activity, activity.getString(R.string.kids_pin_locked, lockTimeLeft)); return; }
        showPinDialog(activity, activity.getString(R.string.kids_pin_enter), new KidsPinCallback(onSuccess, activity));
    }

    /**
     * Edits a copy of selectedKeys, so closing without Save leaves the caller's set untouched;
     * only the Save row hands the copy to onResult. labels and keys are read by the same index and
     * must have equal length. Save is added first so it stays at the top of the scroll and gets
     * initial focus.
     */
    public static void showKidsItemPicker(Activity activity, String title, ArrayList labels, ArrayList keys, HashSet selectedKeys, HashSetConsumer onResult) {
        float scale = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = createRoundedColumn(activity, scale);
        root.addView(createTitle(activity, title, scale));
        final HashSet selected = new HashSet<>(selectedKeys);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(root);
        final AlertDialog dialog = builder.setView(scrollView).create();
        String saveText = "\u2714  " + activity.getString(R.string.kids_save);
        TextView saveButton = createMenuItem(scale, activity, new TaskRunnable2(dialog, 8, onResult, selected), saveText);
        root.addView(saveButton);
        for (int i = 0; i < labels.size(); i++) {
            final String key = (String) keys.get(i);
            final String label = (String) labels.get(i);
            // The one-element array lets the row's TaskRunnable reach its own TextView, which is
            // created only after the runnable is built, so it can redraw the checkbox glyph.
            final TextView[] itemRef = new TextView[1];
            String checked = selected.contains(key) ? "\u2611  " : "\u2610  ";
            String display = StringHelpers.appendStrings(new StringBuilder(), checked, label);
            itemRef[0] = createMenuItem(scale, activity, new TaskRunnable(3, selected, key, itemRef, label), display);
            root.addView(itemRef[0]);
        }
        showDialogTransparent(dialog);
        saveButton.post(new ViewAnimationTask(saveButton, 0));
    }

    /**
     * Matches the stored scale against fontScales within 0.01: 1.15 gives index 2, while an
     * unlisted 1.2 falls back to index 1.
     */
    public static int getFontScaleIndex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_info", 0);
        float current = prefs.getFloat("app_font_scale", 1.0f);
        for (int i = 0; i < 4; i++) if (Math.abs(fontScales[i] - current) < 0.01f) return i;
        return 1;
    }

    /**
     * The stored scale is capped at maxScale. A stored 1.3 with maxScale 1.15 gives 1.15, which
     * multiplies the device fontScale, so a device at 1.1 ends up at 1.265. With no language set
     * and a scale within 0.01 of 1.0, the original context is returned untouched.
     */
    public static Context applyLocaleAndFontScale(Context context, float maxScale) {
        String lang = context.getSharedPreferences("user_info", 0).getString("app_lang", "");
        float scale = Math.min(context.getSharedPreferences("user_info", 0).getFloat("app_font_scale", 1.0f), maxScale);
        boolean defaultScale = Math.abs(scale - 1.0f) < 0.01f;
        if (lang.isEmpty() && defaultScale) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (!lang.isEmpty()) {
            Locale locale = Locale.forLanguageTag(lang);
            // Locale.setDefault changes the default for the whole process, so formatting in code
            // that never sees this context also follows the chosen language.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
        }
        if (!defaultScale) {
            configuration.fontScale *= scale;
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * Returns true as soon as there is any explicit kids item of this type, or any category of
     * this type in the kids category set. It does not check that every category qualifies.
     */
    public static boolean isKidsCategoryAllKids(int type) {
        if (!getKidsItems(type).isEmpty()) return true;
        HashSet categoryKeys = getKidsCategoryKeys(type);
        for (CategoryItem category : (ArrayList<CategoryItem>) getCategoryList(type)) {
            if (category != null && categoryKeys.contains(String.valueOf(category.categoryId))) return true;
        }
        return false;
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 0 maps to the live list, 1 to the movie list and any other value to the series list,
     * the same mapping saveCatalogJson uses. The copy is taken while holding the list's lock, so
     * callers can iterate without the lock.
     */
    public static ArrayList getCategoryList(int type) {
        ArrayList list = type == 0 ? AppState.pendingList : type == 1 ? AppState.downloadQueue : AppState.vodList;
        synchronized (list) { return new ArrayList<>(list); }
    }

    /**
     * Returns null when "temp" was never stored. Otherwise it reads the four values, defaulting to
     * 0, -1, true and "" when the other keys are absent.
     */
    public static PlaybackRecord loadWeatherCache(SharedPreferences prefs) {
        if (!prefs.contains("temp")) return null;
        PlaybackRecord cache = new PlaybackRecord();
        cache.id = prefs.getInt("temp", 0);
        cache.index = prefs.getInt("code", -1);
        cache.enabled = prefs.getBoolean("day", true);
        cache.label = prefs.getString("city", "");
        return cache;
    }

    /**
     * Downloads and parses the catalog, then closes the side-file writer that downloadCatalog left
     * open. It returns a JSON summary, or null on any failure.
     */
    public static String refreshCatalogSummary(String serverUrl, File catalogFile) {
        final long[] sizeRef = {0L};
        try {
            ChannelCategory response = downloadCatalog(serverUrl, catalogFile, new MultiAdapter(sizeRef, 14));
            CatalogFileWriter writer = response.parent;
            if (writer != null) { writer.close(); }
            JSONObject result = new JSONObject();
            result.put("status", response.position);
            result.put("msg", response.name);
            // sizeRef is handed to the progress listener inside downloadCatalog, and dividing by
            // 104857.6, rounding and dividing by 10 gives megabytes to one decimal: 5,000,000
            // bytes gives 47.68, rounds to 48 and ends as 4.8.
            result.put("size_mb", Math.round(sizeRef[0] / 104857.6) / 10.0);
            // Counts live groups, movie groups and series entries together.
            result.put("categories", response.items.size() + response.subItems.size() + response.children.size());
            return result.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Parses the catalog response in one pass. Every value goes through the lenient read helpers
     * or a type check before use, so a wrongly typed field is skipped instead of stopping the
     * parse. Live groups from "chn" end up in items, movie groups from "vod" in subItems, and the
     * series from series groups in children.
     */
    public static ChannelCategory parseCatalogResponse(JsonReader reader, CatalogFileWriter catalogFile) throws IOException {
        ChannelCategory result = new ChannelCategory();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "status": result.position = readIntOrDefault(reader, -1); break;
                case "msg": result.name = readStringOrDefault(reader, ""); break;
                case "expire": result.logoUrl = readStringOrDefault(reader, ""); break;
                case "hash": result.url = readStringOrDefault(reader, ""); break;
                case "vod": {
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); break; }
                    reader.beginArray();
                    int groupCount = 0;
                    while (reader.hasNext()) {
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); continue; }
                        ArrayList giTemp = new ArrayList<>();
                        ArrayList livInf = new ArrayList<>();
                        int grTe = 0;
                        String txtRu = "";
                        int LuRib = Integer.MIN_VALUE;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            String itk = reader.nextName();
                            switch (itk) {
                                case "T": grTe = readIntOrDefault(reader, 0); break;
                                case "N": txtRu = readStringOrDefault(reader, ""); break;
                                case "I": LuRib = readIntOrDefault(reader, Integer.MIN_VALUE); break;
                                case "L":
                                    if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); break; }
                                    reader.beginArray();
                                    while (reader.hasNext()) {
                                        if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); continue; }
                                        reader.beginObject();
                                        int paidUn = 0;
                                        String valLJ = "", titLu = "";
                                        // Byte bookkeeping for the entry's direct episodes: stIN
                                        // is the first offsets slot they fill, stOff the side-file
                                        // offset where they start, quaLi their byte length and
                                        // seqN their count.
                                        int quaLi = 0;
                                        int stIN = -1;
                                        long stOff = 0;
                                        int seqN = 0;
                                        ArrayList ifTox = null;
                                        while (reader.hasNext()) {
                                            String itk2 = reader.nextName();
                                            switch (itk2) {
                                                case "I": paidUn = readIntOrDefault(reader, 0); break;
                                                case "N": titLu = readStringOrDefault(reader, ""); break;
                                                case "U": valLJ = readStringOrDefault(reader, ""); break;
                                                case "L":
                                                    // Reading the counters immediately before and after
                                                    // readEpisodes brackets exactly the records this
                                                    // entry wrote. For example, count 40 and
                                                    // bytesWritten 1000 before, with two episodes taking
                                                    // 90 bytes, give stIN 40, stOff 1000, seqN 2 and
                                                    // quaLi 90.
                                                    stIN = catalogFile.count;
                                                    stOff = catalogFile.bytesWritten;
                                                    seqN = readEpisodes(reader, catalogFile);
                                                    quaLi = (int) (catalogFile.bytesWritten - stOff);
                                                    break;
                                                case "P":
                                                    ifTox = new ArrayList<>();
                                                    if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); break; }
                                                    reader.beginArray();
                                                    int outNu = 0;
                                                    while (reader.hasNext()) {
                                                        // A non-object element still advances the part
                                                        // counter, so the default ids and names of later
                                                        // parts follow their position in the array.
                                                        if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); outNu++; continue; }
                                                        CategoryItem uf = new CategoryItem();
                                                        // A part's default id is its 1-based position, and
                                                        // its default name joins a fixed prefix with that
                                                        // number; "I" and "N" override them.
                                                        uf.categoryId = ++outNu;
                                                        uf.name = StringHelpers.concatIntSuffix(outNu, "\u0627\u0644\u062c\u0632\u0621 ");
                                                        uf.type = 2;
                                                        reader.beginObject();
                                                        int ufStP = -1;
                                                        while (reader.hasNext()) {
                                                            String itk3 = reader.nextName();
                                                            switch (itk3) {
                                                                case "I": uf.categoryId = readIntOrDefault(reader, outNu); break;
                                                                case "N": uf.name = readStringOrDefault(reader, "\u0627\u0644\u062c\u0632\u0621 " + outNu); break;
                                                                case "L":
                                                                    ufStP = catalogFile.count;
                                                                    long ufOff = catalogFile.bytesWritten;
                                                                    int ui = readEpisodes(reader, catalogFile);
                                                                    // On a part, sortIndex holds the episode count,
                                                                    // lastWatched the byte offset and startIndex the
                                                                    // byte length, which are the fields
                                                                    // loadChildrenFromFile reads. session is set only
                                                                    // when at least one episode was written.
                                                                    uf.sortIndex = ui;
                                                                    uf.lastWatched = ufOff;
                                                                    uf.startIndex = (int) (catalogFile.bytesWritten - ufOff);
                                                                    uf.session = ui > 0 ? catalogFile.source : null;
                                                                    break;
                                                                default: reader.skipValue(); break;
                                                            }
                                                        }
                                                        reader.endObject();
                                                        // Tag the episodes just written with this part's id
                                                        if (ufStP >= 0) {
                                                            int ufPi = uf.categoryId;
                                                            for (int wi = ufStP; wi < catalogFile.count; wi++) {
                                                                catalogFile.offsets[wi] = (catalogFile.offsets[wi] & ~0xFFFFFFFFL) | (ufPi & 0xFFFFFFFFL);
                                                            }
                                                        }
                                                        ifTox.add(uf);
                                                    }
                                                    reader.endArray();
                                                    break;
                                                default: reader.skipValue(); break;
                                            }
                                        }
                                        reader.endObject();
                                        // Only a positive id makes a movie item, whose "U" value
                                        // goes into quality; giTemp is used only if the group
                                        // turns out to be a movie group.
                                        if (paidUn > 0) {
                                            ChannelItem tracks = new ChannelItem();
                                            tracks.id = paidUn; tracks.name = titLu; tracks.quality = valLJ;
                                            giTemp.add(tracks);
                                        }
                                        // Any non-zero id with a title also makes a series entry,
                                        // so negative ids are kept for series while they are
                                        // dropped for movies.
                                        if (paidUn != 0 && !titLu.isEmpty()) {
                                            CategoryItem riginDt = new CategoryItem();
                                            riginDt.categoryId = paidUn; riginDt.name = titLu; riginDt.type = 2;
                                            // With parts, the series holds them as subcategories
                                            // pointing back through parentId, and episodes were
                                            // tagged per part above; the series itself then gets
                                            // no byte range.
                                            if (ifTox != null && !ifTox.isEmpty()) {
                                                Iterator partsFound = ifTox.iterator();
                                                while (partsFound.hasNext()) {
                                                    CategoryItem riginUn = (CategoryItem) partsFound.next();
                                                    riginUn.parentId = riginDt.categoryId;
                                                    riginDt.subcategories.add(riginUn);
                                                }
                                            } else if (seqN > 0) {
                                                riginDt.session = catalogFile.source;
                                                riginDt.lastWatched = stOff;
                                                riginDt.startIndex = quaLi;
                                                riginDt.sortIndex = seqN;
                                                riginDt.parentId = riginDt.categoryId;
                                                for (int lxUn = stIN; lxUn < catalogFile.count; lxUn++) {
                                                    catalogFile.offsets[lxUn] = (catalogFile.offsets[lxUn] & ~0xFFFFFFFFL) | (riginDt.parentId & 0xFFFFFFFFL);
                                                }
                                            }
                                            livInf.add(riginDt);
                                        }
                                    }
                                    reader.endArray();
                                    break;
                                default: reader.skipValue(); break;
                            }
                        }
                        reader.endObject();
                        if (grTe == 1) {
                            result.children.addAll(livInf);
                        } else {
                            CategoryItem gdItem = new CategoryItem();
                            // When "I" is missing, the id is the group's 1-based position among
                            // vod groups; groupCount increases even for groups dropped for having
                            // no name.
                            gdItem.categoryId = LuRib == Integer.MIN_VALUE ? groupCount + 1 : LuRib;
                            gdItem.name = txtRu;
                            gdItem.type = 1;
                            groupCount++;
                            if (!txtRu.isEmpty()) {
                                Iterator chansnUn = giTemp.iterator();
                                while (chansnUn.hasNext()) {
                                    ChannelItem toks = (ChannelItem) chansnUn.next();
                                    toks.type = 1;
                                    gdItem.videos.add(toks);
                                }
                                result.subItems.add(gdItem);
                            }
                        }
                    }
                    reader.endArray();
                    break;
                }
                case "chn": {
                    ArrayList tracksSubF = result.items;
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); break; }
                    reader.beginArray();
                    int catnTum = 0;
                    // catnTum counts every element, objects or not, so a group's default id equals
                    // its 1-based position in the array.
                    while (reader.hasNext()) {
                        catnTum++;
                        CategoryItem tierLS = null;
                        if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); } else {
                            tierLS = new CategoryItem(); tierLS.categoryId = catnTum; tierLS.name = ""; tierLS.type = 0;
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String itk4 = reader.nextName();
                                switch (itk4) {
                                    case "I": tierLS.categoryId = readIntOrDefault(reader, catnTum); break;
                                    case "N": tierLS.name = readStringOrDefault(reader, ""); break;
                                    case "L":
                                        if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); break; }
                                        reader.beginArray();
                                        while (reader.hasNext()) {
                                            ChannelItem tcTOr = null;
                                            if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); } else {
                                                tcTOr = new ChannelItem(); tcTOr.name = ""; tcTOr.type = 0; tcTOr.quality = "";
                                                reader.beginObject();
                                                while (reader.hasNext()) {
                                                    String itk5 = reader.nextName();
                                                    switch (itk5) {
                                                        case "I": tcTOr.id = readIntOrDefault(reader, 0); break;
                                                        case "N": tcTOr.name = readStringOrDefault(reader, ""); break;
                                                        case "U": tcTOr.quality = readStringOrDefault(reader, ""); break;
                                                        default: reader.skipValue(); break;
                                                    }
                                                }
                                                reader.endObject();
                                            }
                                            // Only channels with a positive id are kept, and their
                                            // "U" value is stored in quality.
                                            if (tcTOr != null && tcTOr.id > 0) tierLS.videos.add(tcTOr);
                                        }
                                        reader.endArray();
                                        break;
                                    default: reader.skipValue(); break;
                                }
                            }
                            reader.endObject();
                            // A group with no name is dropped, together with all the channels just
                            // read for it.
                            if (tierLS.name.isEmpty()) tierLS = null;
                        }
                        if (tierLS != null) tracksSubF.add(tierLS);
                    }
                    reader.endArray();
                    break;
                }
                default: reader.skipValue(); break;
            }
        }
        reader.endObject();
        return result;
    }

    // Writes episodes to the catalog file and records their ids; returns the number written
    public static int readEpisodes(JsonReader reader, CatalogFileWriter catalogFile) throws IOException {
        // Each record is the episode id as an int, then the name and the URL as modified-UTF-8
        // strings. offsets gets (id << 32) with the lower half zero, for example id 5 becomes
        // 0x0000000500000000; the caller fills the lower half afterwards.
        if (reader.peek() != JsonToken.BEGIN_ARRAY) { reader.skipValue(); return 0; }
        reader.beginArray();
        int subChannel = 0;
        int isAudioOnly = 0;
        while (reader.hasNext()) {
            isAudioOnly++;
            // The default name joins a fixed prefix with the 1-based position; the counter also
            // advances for skipped elements, so the numbering follows the array.
            String titTxt = "\u062d\u0644\u0642\u0629 " + isAudioOnly;
            if (reader.peek() != JsonToken.BEGIN_OBJECT) { reader.skipValue(); continue; }
            reader.beginObject();
            int numId = 0; String txtName = titTxt; String hasSub = "";
            while (reader.hasNext()) {
                String itk6 = reader.nextName();
                switch (itk6) {
                    case "I": numId = readIntOrDefault(reader, 0); break;
                    case "N": txtName = readStringOrDefault(reader, titTxt); break;
                    case "U": hasSub = readStringOrDefault(reader, ""); break;
                    default: reader.skipValue(); break;
                }
            }
            reader.endObject();
            // Episodes with an id of 0 or less are neither written nor counted, so the returned
            // count always matches the records written.
            if (numId <= 0) continue;
            DataOutputStream dataOutputStream = catalogFile.output;
            int size = dataOutputStream.size();
            dataOutputStream.writeInt(numId);

            // writeUTF fails above 65535 encoded bytes. A char encodes to at most 3 bytes, so
            // 20000 chars take at most 60000 bytes and always fit.
            String safeVal = txtName != null ? (txtName.length() > 20000 ? txtName.substring(0, 20000) : txtName) : "";
            dataOutputStream.writeUTF(safeVal);

            String safeUrl = hasSub != null ? (hasSub.length() > 20000 ? hasSub.substring(0, 20000) : hasSub) : "";
            dataOutputStream.writeUTF(safeUrl);

            // The change in size() is the exact byte length of this record, and bytesWritten adds
            // it up so that callers can find where each entry's records start and end.
            catalogFile.bytesWritten += dataOutputStream.size() - size;
            // Doubles the slot array when full, so adding n episodes costs amortized O(n) copying.
            if (catalogFile.count == catalogFile.offsets.length) catalogFile.offsets = Arrays.copyOf(catalogFile.offsets, catalogFile.count * 2);
            catalogFile.offsets[catalogFile.count++] = ((long) numId) << 32;
            subChannel++;
        }
        reader.endArray();
        return subChannel;
    }

    /**
     * Sends a GET with a 15 s connect and 60 s read timeout and treats any status but 200 as an
     * IOException. The body goes through a 32 KiB buffer and a ProgressInputStream that reports to
     * the given listener before reaching the streaming parser.
     */
    public static ChannelCategory downloadCatalog(String catalogSrcUrl, File downloadDestn, MultiAdapter dwnloadPrgrs) throws IOException {
        CatalogFileWriter catalogFile = new CatalogFileWriter(downloadDestn);
        HttpURLConnection httpCon = null;
        ChannelCategory response;
        try {
            httpCon = (HttpURLConnection) new URL(catalogSrcUrl).openConnection();
            httpCon.setRequestMethod("GET");
            httpCon.setConnectTimeout(15000);
            httpCon.setReadTimeout(60000);
            httpCon.setUseCaches(false);

            int responseCode = httpCon.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + responseCode);
            }

            InputStream inputStream = new ProgressInputStream(new BufferedInputStream(httpCon.getInputStream(), 32768), dwnloadPrgrs);
            try (JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"))) {
                response = parseCatalogResponse(reader, catalogFile);
            }
            // On success the writer stays open and is returned as response.parent, so the caller
            // must close it (refreshCatalogSummary does).
            response.parent = catalogFile;
        } catch (Throwable t) {
            // On any failure the writer is closed before the original exception is rethrown, and
            // the finally block disconnects the connection.
            try {
                catalogFile.close();
                throw t;
            } finally {
                if (httpCon != null) httpCon.disconnect();
            }
        }
        httpCon.disconnect();
        return response;
    }

    /**
     * Refills an empty category from the side file. The unlocked check is a fast exit; the check
     * repeated under the category lock stops two threads from both reading and adding the same
     * episodes.
     */
    public static void loadChildrenFromFile(CategoryItem category) {
        if (category == null || category.session == null || category.sortIndex <= 0 || category.startIndex <= 0 || !category.videos.isEmpty() || !category.subcategories.isEmpty()) return;
        synchronized (category) {
            if (!category.videos.isEmpty() || !category.subcategories.isEmpty()) return;
            // Reads startIndex bytes from offset lastWatched in the file held by session.activity,
            // then decodes sortIndex records from memory. For example, sortIndex 3, startIndex 90
            // and lastWatched 1000 read bytes 1000 to 1089 into three type-3 items whose
            // categoryId is parentId.
            byte[] seekFor = new byte[category.startIndex];
            try (RandomAccessFile randomAccessFile = new RandomAccessFile((File) category.session.activity, "r")) {
                randomAccessFile.seek(category.lastWatched);
                randomAccessFile.readFully(seekFor);
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(seekFor));
                ArrayList itemsToAdd = new ArrayList<>(category.sortIndex);
                int episodeCount = 0;
                while (episodeCount < category.sortIndex) {
                    ChannelItem channel = new ChannelItem();
                    channel.id = dataInputStream.readInt();
                    channel.name = dataInputStream.readUTF();
                    channel.quality = dataInputStream.readUTF();
                    channel.type = 3;
                    channel.categoryId = category.parentId;
                    itemsToAdd.add(channel);
                    episodeCount++;
                }
                // All items are added together only after every record decodes, so a short read or
                // a bad record adds nothing. The IOException is swallowed, which leaves the
                // category empty, and a later call tries again.
                category.videos.addAll(itemsToAdd);
            } catch (IOException internalPath) {}
        }
    }

    /**
     * From Android P on, the code takes the APK content signers when there are several, or
     * otherwise the signing-certificate history; older versions use GET_SIGNATURES. verifyLicense
     * hashes only element 0 of the result, and null is returned when no signing data is available.
     */
    public static byte[][] getSignatureBytes(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        String pkgName = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo.signingInfo == null) return null;
            android.content.pm.Signature[] signatures = packageInfo.signingInfo.hasMultipleSigners()
                    ? packageInfo.signingInfo.getApkContentsSigners()
                    : packageInfo.signingInfo.getSigningCertificateHistory();
            if (signatures == null) return null;
            byte[][] result = new byte[signatures.length][];
            for (int i = 0; i < signatures.length; i++) result[i] = signatures[i].toByteArray();
            return result;
        }
        android.content.pm.Signature[] rawSignatures = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
        if (rawSignatures == null) return null;
        byte[][] result = new byte[rawSignatures.length][];
        for (int i = 0; i < rawSignatures.length; i++) result[i] = rawSignatures[i].toByteArray();
        return result;
    }

    /**
     * Returns the full body as UTF-8 text for status 200, with no size limit. Any other status, or
     * any exception, gives null.
     */
    public static String fetchUrlText(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setUseCaches(false);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream(65536);
                byte[] buf = new byte[16384];
                int read;
                while ((read = in.read(buf)) != -1) out.write(buf, 0, read);
                in.close();
                return new String(out.toByteArray(), "UTF-8");
            }
            return null;
        } catch (Exception e) { return null; }
        finally { if (conn != null) conn.disconnect(); }
    }

    /**
     * HttpURLConnection.getInputStream throws for 4xx and 5xx statuses, so this throws instead of
     * returning an error body; the connection is disconnected in every case.
     */
    public static String readUrl(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read;
            while ((read = in.read(buf)) > 0) out.write(buf, 0, read);
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * For a non-2xx status it returns the error stream's body, so the returned text may be an
     * error reply and callers must check its content. It returns null only when there is no stream
     * or an exception occurs.
     */
    public static String fetchJsonBody(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(8000);
            int status = conn.getResponseCode();
            InputStream in = (status >= 200 && status < 300) ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read;
            while ((read = in.read(buf)) > 0) out.write(buf, 0, read);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) { return null; }
        finally { if (conn != null) try { conn.disconnect(); } catch (Exception e) {} }
    }

    /**
     * Makes at most two attempts, the second immediately after the first, and only when the first
     * gave null or an empty body.
     */
    public static String fetchWithRetry(String url) {
        String result = fetchUrlText(url);
        return (result == null || result.isEmpty()) ? fetchUrlText(url) : result;
    }

    // Writes the catalog to a temporary file first and swaps it in once complete
    public static synchronized void saveCatalogJson(Context context, long timestamp) {
        // synchronized on the class, so two saves never write the same temporary file at once. The
        // file gets format version 4, account, mode, time, complete, hash, expire, the optional
        // "epf" side-file name, and the three category lists.
        File tmp = new File(context.getFilesDir(), "catalog.json.tmp");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tmp);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"), 65536);
            writer.write('{');
            writer.write("\"v\":4,");
            writer.write("\"account\":" + JSONObject.quote(getAccountId()) + ",");
            writer.write("\"mode\":" + AppState.accountType + ",");
            writer.write("\"time\":" + timestamp + ",");
            writer.write("\"complete\":true,");
            String hash = AppState.hash;
            writer.write("\"hash\":" + JSONObject.quote(hash != null ? hash : "") + ",");
            String expire = AppState.lastPlayed;
            writer.write("\"expire\":" + JSONObject.quote(expire != null ? expire : "") + ",");
            PlayerNavigator source = catalogSource;
            if (source != null && !AppState.isXtreamMode()) writer.write("\"epf\":" + JSONObject.quote(((File) source.activity).getName()) + ",");
            writer.write("\"live\":"); writeCategoriesJson(writer, AppState.pendingList); writer.write(",");
            writer.write("\"movie\":"); writeCategoriesJson(writer, AppState.downloadQueue); writer.write(",");
            writer.write("\"serie\":"); writeCategoriesJson(writer, AppState.vodList); writer.write('}');
            // flush pushes buffered text to the stream, and getFD().sync() forces it to storage
            // before the rename, so the renamed file holds all of its bytes.
            writer.flush(); fileOutputStream.getFD().sync();
            writer.close();
        } catch (Throwable inner) {
            try { if (fileOutputStream != null) fileOutputStream.close(); } catch (Exception f) {}
            try { tmp.delete(); } catch (Exception f) {}
            return;
        }
        File catalogFile = new File(context.getFilesDir(), "catalog.json");
        if (catalogFile.exists()) catalogFile.delete();
        if (!tmp.renameTo(catalogFile)) { tmp.delete(); return; }
        // The modified time is set to the given timestamp rather than the write time, so
        // catalogAgeMillis measures age from that timestamp.
        try { catalogFile.setLastModified(timestamp); } catch (Exception ignored) {}
    }

    /**
     * Writes the compact form that readCategories reads. Null entries are skipped, and optional
     * strings are written only when non-empty. The comma goes before every element except the
     * first actually written, so skipped nulls never leave a stray comma.
     */
    public static void writeCategoriesJson(BufferedWriter writer, ArrayList list) throws IOException {
        writer.write('[');
        if (list == null) { writer.write(']'); return; }
        boolean isFirst = true;
        Iterator partDecl = list.iterator();
        while (partDecl.hasNext()) {
            CategoryItem category = (CategoryItem) partDecl.next();
            if (category == null) continue;
            if (!isFirst) writer.write(',');
            writer.write('{');
            writer.write("\"i\":" + category.categoryId + ",");
            writer.write("\"t\":" + category.type + ",");
            writer.write("\"n\":" + JSONObject.quote(category.name != null ? category.name : ""));
            if (category.description != null && !category.description.isEmpty()) writer.write(",\"y\":" + JSONObject.quote(category.description));
            if (category.sourceUrl != null && !category.sourceUrl.isEmpty()) writer.write(",\"g\":" + JSONObject.quote(category.sourceUrl));
            if (category.filter != null && !category.filter.isEmpty()) writer.write(",\"ic\":" + JSONObject.quote(category.filter));
            if (category.extras != null && !category.extras.isEmpty()) {
                writer.write(",\"mf\":{");
                boolean firstExtra = true;
                Iterator entryDeclRetain = category.extras.entrySet().iterator();
                while (entryDeclRetain.hasNext()) {
                    Map.Entry entryGtMap = (Map.Entry) entryDeclRetain.next();
                    if (!firstExtra) writer.write(',');
                    writer.write(JSONObject.quote(String.valueOf(entryGtMap.getKey())) + ":" + JSONObject.quote(entryGtMap.getValue() != null ? (String) entryGtMap.getValue() : ""));
                    firstExtra = false;
                }
                writer.write('}');
            }
            // A category backed by the side file is saved as its byte range, and its loaded videos
            // or parts are left out. Reading it back through readCategories and
            // assignCatalogSource therefore gives an empty category that loadChildrenFromFile
            // refills.
            if (category.session != null && category.sortIndex > 0) {
                writer.write(",\"eo\":" + category.lastWatched + ",\"el\":" + category.startIndex + ",\"ec\":" + category.sortIndex + ",\"ep\":" + category.parentId);
            }
            if (!category.subcategories.isEmpty() && category.session == null) {
                writer.write(",\"pc\":"); writeCategoriesJson(writer, category.subcategories);
            }
            if (!category.videos.isEmpty() && category.session == null) {
                writer.write(",\"ch\":");
                List channels = category.videos;
                writer.write('[');
                if (channels != null) {
                    boolean initial = true;
                    for (ChannelItem channel : (List<ChannelItem>) channels) {
                        if (channel == null) continue;
                        if (!initial) writer.write(',');
                        writer.write('{');
                        writer.write("\"i\":" + channel.id + ",");
                        writer.write("\"t\":" + channel.type + ",");
                        writer.write("\"n\":" + JSONObject.quote(channel.name != null ? channel.name : ""));
                        if (channel.rating != null && !channel.rating.isEmpty()) writer.write(",\"y\":" + JSONObject.quote(channel.rating));
                        if (channel.groupName != null && !channel.groupName.isEmpty()) writer.write(",\"g\":" + JSONObject.quote(channel.groupName));
                        if (channel.posterUrl != null && !channel.posterUrl.isEmpty()) writer.write(",\"e\":" + JSONObject.quote(channel.posterUrl));
                        if (channel.quality != null && !channel.quality.isEmpty()) writer.write(",\"su\":" + JSONObject.quote(channel.quality));
                        if (channel.logoUrl != null && !channel.logoUrl.isEmpty()) writer.write(",\"ic\":" + JSONObject.quote(channel.logoUrl));
                        // A category id of 0 or less is omitted, which readCategories reads back
                        // as the default 0.
                        if (channel.categoryId > 0) writer.write(",\"p\":" + channel.categoryId);
                        if (channel.genre != null && !channel.genre.isEmpty()) writer.write(",\"q\":" + JSONObject.quote(channel.genre));
                        writer.write('}');
                        initial = false;
                    }
                }
                writer.write(']');
            }
            writer.write('}');
            isFirst = false;
        }
        writer.write(']');
    }

    // Binary search over offsetIndex by item id
    public static int findOffset(int id) {
        // Compares only the upper 32 bits as a signed int and returns the lower 32 bits of a
        // matching entry, or -1 when none matches. For entries (3 << 32) | 10 and (7 << 32) | 42,
        // id 7 returns 42. The array must be sorted by signed id, and with duplicate ids any one
        // of them may be returned.
        long[] index = offsetIndex;
        int high = index.length - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long entry = index[mid];
            int entryId = (int) (entry >>> 32);
            if (entryId < id) {
                low = mid + 1;
            } else if (entryId > id) {
                high = mid - 1;
            } else {
                return (int) entry;
            }
        }
        return -1;
    }

    /**
     * Returns a copy, because the set that SharedPreferences returns must not be modified; callers
     * may change the result freely.
     */
    public static HashSet getKidsItemKeys() {
        if (AppState.prefs == null) return new HashSet<>();
        return new HashSet<>(AppState.prefs.getStringSet("kids_items", new HashSet<>()));
    }

    /**
     * Returns true when the item was added and false when it was removed, and keeps the key set
     * and its data entry in step in the same edit. prefs must be non-null here. '|' in the name
     * becomes U+FF5C and in the logo becomes "%7C", so the five-field split in getKidsItems still
     * works.
     */
    public static boolean toggleKidsItem(int type, ChannelItem channel) {
        HashSet set = getKidsItemKeys(); String itemKey = type + ":" + channel.id;
        SharedPreferences.Editor prefsEdit = AppState.prefs.edit();
        boolean dataKey;
        if (set.remove(itemKey)) { prefsEdit.remove("kids_data_" + itemKey); dataKey = false; }
        else { set.add(itemKey); prefsEdit.putString("kids_data_" + itemKey, channel.id + "|" + (channel.name != null ? channel.name.replace("|", "\uff5c") : "") + "|" + channel.type + "|" + channel.categoryId + "|" + (channel.logoUrl != null ? channel.logoUrl.replace("|", "%7C") : "")); dataKey = true; }
        prefsEdit.putStringSet("kids_items", set).apply();
        return dataKey;
    }

    public static HashSet getKidsCategoryKeys(int type) {
        if (AppState.prefs == null) return new HashSet<>();
        String selectedContext = "kids_cats_set_" + type;
        // Until a selection has been saved for this type, the set is worked out from category
        // names. Once the flag is set, the stored set is used, even if it is empty.
        if (!AppState.prefs.getBoolean(selectedContext, false)) {
            // No saved selection yet: guess kids categories from their names
            HashSet keys = new HashSet<>();
            Iterator xUn = getCategoryList(type).iterator();
            while (xUn.hasNext()) {
                CategoryItem tns = (CategoryItem) xUn.next();
                if (tns != null && tns.name != null) {
                    String forDefault = tns.name.toLowerCase(Locale.ROOT);
                    // Exclusion comes before keyword matching, so "Adult Animation" is skipped
                    // even though it contains "animation", while "Kids Cartoons" matches on "kid".
                    if (forDefault.contains("+18") || forDefault.contains("adult") || forDefault.contains("xxx")) continue;
                    String[] seDt = kidsKeywords; boolean matched = false;
                    for (int i = 0; i < 30; i++) { if (forDefault.contains(seDt[i])) { matched = true; break; } }
                    if (matched) keys.add(String.valueOf(tns.categoryId));
                }
            }
            return keys;
        }
        return new HashSet<>(AppState.prefs.getStringSet(StringHelpers.concatIntSuffix(type, "kids_cats_"), new HashSet<>()));
    }

    /**
     * Returns Long.MAX_VALUE when the file is missing or empty, when its time is unknown, or on
     * any error, so the catalog counts as very old. A clock set behind the file's time gives 0
     * rather than a negative age.
     */
    public static long catalogAgeMillis(Context context) {
        try {
            File catFile = new File(context.getFilesDir(), "catalog.json");
            if (!catFile.exists() || catFile.length() == 0) return Long.MAX_VALUE;
            long millis = catFile.lastModified();
            return (millis > 0) ? Math.max(0, System.currentTimeMillis() - millis) : Long.MAX_VALUE;
        } catch (Exception e) { return Long.MAX_VALUE; }
    }

    /**
     * Returns 64 lowercase hex digits, or an empty string if hashing throws.
     */
    public static String sha256Hex(String unicodeVal) {
        try { return toHexLower(MessageDigest.getInstance("SHA-256").digest(unicodeVal.getBytes("UTF-8"))); } catch (Exception e) { return ""; }
    }

    /**
     * Hashes "serial:pin" as UTF-8 and returns lowercase hex, or an empty string on failure.
     */
    public static String hashPair(String serial, String pin) {
        try { return toHex(MessageDigest.getInstance("SHA-256").digest((serial + ":" + pin).getBytes(StandardCharsets.UTF_8))); } catch (Exception e) { return ""; }
    }

    /**
     * %02x applied to a Byte formats it unsigned, so -1 gives "ff" and 10 gives "0a"; the output
     * matches toHexLower's.
     */
    public static String toHex(byte[] unicdVal) {
        StringBuilder strblAll = new StringBuilder();
        for (byte unicdOnly : unicdVal) strblAll.append(String.format(Locale.US, "%02x", unicdOnly));
        return strblAll.toString();
    }

    /**
     * Works out the two hex digits of each byte from its high and low nibble, so 0xAB gives "ab".
     */
    public static String toHexLower(byte[] unicdVal) {
        StringBuilder strblAll = new StringBuilder(unicdVal.length * 2);
        for (byte unicdOnly : unicdVal) {
            strblAll.append(Character.forDigit((unicdOnly >> 4) & 0xF, 16));
            strblAll.append(Character.forDigit(unicdOnly & 0xF, 16));
        }
        return strblAll.toString();
    }

    public static void downloadUpdate(Activity activity) {
        // From Android O on, installing needs the per-app "install unknown apps" permission.
        // Without it, the code shows a dialog with Cancel and a button that runs a DeferredAction,
        // and returns before any download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            ProgressDialogHolder dialogBuilder = new ProgressDialogHolder(activity, activity.getString(R.string.upd_title), activity.getString(R.string.upd_perm_msg));
            dialogBuilder.addButton(activity.getString(R.string.cancel), null);
            String olStr = activity.getString(R.string.upd_open_settings);
            dialogBuilder.showWithButton(dialogBuilder.addButton(olStr, new DeferredAction(activity, 1)));
            return;
        }
        ProgressDialogHolder dialogBuilder = new ProgressDialogHolder(activity, activity.getString(R.string.upd_title), activity.getString(R.string.upd_connecting));
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true); progressBar.setMax(100);
        // Inserted at child index 2 of the content layout, so the bar appears below the first two
        // children of the dialog's content.
        dialogBuilder.contentLayout.addView(progressBar, 2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A one-element array gives the cancel button's ActionRunnable, the dialog's
        // CancelFlagListener and the ApkDownloadTask one shared, mutable flag.
        boolean[] isVar = new boolean[1];
        String cnHere = activity.getString(R.string.cancel);
        Button cancelBtn = dialogBuilder.addButton(cnHere, new ActionRunnable(isVar, 1));
        dialogBuilder.dialog.setOnCancelListener(new CancelFlagListener(isVar));
        dialogBuilder.showWithButton(cancelBtn);
        // Prefers the app's external "updates" directory and falls back to a cache subdirectory
        // when external storage is unavailable. The download runs on a separate thread named
        // "app-update", so the UI thread is not blocked.
        File updIn = activity.getExternalFilesDir("updates");
        if (updIn == null) updIn = new File(activity.getCacheDir(), "updates");
        File apkDato = new File(updIn, "galaxy8k.apk");
        Thread updThrd = new Thread(new ApkDownloadTask(updIn, apkDato, activity, isVar, progressBar, dialogBuilder), "app-update");
        updThrd.start();
    }

    public static void installApk(Activity activity, File unicDfr) {
        try {
            // From Android N on, the file is shared through FileProvider with the authority
            // "<package>.updates", which must match a provider declared in the manifest; older
            // versions use a plain file URI. The read-grant flag lets the installer open the
            // content URI.
            Uri apkPxcl = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".updates", unicDfr)
                    : Uri.fromFile(unicDfr);
            Intent ulDowld = new Intent(Intent.ACTION_VIEW);
            ulDowld.setDataAndType(apkPxcl, "application/vnd.android.package-archive");
            ulDowld.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(ulDowld);
        } catch (Exception unicEs) {
            showUpdateDialog(activity, activity.getString(R.string.upd_no_installer));
        }
    }
}
