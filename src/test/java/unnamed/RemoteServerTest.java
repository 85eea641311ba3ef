/*
 * Tests the remote-control HTTP server as an outside client would use it. Requests go over a raw
 * socket to the loopback address on RemoteServer.port, with the token in an X-Token header and the
 * body as plain text. Each test first resets RemoteServer's static state and starts
 * SplashActivity, whose lifecycle tracker starts the server while a screen is started and
 * remote_on is set. Pairing posts the current four-digit code to /api/pair and takes the token
 * from the JSON reply. /api calls carrying that token are served, while the shown calls without a
 * valid one get 401. Dialog contents are checked by walking the view tree for TextViews.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.PlayerActivity;
import com.valterel.code.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LoginState;
import stubs.StandIns;

/**
 * The phone remote: the app's own HTTP server, started by ActivityTracker as the app
 * does, reached by a test client on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteServerTest {
    private Application app;
    /**
     * Kept so the last test can stop the splash screen and leave home as the only started screen.
     */
    private ActivityController<SplashActivity> splash;
    /**
     * Set only by startPlayer, so tearDown can shut down a player that a test started.
     */
    private ActivityController<PlayerActivity> player;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        LoginState.beginBehindCheck(app);
        // RemoteServer's statics outlive a test in Robolectric's sandbox: begin as a new process.
        RemoteServer.stopServer();
        // Reset together with the code and the cached page, so nothing from an earlier test's
        // server is reused.
        RemoteServer.initialized = false;
        RemoteServer.pairingCode = "";
        RemoteServer.cachedPage = null;
        // SplashActivity registers the lifecycle tracker that starts and stops the server.
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The player's own teardown stops its stream, so no request of this test outlives it.
        if (player != null) player.pause().stop().destroy();
        // Stops the server even when no screen stop has done so, which frees the port for the next
        // test.
        RemoteServer.stopServer();
    }

    @Test
    public void remoteEntryOfHomeMenuShowsPairingCodeAndQr() throws Exception {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        // With remote_on unset, building the home screen opens no server; opening the remote
        // dialog is what starts it.
        assertEquals(null, RemoteServer.serverSocket);

        Dialog dialog = openRemoteDialog(home);
        assertTrue(dialog.isShowing());
        assertTrue(AppState.prefs.getBoolean("remote_on", false));
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("\ud83d\udcf1  " + home.getString(R.string.remote_title)));
        // The code is four decimal digits, which otherCode relies on.
        assertTrue(RemoteServer.pairingCode.matches("[0-9]{4}"));
        // The server listens and serves the remote's page.
        Response page = request("GET", "/", null, null);
        assertEquals(200, page.status);
        assertTrue(page.body.contains("/api/pair"));

        ImageView qr = find(dialog.getWindow().getDecorView(), ImageView.class);
        // What the dialog shows depends on the host machine's network: an up, non-loopback
        // interface with a site-local IPv4 address.
        if (hasLanAddress()) {
            // The address line is the server's URL on this machine's LAN address.
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("http://[0-9.]+:" + RemoteServer.port + "/")));
            assertTrue(texts.contains(RemoteServer.pairingCode));
            Drawable d = qr.getDrawable();
            assertTrue(d instanceof BitmapDrawable);
            // The QR bitmap is 190 dp wide, converted to pixels with the display density; for
            // example, density 1.5 gives 285 px.
            assertEquals((int) (home.getResources().getDisplayMetrics().density * 190), ((BitmapDrawable) d).getBitmap().getWidth());
        } else {
            // Without a LAN address (as on a host with no site-local IPv4) the dialog says so
            // and shows neither code nor QR.
            assertTrue(texts.toString(), texts.contains(home.getString(R.string.remote_no_network)));
            assertTrue(qr.getDrawable() == null);
        }
        // No client has paired yet.
        assertTrue(texts.contains(home.getString(R.string.remote_paired_n, "0")));
    }

    @Test
    public void clientPairsWithTheCodeAndAWrongCodeIsRefused() throws Exception {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        Dialog dialog = openRemoteDialog(home);
        String code = RemoteServer.pairingCode;

        // otherCode is the code plus one, wrapped to four digits, so it never equals the code:
        // "0420" gives "0421" and "9999" gives "0000".
        Response wrong = request("POST", "/api/pair", null, otherCode(code));
        assertEquals(403, wrong.status);
        // A single miss keeps the code.
        assertEquals(code, RemoteServer.pairingCode);

        Response paired = request("POST", "/api/pair", null, code);
        assertEquals(200, paired.status);
        String token = token(paired);
        // The token is kept in the remote_tokens preference set.
        assertTrue(AppState.prefs.getStringSet("remote_tokens", null).contains(token));
        // A used code is replaced (a new draw, which also clears the miss count; the draw itself
        // may repeat the old code), and the open dialog counts the new client.
        assertEquals(0, RemoteServer.failedAttempts);
        // The toast and the dialog's count are updated on the main thread, so the looper is idled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.remote_paired_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.remote_paired_n, "1")));
        // The new token is accepted on the ping endpoint, which answers 401 without one, as
        // listening relies on.
        assertEquals(200, request("POST", "/api/ping", token, "").status);
    }

    @Test
    public void fiveWrongCodesDrawANewCode() throws Exception {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        openRemoteDialog(home);
        String code = RemoteServer.pairingCode;
        // Four misses leave the code in place; the fifth miss below is the one that triggers a new
        // draw.
        for (int i = 0; i < 4; i++) assertEquals(403, request("POST", "/api/pair", null, otherCode(code)).status);
        assertEquals(code, RemoteServer.pairingCode);
        assertEquals(403, request("POST", "/api/pair", null, otherCode(code)).status);
        // After the fifth miss the old code no longer pairs (unless the new draw hit it again).
        if (!code.equals(RemoteServer.pairingCode)) {
            assertEquals(403, request("POST", "/api/pair", null, code).status);
        }
        // Whatever code was drawn pairs successfully.
        assertEquals(200, request("POST", "/api/pair", null, RemoteServer.pairingCode).status);
    }

    @Test
    public void unpairedRequestsAreRefused() throws Exception {
        AppState.prefs.edit().putBoolean("remote_on", true).commit();
        Robolectric.buildActivity(HomeActivityV2.class).setup();
        // A missing token, a made-up token of 32 hex characters and an empty token are each
        // refused with 401.
        assertEquals(401, request("POST", "/api/key", null, "UP").status);
        assertEquals(401, request("POST", "/api/text", "0123456789abcdef0123456789abcdef", "news").status);
        assertEquals(401, request("GET", "/api/ping", "", null).status);
    }

    @Test
    public void pairedClientsKeysMoveTheFocusOnHome() throws Exception {
        // The remote was switched on earlier: the server starts with the first started screen.
        AppState.prefs.edit().putBoolean("remote_on", true).commit();
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        String token = pair();
        // The user is on the first tile, where onCreate puts the focus on a TV; under Robolectric
        // that call comes before the window exists, in touch mode, so it is repeated here.
        View live = home.findViewById(R.id.v2_tile_live);
        assertTrue(live.requestFocus());
        Response r = request("POST", "/api/key", token, "RIGHT");
        assertEquals(200, r.status);
        // An accepted key returns {"ok":true} as its body; an unknown key name gets {"ok":false}
        // instead.
        assertEquals("{\"ok\":true}", r.body);
        shadowOf(Looper.getMainLooper()).idle();
        // RIGHT moves the focus from the live tile to movies, then to series, and LEFT moves it
        // back to movies.
        assertEquals(R.id.v2_tile_movies, focusedId(home));
        request("POST", "/api/key", token, "RIGHT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.v2_tile_series, focusedId(home));
        request("POST", "/api/key", token, "LEFT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.v2_tile_movies, focusedId(home));
        r = request("POST", "/api/key", token, "NOSUCHKEY");
        assertEquals("{\"ok\":false}", r.body);
    }

    @Test
    public void pairedClientsSearchTextOpensThePlayersSearch() throws Exception {
        AppState.prefs.edit().putBoolean("remote_on", true).commit();
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        String token = pair();
        // Text sent while home is showing starts the player, with the text in the REMOTE_SEARCH
        // extra.
        assertEquals(200, request("POST", "/api/text", token, "Sport").status);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Sport", next.getStringExtra("REMOTE_SEARCH"));
        PlayerActivity player = startPlayer(next);
        assertTrue(StandIns.waitFor(() -> "Sport".equals(player.searchBox.getText().toString()), 5000));
        assertTrue(player.searchBox.hasFocus());
        // With the search box focused, the next text replaces its content.
        assertEquals(200, request("POST", "/api/text", token, "Harbor").status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Harbor", player.searchBox.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // The picked result opens its details, with no group chosen.
        assertTrue(StandIns.waitFor(() -> player.visibleChannels.size() == 1, 5000));
        // Position 0 is the single result that the search left visible.
        player.gridView.performItemClick(null, 0, 0);
        assertEquals("Night Harbor", player.detailsItem.name);
        assertTrue(player.detailsController.isOverlayShowing());
    }

    @Test
    public void pairedClientsKeysDriveThePlayer() throws Exception {
        AppState.prefs.edit().putBoolean("remote_on", true).commit();
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        String token = pair();
        home.findViewById(R.id.v2_tile_live).performClick();
        PlayerActivity player = startPlayer(shadowOf(app).getNextStartedActivity());
        // Waits for more than two groups, so that catList position 2, used for "News" below,
        // exists.
        assertTrue(StandIns.waitFor(() -> player.groups.size() > 2, 3000));
        // The user opens "News" and starts its first channel.
        shadowOf(player.catList).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(player.gridView).performItemClick(0);
        assertTrue(StandIns.waitFor(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying(), 5000));
        // The News list starts with channel 101; CHUP moves to 102 and CHDOWN returns to 101.
        assertEquals(101, player.currentChannel.id);

        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "MENU").body);
        shadowOf(Looper.getMainLooper()).idle();
        // MENU closes the channel list, so the channel keys zap.
        assertEquals(View.GONE, player.controlsLayout2.getVisibility());
        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "CHUP").body);
        assertTrue(StandIns.waitFor(() -> player.currentChannel.id == 102, 3000));
        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "CHDOWN").body);
        // After zapping back, the test waits for the restarted channel to play again.
        assertTrue(StandIns.waitFor(() -> player.currentChannel.id == 101 && player.mediaPlayer.isPlaying(), 5000));
        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "PLAYPAUSE").body);
        assertTrue(StandIns.waitFor(() -> !player.mediaPlayer.isPlaying(), 3000));
        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "PLAYPAUSE").body);
        assertTrue(StandIns.waitFor(() -> player.mediaPlayer.isPlaying(), 3000));
        // Volume goes to the system's music stream (not modelled by Robolectric's AudioManager).
        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "VOLUP").body);
        // Only the acknowledgement is checked for the volume keys.
        assertEquals("{\"ok\":true}", request("POST", "/api/key", token, "VOLDOWN").body);
    }

    @Test
    public void forgettingDevicesRefusesTheirTokensAndTurningOffStopsTheServer() throws Exception {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        Dialog dialog = openRemoteDialog(home);
        String token = pair();
        // Forgetting devices removes every stored token, so the earlier token gets 401 and the
        // count falls back to 0.
        findText(dialog.getWindow().getDecorView(), home.getString(R.string.remote_forget)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(401, request("GET", "/api/ping", token, null).status);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.remote_paired_n, "0")));

        findText(dialog.getWindow().getDecorView(), home.getString(R.string.remote_off)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the remote off closes the dialog, shows a toast, clears remote_on and closes the
        // server.
        assertFalse(dialog.isShowing());
        assertEquals(home.getString(R.string.remote_off_done), ShadowToast.getTextOfLatestToast());
        assertFalse(AppState.prefs.getBoolean("remote_on", true));
        assertFalse(listening());
        // It stays off when the next screen starts.
        Robolectric.buildActivity(HomeActivityV2.class).setup();
        assertFalse(listening());
    }

    @Test
    public void serverStopsFiveSecondsAfterTheLastScreenStopsUnlessOneStartsAgain() throws Exception {
        AppState.prefs.edit().putBoolean("remote_on", true).commit();
        ActivityController<HomeActivityV2> home = Robolectric.buildActivity(HomeActivityV2.class).setup();
        // The server is up once home starts with remote_on set.
        assertTrue(listening());
        // Both screens are stopped, so none is left started; the stop is delayed, and after 4 s
        // the server still answers.
        splash.pause().stop();
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4000));
        assertTrue(listening());
        // Back within five seconds: the pending stop is dropped.
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(6000));
        // Six seconds after the restart the server still answers, because the pending stop was
        // cancelled.
        assertTrue(listening());
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
        // After a full 5 s with no started screen, the server closes; restarting home opens it
        // again at once, with no idling.
        assertFalse(listening());
        home.restart().resume();
        assertTrue(listening());
    }

    /**
     * Whether the app's server is open and answers on its port (the socket is checked first, as
     * another process on this machine may take the port once the app closed it).
     */
    private static boolean listening() {
        if (RemoteServer.serverSocket == null || RemoteServer.serverSocket.isClosed()) return false;
        try {
            // A ping without a token must be answered with 401, which shows the app's server is
            // the one on the port; any connection or parse failure counts as not listening.
            return request("GET", "/api/ping", null, null).status == 401;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the player with the intent the app built. */
    private PlayerActivity startPlayer(Intent intent) {
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return player.get();
    }

    private static int focusedId(Activity activity) {
        return activity.getWindow().getDecorView().findFocus().getId();
    }

    private static String otherCode(String code) {
        // Adds one modulo 10000 and pads to four digits, so the result is a valid code that
        // differs from the input.
        return String.format(java.util.Locale.US, "%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    private static String token(Response r) {
        // Finds the "token":" marker, which is 9 characters long, and takes the text up to the
        // next quote.
        int at = r.body.indexOf("\"token\":\"") + 9;
        return r.body.substring(at, r.body.indexOf('"', at));
    }

    /** Pairs a client with the current code, as the remote page does. */
    private static String pair() throws Exception {
        Response r = request("POST", "/api/pair", null, RemoteServer.pairingCode);
        assertEquals(200, r.status);
        return token(r);
    }

    private static boolean hasLanAddress() throws Exception {
        // Scans every network interface for an up, non-loopback interface with a site-local IPv4
        // address.
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || ni.isLoopback()) continue;
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                if (a instanceof Inet4Address && a.isSiteLocalAddress()) return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ helpers

    /** Home menu: settings tile, then the remote entry of the settings list. */
    private Dialog openRemoteDialog(HomeActivityV2 home) throws Exception {
        home.findViewById(R.id.v2_tile_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        View entry = findText(settings.getWindow().getDecorView(), home.getString(R.string.settings_remote));
        assertNotNull(entry);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remote = ShadowDialog.getLatestDialog();
        // The remote dialog must be a new dialog, not the settings list.
        assertNotEquals(settings, remote);
        return remote;
    }

    /**
     * Holds the numeric status from the status line and the text after the headers.
     */
    static final class Response {
        int status;
        String body;
    }

    /** One request over a plain socket to the app's server on this machine. */
    static Response request(String method, String path, String token, String body) throws Exception {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // Closing the socket ends each request. The 5 s timeout makes a server that never answers
        // fail the read instead of hanging.
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), RemoteServer.port)) {
            s.setSoTimeout(5000);
            StringBuilder head = new StringBuilder(method + " " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n");
            if (token != null) head.append("X-Token: ").append(token).append("\r\n");
            // Content-Length is always sent: 0 when there is no body, otherwise the UTF-8 byte
            // count, so non-ASCII text counts its bytes.
            head.append("Content-Length: ").append(b.length).append("\r\n\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
            out.write(b);
            out.flush();
            // Reads until the server closes the connection, so the loop relies on the server
            // closing after its single response.
            InputStream in = s.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) all.write(buf, 0, n);
            String text = new String(all.toByteArray(), StandardCharsets.UTF_8);
            Response r = new Response();
            // The second space-separated word of the status line; "HTTP/1.1 401 Unauthorized"
            // gives 401.
            r.status = Integer.parseInt(text.split(" ")[1]);
            // The body is everything after the first blank line; the headers are discarded.
            r.body = text.substring(text.indexOf("\r\n\r\n") + 4);
            return r;
        }
    }

    static List<String> texts(View root) {
        // Texts come in tree order, each parent before its children.
        List<String> out = new ArrayList<>();
        walk(root, v -> {
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        });
        return out;
    }

    private static View findText(View root, String text) {
        View[] hit = new View[1];
        walk(root, v -> {
            // Matches by contains, so it finds a view whose text includes the string among other
            // words, and it keeps the first such view.
            if (hit[0] == null && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) hit[0] = v;
        });
        return hit[0];
    }

    static <T extends View> T find(View root, Class<T> type) {
        Object[] hit = new Object[1];
        walk(root, v -> {
            if (hit[0] == null && type.isInstance(v)) hit[0] = v;
        });
        // Casting null returns null when no view of the type is found.
        return type.cast(hit[0]);
    }

    static void walk(View v, java.util.function.Consumer<View> f) {
        // Visits the view before its children, depth first, in child index order.
        f.accept(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), f);
        }
    }
}
