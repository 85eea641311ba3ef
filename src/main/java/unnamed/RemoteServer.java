/*
 * Static state and helpers for an HTTP server that pairs with a client and serves a page.
 * startServer binds the first free port it can and passes the socket to a TaskRunnable3 on a
 * cached thread pool; stopServer closes the socket. A four-digit pairing code is traded through
 * authenticate for a random token, which is kept in the "remote_tokens" preference set.
 * readRequestLine and writeResponse read one request line and write a full response that closes
 * the connection. registerLifecycle must run before loadHtmlPage, because it sets appContext; it
 * also installs ActivityTracker, which increments and decrements activityCount and calls
 * startServer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RemoteServer {
        /**
         * Guarded by RemoteServer.class; ActivityTracker increments and decrements it.
         */
        public static int activityCount;
        public static boolean initialized;
        public static Context appContext;
        public static byte[] cachedPage;
        /**
         * Stays -1 until a bind succeeds; stopServer does not reset it.
         */
        public static volatile int port = -1;
        /**
         * Counts wrong codes since the last regeneration; regeneratePairingCode resets it to 0.
         */
        public static int failedAttempts;
        public static volatile String pairingCode = "";
        public static volatile ServerSocket serverSocket;
        public static final ExecutorService executor =
            Executors.newCachedThreadPool();
        public static final SecureRandom random =
            new SecureRandom();
        public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());
        public static final PairedToastRunnable stopRunnable = new PairedToastRunnable(1);
        /**
         * Reads one byte at a time up to LF, drops CR, and maps each byte to a char one-to-one.
         * For example "GET / HTTP/1.1\r\n" yields "GET / HTTP/1.1".
         */
        public static String readRequestLine(BufferedInputStream in) throws IOException {
            StringBuilder sb = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0) {
                if (c == '\n') break;
                if (c == '\r') continue;
                sb.append((char) c);
                // Stops once the line exceeds 8192 chars, so the longest line returned is 8193
                // chars and the rest stays unread in the stream.
                if (sb.length() > 8192) break;
            }
            // null means the stream ended before any byte was read; an empty line before LF
            // returns "".
            if (c < 0 && sb.length() == 0) return null;
            return sb.toString();
        }
        public static void writeResponse(OutputStream out, int status, String type, byte[] body)
            throws IOException {
            // Any status other than 200, 401 or 403 is labelled Not Found, so 500 is sent as "500
            // Not Found".
            String statusText = status == 200
                ? "OK"
                : status == 401 ? "Unauthorized" : status == 403 ? "Forbidden" : "Not Found";
            String headerText =
                "HTTP/1.1 " + status + " " + statusText + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Cache-Control: no-store\r\n"
                + "Connection: close\r\n\r\n";
            // Headers go out as ASCII and Content-Length counts body bytes, so the body must
            // already be encoded.
            out.write(headerText.getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        }
        /**
         * Close errors are ignored and the field is nulled anyway, so the next startServer binds
         * again.
         */
        public static synchronized void stopServer() {
            try {
                if (serverSocket != null) serverSocket.close();
            } catch (Exception ignored) {
            }
            serverSocket = null;
        }
        public static HashSet<String> loadTokens() {
            if (AppState.prefs == null) return new HashSet<>();
            // Copies the stored set, because a set returned by getStringSet must not be changed in
            // place.
            return new HashSet<>(AppState.prefs.getStringSet("remote_tokens", new HashSet<>()));
        }
        public static synchronized void startServer() {
            // Does nothing while an open socket exists, so repeated activity starts do not rebind.
            if (serverSocket != null && !serverSocket.isClosed()) return;
            if (pairingCode.isEmpty()) regeneratePairingCode();
            // Try the first free port in the range 8765..8770.
            for (int p = 8765; p < 8771; p++) {
                try {
                    // A port that fails to bind moves the loop to the next one; if all six fail,
                    // the method returns without starting anything.
                    ServerSocket ss = new ServerSocket(p);
                    ss.setReuseAddress(true);
                    serverSocket = ss;
                    port = p;
                    // The bound socket is handed to the pool, so the caller, ActivityTracker on
                    // the main thread, does not block here.
                    executor.execute(new TaskRunnable3(ss, 3));
                    return;
                } catch (Exception ignored) {
                }
            }
        }
        /**
         * Only the first call has any effect; later calls return at once.
         */
        public static synchronized void registerLifecycle(Activity a) {
            if (initialized) return;
            initialized = true;
            // Keeps the application context, not the activity, so a finished activity is not held.
            appContext = a.getApplicationContext();
            a
                .getApplication()
                .registerActivityLifecycleCallbacks(new ActivityTracker());
            activityCount = 0;
        }
        public static synchronized void regeneratePairingCode() {
            // Zero-padded to four digits in the range 0000–9999; 42 becomes "0042".
            pairingCode = String.format(Locale.US, "%04d", random.nextInt(10000));
            failedAttempts = 0;
        }
        public static synchronized String authenticate(String code) {
            // The submitted code is trimmed before comparison, and an empty pairing code never
            // matches.
            if (!pairingCode.isEmpty() && pairingCode.equals(code.trim())) {
                byte[] t = new byte[16];
                random.nextBytes(t);
                StringBuilder hex = new StringBuilder();
                for (byte b : t) {
                    // %02x turns each byte into two hex digits, giving a 32-character token; a
                    // byte of -1 becomes "ff".
                    hex.append(String.format(Locale.US, "%02x", b));
                }
                String token = hex.toString();
                HashSet<String> tokens = loadTokens();
                tokens.add(token);
                // apply writes in the background. The set written is the fresh copy from
                // loadTokens, not the set held by the preferences.
                AppState.prefs.edit().putStringSet("remote_tokens", tokens).apply();
                // Regenerating after a success makes each code usable only once.
                regeneratePairingCode();
                RemoteKeyDispatcher.mainHandler.post(new PairedToastRunnable(0));
                return token;
            }
            failedAttempts++;
            // The fifth wrong guess replaces the code and restarts the count.
            if (failedAttempts >= 5) regeneratePairingCode();
            return null;
        }
        /**
         * The first call reads the asset into memory, and later calls return the same array.
         */
        public static byte[] loadHtmlPage() {
            if (cachedPage != null) return cachedPage;
            try (InputStream in = appContext.getAssets().open("remote.html")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                cachedPage = out.toByteArray();
            } catch (Exception e) {
                // The fallback is cached too, so a missing asset is not retried.
                cachedPage = "<h1>Galaxy Remote</h1>".getBytes(StandardCharsets.UTF_8);
            }
            return cachedPage;
        }
}
