/*
 * Exercises HomeActivityV2 against the server and catalogue that StandIns.start sets up. setUp
 * logs in behind the licence check and empties the watch history and favourites in AppState, which
 * is static and would otherwise carry over between tests. The tests drive home through its tiles,
 * key presses and the settings options dialog. They read results back from the intents the app
 * starts (nextStarted), the texts of the latest dialog, and the user_info shared preferences.
 * settings and pick address dialog entries by index after the title row, so these tests fix the
 * order of the fourteen settings entries.
 */
package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.valterel.util.VortexGlideModule;
import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.FootballStub;
import stubs.IptvServer;
import stubs.LoginState;
import stubs.StandIns;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.KidsCatalogHelper;
import unnamed.PlaybackProgressState;
import unnamed.RemoteServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityV2Test {
    /**
     * Its requests list records the paths the server was asked for; the poster test reads it.
     */
    private IptvServer s;
    private Application app;

    @Before
    public void setUp() throws Exception {
        s = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        LoginState.beginBehindCheck(app);
        AppState.watchHistory.clear();
        AppState.favorites.clear();
        AppState.favoriteData.clear();
    }

    @After
    public void tearDown() {
        // Removes the football handler one test registers, so it cannot answer in later tests.
        StandIns.proxy().unregister("www.thesportsdb.com");
    }

    /** Starts home with the intent the login job builds (LoginRunnable). */
    private HomeActivityV2 home() {
        // A plain intent with no extras, so none of the INITIAL_* routes are taken.
        return Robolectric.buildActivity(HomeActivityV2.class, new Intent(app, HomeActivityV2.class)).setup().get();
    }

    private Intent nextStarted() {
        // Removes and returns the next started intent, or null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Collects texts depth first, a parent before its children, in child order. Empty texts are
     * kept as "", and only TextViews contribute.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The entries of the latest showOptionsDialog, in order (the title first). */
    private static LinearLayout optionsList() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The options dialog's custom view holds a ScrollView wrapping a LinearLayout whose
        // children are the entries. With no ScrollView present this throws NullPointerException.
        return (LinearLayout) scrollIn(d.getWindow().getDecorView().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static ScrollView scrollIn(View v) {
        // Returns the first ScrollView found depth first in child order, or null.
        if (v instanceof ScrollView) return (ScrollView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ScrollView found = scrollIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void menuTilesCategoriesAndPostersOpenThePlayer() {
        HomeActivityV2 home = home();
        int[] tiles = {R.id.v2_tile_live, R.id.v2_tile_movies, R.id.v2_tile_series};
        // The loop index doubles as the expected INITIAL_MODE: live 0, movies 1, series 2, in the
        // same order as tiles.
        for (int mode = 0; mode < 3; mode++) {
            home.findViewById(tiles[mode]).performClick();
            Intent i = nextStarted();
            assertEquals(PlayerActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(mode, i.getIntExtra("INITIAL_MODE", -1));
        }
        home.findViewById(R.id.v2_tile_favorites).performClick();
        Intent fav = nextStarted();
        // Favourites open the movie mode with the INITIAL_FAVORITES flag set.
        assertEquals(1, fav.getIntExtra("INITIAL_MODE", -1));
        assertTrue(fav.getBooleanExtra("INITIAL_FAVORITES", false));

        // Category tiles of the stand-in's catalogue: Sports (live 11).
        LinearLayout liveCats = home.findViewById(R.id.v2_live_cats);
        assertEquals(View.VISIBLE, home.findViewById(R.id.v2_live_cats_section).getVisibility());
        assertEquals(List.of("News", "Sports", "Kids"), texts(liveCats));
        // Child 1 is Sports, hence INITIAL_CAT_ID 11.
        liveCats.getChildAt(1).performClick();
        Intent cat = nextStarted();
        assertEquals(0, cat.getIntExtra("INITIAL_MODE", -1));
        assertEquals(11, cat.getIntExtra("INITIAL_CAT_ID", -1));
        // In code mode the series list holds the series themselves (KidsCatalogHelper: T == 1 groups).
        assertEquals(List.of("The Long Road", "Star Cubs"), texts(home.findViewById(R.id.v2_series_cats)));

        // A poster of the latest row opens that movie.
        LinearLayout latest = home.findViewById(R.id.v2_latest_row);
        assertTrue(texts(latest).contains("Night Harbor"));
        for (int i = 0; i < latest.getChildCount(); i++) {
            // Clicks every child whose texts include the title; only one such poster is expected.
            if (texts(latest.getChildAt(i)).contains("Night Harbor")) latest.getChildAt(i).performClick();
        }
        Intent vod = nextStarted();
        assertEquals(1, vod.getIntExtra("INITIAL_MODE", -1));
        // 202 is Night Harbor's id in the catalogue.
        assertEquals(202, vod.getIntExtra("INITIAL_VOD_ID", -1));
    }

    /** An entry as the player's saveHistoryEntry files it. */
    static void watched(int type, int id, String name, long posMs, long lengthMs, int catId, long when) {
        PlaybackProgressState e = new PlaybackProgressState();
        e.type = type;
        e.channelId = id;
        e.name = name;
        e.position = posMs;
        e.length = lengthMs;
        e.categoryId = catId;
        e.watchedAt = when;
        // The key "type:id" means a second entry for the same item replaces the first.
        // saveWatchHistory writes to the prefs that home reads.
        AppState.watchHistory.put(type + ":" + id, e);
        AppState.saveWatchHistory();
    }

    @Test
    public void continueWatchingCardResumesTheSavedPosition() {
        long now = System.currentTimeMillis();
        watched(0, 111, "Sport One", 0, 0, 11, now - 60000);
        watched(1, 211, "The Wrong Wedding", 5300000, 5400000, 21, now - 30000); // finished: left out
        watched(1, 201, "Desert Storm Run", 754000, 5400000, 20, now - 1000);
        AppState.watchHistory.clear(); // home reads prefs watch_history_v1 itself

        HomeActivityV2 home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cw_row).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cw_empty).getVisibility());
        // Unfinished entries are ordered newest first: Desert Storm Run (now - 1000) comes before
        // Sport One (now - 60000).
        assertEquals("Desert Storm Run", ((TextView) home.findViewById(R.id.poster1_title)).getText().toString());
        // 754000 ms is 754 s, which is 12 min 34 s, giving "12:34".
        assertEquals("Resume from 12:34", ((TextView) home.findViewById(R.id.poster1_sub)).getText().toString());
        assertEquals("Sport One", ((TextView) home.findViewById(R.id.poster2_title)).getText().toString());
        // Only two entries remain after filtering, so the third slot is INVISIBLE, keeping its
        // space, rather than GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.poster3).getVisibility());

        home.findViewById(R.id.poster1).performClick();
        Intent resume = nextStarted();
        assertEquals(PlayerActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(1, resume.getIntExtra("INITIAL_MODE", -1));
        assertTrue(resume.getBooleanExtra("INITIAL_HISTORY", false));
        // The card hands on the entry's type as the mode and its id, with the INITIAL_HISTORY flag
        // set.
        assertEquals(201, resume.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
    }

    @Test
    public void continueWatchingTitleWithCommasComesBackWhole() {
        // Commas in the name must come through the save to prefs and the read back by home without
        // cutting the title.
        watched(1, 201, "Run, Desert, Run", 754000, 5400000, 20, System.currentTimeMillis());
        AppState.watchHistory.clear();
        assertEquals("Run, Desert, Run", ((TextView) home().findViewById(R.id.poster1_title)).getText().toString());
    }

    private static void press(HomeActivityV2 home, int keyCode) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Down followed by up, as a remote key press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** The settings tile opens the settings dialog; its entry n (0..13) is clicked. */
    private static void settings(HomeActivityV2 home, int entry) {
        home.findViewById(R.id.v2_tile_settings).performClick();
        LinearLayout list = optionsList();
        assertEquals(16, list.getChildCount()); // title, 14 entries, close
        // Child 0 is the title, so entry n is child 1 + n; settings(home, 7) clicks child 8.
        list.getChildAt(1 + entry).performClick();
    }

    /** Picks entry n of the option dialog the last settings entry opened. */
    private static void pick(int entry) {
        optionsList().getChildAt(1 + entry).performClick();
    }

    private static String dialogText() {
        // Joined with newlines, so one contains check can span neighbouring texts, as
        // "...\nVersion " does.
        return String.join("\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subscriptionAboutAndDiagnosticsShowTheirReports() throws Exception {
        HomeActivityV2 home = home();
        // Asserting 16 children after MENU shows the key opens the full settings list without the
        // tile.
        press(home, KeyEvent.KEYCODE_MENU); // the remote's MENU key opens the same settings list
        assertEquals(16, optionsList().getChildCount());
        settings(home, 0);
        String info = dialogText();
        assertTrue(info, info.contains("Subscription") && info.contains("Code: 1234") && info.contains("MAC: " + LoginState.MAC));
        // "Expires: -" would mean no expiry was shown; the login provided one.
        assertFalse(info, info.contains("Expires: -"));

        settings(home, 6);
        assertTrue(dialogText().contains("Galaxy 8K\nVersion "));

        settings(home, 7);
        Dialog diag = ShadowDialog.getLatestDialog();
        // The report is built off the main thread. waitFor polls for up to 8000 ms until the
        // placeholder text is gone.
        assertTrue(StandIns.waitFor(() -> !dialogText().contains("Checking the server"), 8000));
        String report = dialogText();
        assertTrue(report, report.contains("Login mode: Code") && report.contains("Login: \u2713"));
        assertTrue(report, report.contains("Live categories: 3") && report.contains("Movie categories: 2"));
        // The finished report replaces the placeholder in the same dialog, which is still showing.
        assertTrue(diag.isShowing());
    }

    @Test
    public void reloadAndChangeCodeGoBackToLogin() {
        HomeActivityV2 home = home();
        settings(home, 1);
        Intent reload = nextStarted();
        assertEquals(LoginActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(reload.getBooleanExtra("AUTO_LOGIN", false));
        // Reload empties both category lists before returning to login with AUTO_LOGIN.
        assertTrue(AppState.pendingList.isEmpty() && AppState.downloadQueue.isEmpty());
        assertTrue(home.isFinishing());

        HomeActivityV2 again = home();
        // Writes catalog.json first, so the change-code path can be seen deleting it.
        KidsCatalogHelper.saveCatalogJson(app, System.currentTimeMillis()); // as LoginRunnable keeps it
        File catalog = new File(app.getFilesDir(), "catalog.json");
        assertTrue(catalog.exists());
        settings(again, 5);
        assertEquals("Change code", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        confirm();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK means the back stack cannot return to a home screen that was opened with the
        // old code.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(catalog.exists());
        // The stored code is removed from prefs, not only from memory.
        assertFalse(app.getSharedPreferences("user_info", 0).contains("active_code"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void clearHistoryAndFavouritesEmptyWhatWasStored() {
        watched(1, 201, "Desert Storm Run", 754000, 5400000, 20, System.currentTimeMillis());
        // Favourites were emptied in setUp, so this toggle adds the movie.
        AppState.toggleFavorite(1, 201);
        HomeActivityV2 home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cw_row).getVisibility());

        settings(home, 3);
        confirm();
        assertEquals("Watch history cleared", ShadowToast.getTextOfLatestToast());
        // Clearing stores an empty string under the key instead of removing it.
        assertEquals("", app.getSharedPreferences("user_info", 0).getString("watch_history_v1", null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cw_empty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cw_row).getVisibility());

        settings(home, 4);
        confirm();
        assertEquals("Favourites cleared", ShadowToast.getTextOfLatestToast());
        // The favourites key stays as an empty set. If the key were missing, getStringSet would
        // return null and this line would throw.
        assertTrue(app.getSharedPreferences("user_info", 0).getStringSet("favs_v1", null).isEmpty());
    }

    @Test
    public void categoryOrderOpensTheOrderScreenOfThePickedSection() {
        HomeActivityV2 home = home();
        settings(home, 2);
        // The section dialog holds a title, three sections and Close; pick(1) chooses Movies,
        // hence MODE 1.
        assertEquals(List.of("Order categories of", "Live TV", "Movies", "Series", "Close"), texts(optionsList()));
        pick(1);
        Intent order = nextStarted();
        assertEquals(CategoryOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("MODE", -1));
    }

    @Test
    public void languageWeakNetworkAndFontSizeAreStored() {
        HomeActivityV2 home = home();
        settings(home, 10);
        // Entry 10, option 1 stores net_mode "on" and confirms with a toast.
        pick(1);
        assertEquals("on", app.getSharedPreferences("user_info", 0).getString("net_mode", null));
        assertEquals("On", ShadowToast.getTextOfLatestToast());

        settings(home, 13);
        // Child 2 is option 1, the normal size, marked with a check. pick(3) chooses option 3,
        // which stores a scale of 1.3.
        assertTrue(texts(optionsList()).get(2).startsWith("\u2713")); // normal is the current size
        pick(3);
        assertEquals(1.3f, app.getSharedPreferences("user_info", 0).getFloat("app_font_scale", 0f), 0.001f);
        // A font change finishes home and starts a new one, and the new home's configuration
        // carries the 1.3 scale.
        assertTrue(home.isFinishing());
        assertEquals(HomeActivityV2.class.getName(), nextStarted().getComponent().getClassName());

        HomeActivityV2 again = home();
        assertEquals(1.3f, again.getResources().getConfiguration().fontScale, 0.001f);
        settings(again, 9);
        // Language option 2 stores "en" and restarts home the same way as the font change.
        pick(2);
        assertEquals("en", app.getSharedPreferences("user_info", 0).getString("app_lang", null));
        assertTrue(again.isFinishing());
        assertEquals(HomeActivityV2.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void kidsRemoteAndUpdateEntriesOpenTheirDialogs() {
        HomeActivityV2 home = home();
        settings(home, 11);
        assertTrue(dialogText(), dialogText().contains("Create a 4-digit PIN"));

        try {
            settings(home, 12);
            assertTrue(dialogText(), dialogText().contains("Phone remote"));
            // The remote server is stopped in finally, so it does not stay running into later
            // tests even when an assertion fails.
            assertTrue(app.getSharedPreferences("user_info", 0).getBoolean("remote_on", false));
        } finally {
            RemoteServer.stopServer();
        }

        settings(home, 8);
        assertTrue(dialogText(), dialogText().contains("App update"));
    }

    @Test
    public void footballOfTheDayShowsLiveMatchesAndTodaysList() throws Exception {
        // Requests to this host are answered by FootballStub through the proxy until tearDown
        // removes it.
        StandIns.proxy().register("www.thesportsdb.com", new FootballStub());
        HomeActivityV2 home = home();
        LinearLayout live = home.findViewById(R.id.v2_live_row);
        LinearLayout today = home.findViewById(R.id.v2_today_list);
        // The matches come from a background fetch, so this polls for up to 8 s until both rows
        // have children.
        assertTrue(StandIns.waitFor(() -> live.getChildCount() > 0 && today.getChildCount() > 0, 8000));

        assertEquals(View.VISIBLE, home.findViewById(R.id.v2_live_section).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v2_today_section).getVisibility());
        // The match under way (kick-off 30 min ago) gets a live card; the one kicking off later is
        // listed. Juventus - AS Roma (19:45 UTC) is in one of the two, depending on the hour.
        // Basketball and other days are left out.
        List<String> liveTexts = texts(live);
        List<String> todayTexts = texts(today);
        assertEquals(List.of("\u25cf LIVE", "English Premier League", " - ", "Arsenal \u00d7 Chelsea"),
                liveTexts.subList(liveTexts.indexOf("Arsenal \u00d7 Chelsea") - 3, liveTexts.indexOf("Arsenal \u00d7 Chelsea") + 1));
        assertTrue(todayTexts.toString(), todayTexts.contains(" Real Madrid vs Sevilla "));
        assertTrue(liveTexts.contains("Juventus \u00d7 AS Roma") || todayTexts.contains(" Juventus vs AS Roma "));
        // The total holds whatever the hour: the three football matches above, split between the
        // two rows.
        assertEquals(3, live.getChildCount() + today.getChildCount());
    }

    @Test
    public void postersLoadThroughVortexGlideModuleFromTheStandInsLogos() throws Exception {
        // A fresh Glide (no image kept from earlier tests), built as the app's first load builds it.
        Glide.tearDown();
        // Glide's disk cache may not be cleared on the main thread, so a separate thread does it
        // and is joined before continuing.
        Thread clear = new Thread(() -> Glide.get(app).clearDiskCache());
        clear.start();
        clear.join();
        // The annotation processor's module wraps the app's VortexGlideModule ...
        Field wrapped = Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl").getDeclaredField("appGlideModule");
        assertEquals(VortexGlideModule.class, wrapped.getType());
        // ... and Glide took its 20 MB memory cache.
        Field cache = Glide.class.getDeclaredField("memoryCache");
        cache.setAccessible(true);
        // 20 MB is 20 * 1024 * 1024 = 20971520 bytes.
        assertEquals(20L * 1024 * 1024, ((LruResourceCache) cache.get(Glide.get(app))).getMaxSize());

        // Only requests after this index count, so logo fetches from earlier tests cannot satisfy
        // the check.
        int before = s.requests.size();
        home();
        // The poster (match_parent wide) is asked for once the row is laid out: frames run as time passes.
        assertTrue(StandIns.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each poll idles 20 ms, so layout and frames run and the poster request can go out.
            // Only the slice recorded since home was built is searched.
            return new ArrayList<>(s.requests.subList(before, s.requests.size())).contains("/logo/vod/201.jpg");
        }, 8000));
    }

    @Test
    public void backAsksFirstThenExitEndsTheApp() {
        HomeActivityV2 home = home();
        // The first BACK only asks. Choosing the negative button closes the question and leaves
        // home running.
        press(home, KeyEvent.KEYCODE_BACK);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Close the app?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        press(home, KeyEvent.KEYCODE_BACK);
        // An array, so the anonymous manager can record the status it saw.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        try {
            // Stops System.exit (a JVM on which this is no longer allowed skips the last step).
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    exitStatus[0] = status;
                    // Throwing stops the exit, and the exception unwinds back out through
                    // confirm's click.
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // Marks the test as skipped rather than failed; nothing after this runs.
            Assume.assumeNoException(e);
        }
        try {
            confirm();
        } catch (SecurityException expected) {
            // System.exit reached
        } finally {
            // The previous manager is restored whether or not the exit was reached.
            System.setSecurityManager(before);
        }
        // Stays -1 unless the app called System.exit, and 0 shows it exited with status 0.
        assertEquals(0, exitStatus[0]);
        assertTrue(home.isFinishing());
    }

    @Test
    public void resumeLinkArrivingThroughLoginIsHandedToThePlayer() {
        // A Watch Next link: Splash and Login pass the INITIAL_* extras on (LoginActivity.copyInitialExtras).
        Intent link = new Intent(app, HomeActivityV2.class).putExtra("INITIAL_HISTORY", true)
                .putExtra("INITIAL_MODE", 2).putExtra("INITIAL_HISTORY_CHN_ID", 3011);
        Robolectric.buildActivity(HomeActivityV2.class, link).setup();
        // Home forwards the link during setup, with no user action.
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("INITIAL_HISTORY", false));
        assertEquals(2, player.getIntExtra("INITIAL_MODE", -1));
        assertEquals(3011, player.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
    }

    @Test
    public void rowsWaitForACatalogueStillLoading() {
        // Home opened before the lists are in (an empty catalogue at first) polls until they come.
        ArrayList<CategoryItem> live = new ArrayList<>(AppState.pendingList);
        ArrayList<CategoryItem> movies = new ArrayList<>(AppState.downloadQueue);
        AppState.pendingList.clear();
        AppState.downloadQueue.clear();
        AppState.vodList.clear();
        HomeActivityV2 home = home();
        assertEquals(View.GONE, home.findViewById(R.id.v2_live_cats_section).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.v2_latest_section).getVisibility());

        AppState.pendingList.addAll(live);
        AppState.downloadQueue.addAll(movies);
        // 600 ms of simulated time lets home's next poll find the refilled lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("News", "Sports", "Kids"), texts(home.findViewById(R.id.v2_live_cats)));
        assertEquals(List.of("Action", "Comedy"), texts(home.findViewById(R.id.v2_movie_cats)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.v2_latest_section).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.v2_series_cats_section).getVisibility());
    }
}
