/*
 * Tests LoginActivity as the app opens it: each test runs SplashActivity, lets its delayed
 * handover fire, and builds LoginActivity from the captured intent. Logins by code and by user and
 * password go to the IptvServer from StandIns, whose request log shows what was asked. The tests
 * then check the message field, whether the inputs are enabled, the started intent, the AppState
 * lists, the saved catalog.json and prefs. setUp clears app statics that outlive a test and saves
 * the default ProxySelector, which tearDown restores because one test routes the server's port
 * through a socket that drops every connection. Results arrive asynchronously, so they are awaited
 * with StandIns.waitFor.
 */
package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.IptvServer;
import stubs.LoginState;
import stubs.StandIns;
import unnamed.ApiClient;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.KidsCatalogHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    /**
     * Its requests list logs every path and query the server received, and loginCalls synchronizes
     * on that list.
     */
    private IptvServer server;
    private ProxySelector proxyBefore;

    @Before
    public void setUp() {
        server = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // Static state of the app outlives a test in the same sandbox: start unverified, empty.
        KidsCatalogHelper.verifiedKey = null;
        AppState.accountType = 0;
        AppState.sessionToken = null;
        AppState.authKey = null;
        AppState.pendingList.clear();
        AppState.downloadQueue.clear();
        AppState.vodList.clear();
        ApiClient.cache.clear();
        // The selector is saved before any test replaces it, so that the routing test can delegate
        // to it and tearDown can put it back.
        proxyBefore = ProxySelector.getDefault();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so a changed proxy never leaks into later tests.
        ProxySelector.setDefault(proxyBefore);
    }

    @Test
    public void codeLoginBehindTheCheckDownloadsSavesAndOpensHomeWithTheCatalogue() throws Exception {
        // Marking this code and MAC as verified puts the login behind the licence check. Without
        // it, the typed code runs the check, as the next test shows.
        LoginState.markVerified(app, LoginState.CODE, LoginState.MAC);
        // These extras travel from Splash through Login to Home unchanged, which the assertions on
        // home check.
        LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN).putExtra("INITIAL_HISTORY", true)
                .putExtra("INITIAL_MODE", 0).putExtra("INITIAL_HISTORY_CHN_ID", 101));
        type(login, R.id.loginCode, LoginState.CODE);
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.activating), message(login));

        Intent home = waitForStarted();
        assertEquals(HomeActivityV2.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("INITIAL_HISTORY", false));
        assertEquals(0, home.getIntExtra("INITIAL_MODE", -1));
        assertEquals(101, home.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
        assertTrue(login.isFinishing());
        // The MAC is sent URL-encoded, with each colon as %3A.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/android/login?code=1234&mac=AA%3ABB%3ACC%3ADD%3AEE%3A01")));

        // The catalogue is in AppState and in files/catalog.json; the code is kept for next time.
        assertEquals(List.of("News", "Sports", "Kids"), names(AppState.pendingList));
        assertEquals(List.of("Action", "Comedy"), names(AppState.downloadQueue));
        // In code mode the series themselves make the series list.
        assertEquals(List.of("The Long Road", "Star Cubs"), names(AppState.vodList));
        // The hash must equal the one the server computes from the same code and MAC.
        assertEquals(IptvServer.codeHash(LoginState.CODE, LoginState.MAC), AppState.hash);
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(
                new File(app.getFilesDir(), "catalog.json").toPath()), StandardCharsets.UTF_8));
        // The account field is "c:" followed by the code, and "n" holds a category's name in the
        // same order as AppState.pendingList.
        assertEquals("c:1234", saved.getString("account"));
        assertEquals(AppState.hash, saved.getString("hash"));
        assertEquals("Sports", saved.getJSONArray("live").getJSONObject(1).getString("n"));
        assertEquals(2, saved.getJSONArray("serie").length());
        // Saving the active code is what lets the next launch log in without typing, as
        // savedLoginStartsAgain... shows.
        assertEquals("1234", AppState.prefs.getString("active_code", ""));

        Activity homeScreen = Robolectric.buildActivity(HomeActivityV2.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = HomeActivityV2Test.texts(homeScreen.findViewById(R.id.v2_live_cats));
        assertTrue(shown.toString(), shown.containsAll(List.of("News", "Sports", "Kids")));
        assertTrue(HomeActivityV2Test.texts(homeScreen.findViewById(R.id.v2_series_cats)).contains("The Long Road"));
    }

    @Test
    public void typedCodeRunsTheLicenceCheckAndShowsItsFailureFromButtonAndKeyboard() throws Exception {
        LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        // The count is taken before submitting, so that the check at the end proves no login
        // request was added.
        long loginCalls = loginCalls();
        EditText code = login.findViewById(R.id.loginCode);
        type(login, R.id.loginCode, "1234");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.activating), message(login));
        // While the check runs, the code field and the button are disabled so the code cannot be
        // submitted twice.
        assertFalse(code.isEnabled());
        assertFalse(login.findViewById(R.id.loginButton).isEnabled());

        String gateError = login.getString(R.string.gate_error);
        String gateDenied = login.getString(R.string.gate_denied);
        assertTrue(StandIns.waitFor(() -> !message(login).equals(login.getString(R.string.activating)), 9000));
        // Either of the two failure messages is accepted.
        assertTrue(message(login), message(login).equals(gateError) || message(login).equals(gateDenied));
        // The inputs come back so that the code can be typed again; nothing was asked of the server.
        assertTrue(code.isEnabled());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.loginLoad).getVisibility());
        assertEquals(loginCalls, loginCalls());
        // The licence check did make a connection, and the proxy from StandIns refused it.
        assertFalse(StandIns.proxy().refused.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The keyboard's done action on the code field submits the same way.
        type(login, R.id.loginCode, "4321");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.activating), message(login));
        // Submitting through the keyboard also copies the typed code into AppState.loginCode.
        assertEquals("4321", AppState.loginCode);
        assertTrue(StandIns.waitFor(() -> !message(login).equals(login.getString(R.string.activating)), 9000));
        assertTrue(message(login), message(login).equals(gateError) || message(login).equals(gateDenied));
        assertTrue(code.isEnabled());
    }

    @Test
    public void emptyCodeAsksForTheCodeAndStartsNothing() {
        LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        // With nothing saved the field comes pre-filled; the user clears it.
        assertEquals("6666", ((EditText) login.findViewById(R.id.loginCode)).getText().toString());
        // Spaces only count as empty, so the button and field stay enabled and only a prompt is
        // shown.
        type(login, R.id.loginCode, "   ");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.activate_code_empty), message(login));
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertTrue(login.findViewById(R.id.loginCode).isEnabled());
    }

    @Test
    public void refusedCodeShowsTheServersMessageAndLetsTheCodeBeTypedAgain() throws Exception {
        // The code passes the licence check, but the server refuses the login and sends back its
        // own message text.
        LoginState.markVerified(app, "5555", LoginState.MAC);
        LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        type(login, R.id.loginCode, "5555");
        login.findViewById(R.id.loginButton).performClick();

        assertTrue(StandIns.waitFor(() -> message(login).equals("Subscription expired on 2025-01-01"), 9000));
        EditText code = login.findViewById(R.id.loginCode);
        assertTrue(code.isEnabled());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertEquals(0, code.getSelectionStart());
        // The selection 0 to 4 covers the whole four-character code, so typing a new one replaces
        // it.
        assertEquals(4, code.getSelectionEnd());
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused login saves neither the catalogue nor the code.
        assertFalse(new File(app.getFilesDir(), "catalog.json").exists());
        assertEquals("", AppState.prefs.getString("active_code", ""));
    }

    @Test
    public void droppedConnectionShowsLoginDropped() throws Exception {
        // The stand-in's address is reached through a local socket that closes every connection.
        try (ServerSocket dropper = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                while (!dropper.isClosed()) {
                    try (Socket s = dropper.accept()) {
                        // Each connection is read once, up to 1024 bytes, and then closed by the
                        // try block without any reply.
                        s.getInputStream().read(new byte[1024]);
                    } catch (IOException e) {
                        // accept throws once the socket is closed, which ends the thread.
                        return;
                    }
                }
            });
            // A daemon thread cannot keep the JVM alive if the loop is still waiting when the test
            // ends.
            t.setDaemon(true);
            t.start();
            routeStandInThrough(dropper.getLocalPort());

            LoginState.markVerified(app, LoginState.CODE, LoginState.MAC);
            LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN));
            type(login, R.id.loginCode, LoginState.CODE);
            login.findViewById(R.id.loginButton).performClick();
            assertTrue(StandIns.waitFor(() -> message(login).equals(login.getString(R.string.login_dropped)), 9000));
            assertTrue(login.findViewById(R.id.loginCode).isEnabled());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void xtreamPaneAsksForBothFieldsThenLogsInThroughApiClient() throws Exception {
        LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.chk_xtream).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.pane_xtream).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.pane_code).getVisibility());

        type(login, R.id.loginUser, "demo");
        login.findViewById(R.id.loginButton).performClick();
        // With only the user filled in, the login is refused locally and only a prompt is shown.
        assertEquals(login.getString(R.string.login_need_user_pass), message(login));

        // A channel list asked for with an expired session is refused and not kept for the new one.
        AppState.hash = "expired";
        assertNull(ApiClient.fetchCached("channels"));
        // Behind the check for this Xtream login, then the password's done action submits.
        AppState.accountType = 1;
        AppState.sessionToken = "demo";
        AppState.authKey = "demo";
        // buildSessionKey runs after the three assignments above, so any of them it reads already
        // hold this login's values.
        KidsCatalogHelper.verifiedKey = KidsCatalogHelper.buildSessionKey();
        type(login, R.id.loginPass, "demo");
        ((EditText) login.findViewById(R.id.loginPass)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.activating), message(login));

        Intent home = waitForStarted();
        assertEquals(HomeActivityV2.class.getName(), home.getComponent().getClassName());
        // The exact request, with user and password as query parameters, must reach the server.
        assertTrue(server.requests.stream().anyMatch(r -> r.equals("/android/xtream?op=login&user=demo&pass=demo")));
        assertEquals(List.of("News", "Sports", "Kids"), names(AppState.pendingList));
        assertEquals(List.of("Action", "Comedy"), names(AppState.downloadQueue));
        // In this mode the series list holds series categories, while a code login fills it with
        // the series themselves.
        assertEquals(List.of("Drama", "Kids Series"), names(AppState.vodList));
        assertEquals(IptvServer.xtreamHash("demo", "demo"), AppState.hash);
        assertEquals(1, AppState.prefs.getInt("login_mode", 0));
        assertEquals("demo", AppState.prefs.getString("xt_user", ""));
        // The three loaders (LoginStartTask) fill the categories with their channels and movies.
        assertTrue(StandIns.waitFor(() -> AppState.enabled && AppState.ready && AppState.syncing, 9000));
        assertEquals("Galaxy News HD", ((unnamed.ChannelItem) AppState.pendingList.get(0).videos.get(0)).name);
        assertEquals("Desert Storm Run", ((unnamed.ChannelItem) AppState.downloadQueue.get(0).videos.get(0)).name);
    }

    @Test
    public void xtreamRefusalShowsTheAppsMessageForTheServersStatus() throws Exception {
        LoginActivity login = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        login.findViewById(R.id.chk_xtream).performClick();
        AppState.accountType = 1;
        AppState.sessionToken = "demo";
        // The verified key is built with the wrong password in place, so the licence check passes
        // and the server's refusal is what gets tested.
        AppState.authKey = "wrong";
        KidsCatalogHelper.verifiedKey = KidsCatalogHelper.buildSessionKey();
        type(login, R.id.loginUser, "demo");
        type(login, R.id.loginPass, "wrong");
        login.findViewById(R.id.loginButton).performClick();

        // The server's status for this refusal maps to the app's own login_err_102 text, not to
        // the server's message.
        assertTrue(StandIns.waitFor(() -> message(login).equals(login.getString(R.string.login_err_102)), 9000));
        assertTrue(login.findViewById(R.id.loginPass).isEnabled());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savedLoginStartsAgainAtTheNextLaunchFromTheSavedCatalogue() throws Exception {
        // A first launch logs in with the code and saves it with the catalogue.
        LoginState.markVerified(app, LoginState.CODE, LoginState.MAC);
        LoginActivity first = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        type(first, R.id.loginCode, LoginState.CODE);
        first.findViewById(R.id.loginButton).performClick();
        waitForStarted();
        // This count marks the login calls made so far, so the last assertion proves the second
        // launch made none.
        long loginCalls = loginCalls();

        // Next launch, with kids mode switched on meanwhile: no typing, no new download.
        AppState.pendingList.clear();
        AppState.downloadQueue.clear();
        AppState.vodList.clear();
        // kids_on together with a non-empty PIN hash makes the saved login open KidsHomeActivity
        // rather than the normal home.
        AppState.prefs.edit().putBoolean("kids_on", true).putString("kids_pin_hash", "x").commit();
        LoginActivity next = loginFromSplash(new Intent(Intent.ACTION_MAIN));
        assertEquals(LoginState.CODE, ((EditText) next.findViewById(R.id.loginCode)).getText().toString());
        // The button is disabled because the saved login starts by itself.
        assertFalse(next.findViewById(R.id.loginButton).isEnabled());

        Intent home = waitForStarted();
        assertEquals(KidsHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(List.of("News", "Sports", "Kids"), names(AppState.pendingList));
        assertEquals(List.of("The Long Road", "Star Cubs"), names(AppState.vodList));
        assertEquals(loginCalls, loginCalls());
    }

    // --- helpers ---

    /** The login screen as the app opens it: the launcher intent to Splash, which hands over. */
    private LoginActivity loginFromSplash(Intent launch) {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The main looper is paused, so its clock is advanced by 1300 ms to let Splash's delayed
        // start of LoginActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertNotNull(toLogin);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    private Intent waitForStarted() throws InterruptedException {
        // peek leaves the intent in the queue, and get then takes it out for the caller.
        assertTrue(StandIns.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 9000));
        return shadowOf(app).getNextStartedActivity();
    }

    private long loginCalls() {
        // Server threads may append to the list while it is streamed, so the read holds the list's
        // lock.
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.startsWith("/android/login")).count();
        }
    }

    /** Sends every request for the stand-in's address to a local socket instead. */
    private void routeStandInThrough(int port) {
        Proxy through = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        int standIn = server.port();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only URIs on the server's port are sent to the local socket, and every other URI
                // still uses the saved selector.
                return uri.getPort() == standIn ? List.of(through) : proxyBefore.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String message(LoginActivity a) {
        return ((TextView) a.findViewById(R.id.loginMessage)).getText().toString();
    }

    private static List<String> names(List<CategoryItem> list) {
        List<String> out = new ArrayList<>();
        for (CategoryItem c : list) out.add(c.name);
        return out;
    }
}
