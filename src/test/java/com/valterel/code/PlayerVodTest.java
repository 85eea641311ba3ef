/*
 * Drives the player's VOD features end to end under Robolectric. Each test starts the IPTV server
 * from StandIns, begins a session behind the licence check and clears the request log. It then
 * builds the home screen, clicks a visible text, and builds PlayerActivity from the intent the
 * home screen started. The static helpers find and click views by the text they show, by walking
 * the view tree, and PlayerStallTest reuses them. awaitPlaying waits in real time until the VLC
 * shadow has opened media whose location holds a path, then advances the main looper's clock.
 * Assertions read AppState's history and favourites, the server's request log and the screen's
 * joined visible texts.
 */
package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import stubs.IptvServer;
import stubs.LoginState;
import stubs.ShadowVlcMedia;
import stubs.ShadowVlcMediaPlayer;
import stubs.StandIns;
import unnamed.AppState;
import unnamed.ChannelItem;
import unnamed.PlaybackProgressState;

/**
 * The player's VOD jobs (movies, series, search, favourites, history), begun behind the licence
 * check on the stand-in's catalogue and reached from the home screen as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerVodTest {
    /**
     * Its requests list records each path the app asked for; tests match request prefixes against
     * it.
     */
    private IptvServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        LoginState.beginBehindCheck(app);
        // Cleared only after the login, so checks such as noneMatch on op=search count just the
        // requests a test makes itself.
        server.requests.clear();
    }

    // ------------------------------------------------------------------ helpers

    static void texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so only texts a
        // user could see are collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null and empty texts are dropped, so the joined screen string has no blank segments.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first, with the parent before its children in index order; this is the "top to
            // bottom" order that screen relies on.
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    /** The visible texts of the screen, top to bottom. */
    static String screen(Activity a) {
        List<String> out = new ArrayList<>();
        texts(a.getWindow().getDecorView(), out);
        // A title view followed by a count view gives, for example, "Night Harbor | 1 results";
        // the History check later relies on this adjacency.
        return String.join(" | ", out);
    }

    /**
     * Returns the first visible match in pre-order. A null root or a hidden view gives null.
     */
    static View findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // The match is by substring, so "Watch" would also match a longer label that contains it,
        // and the tree order decides which of several matches wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the clickable view that shows text on the activity's screen. */
    static void click(Activity a, String text) {
        // The decor view spans the whole window, so a match can come from any part of the screen.
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the clickable view that shows text in the details panel. */
    static void clickDetails(PlayerActivity p, String text) {
        // Limits the search to the details panel, so the same title shown elsewhere, such as in a
        // grid item, cannot be clicked instead.
        click(p.detailsController.rootLayout, text);
    }

    static void click(View root, String text) {
        View v = findText(root, text);
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        // On failure, the message lists every visible text under root, which shows what was
        // actually on screen.
        assertNotNull("no view shows \"" + text + "\": " + shown, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** A position as the player shows it, mm:ss. */
    static String clock(long ms) {
        // Minutes are not wrapped into hours: 75500 ms gives 1 and 75, then 75 % 60 = 15, so
        // "01:15", and 3700000 ms gives "61:40". This must match the player's Continue label
        // exactly.
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    static void idle() throws InterruptedException {
        // The condition never holds, so this waits out the full 300 ms timeout in real time,
        // giving background loads time to finish.
        StandIns.waitFor(() -> false, 300);
    }

    HomeActivityV2 home() throws InterruptedException {
        // setup() runs the activity through create, start and resume.
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        idle();
        return home;
    }

    /** The player, built from the intent the home screen started. */
    ActivityController<PlayerActivity> playerFrom(Activity from) throws InterruptedException {
        // Each call takes one intent from the shadow application's queue, so a second call sees
        // the next started intent or null.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        // Building from the intent hands its extras to the player, so it opens on what the home
        // screen chose.
        ActivityController<PlayerActivity> c = Robolectric.buildActivity(PlayerActivity.class, next).setup();
        // Gives the loads started in onCreate 1.5 s of real time.
        StandIns.waitFor(() -> false, 1500);
        return c;
    }

    /** Waits until the engine stand-in plays the location, then lets it run for ms (Android clock). */
    static void awaitPlaying(PlayerActivity p, String path, long ms) throws InterruptedException {
        // On failure, the message shows the location currently loaded (or null) and the server's
        // request log.
        assertTrue("not playing " + path + ": " + (p.mediaPlayer == null || p.mediaPlayer.getMedia() == null ? null
                : ((ShadowVlcMedia) Shadow.extract(p.mediaPlayer.getMedia())).mrl) + " / " + StandIns.server().requests,
                StandIns.waitFor(() -> p.mediaPlayer != null && p.mediaPlayer.getMedia() != null
                && ((ShadowVlcMedia) Shadow.extract(p.mediaPlayer.getMedia())).mrl.contains(path), 5000));
        ShadowVlcMediaPlayer sp = Shadow.extract(p.mediaPlayer);
        // Opening and then playing are checked in this order, because the media player exists
        // before its stream opens.
        assertTrue(sp.awaitOpened(5000));
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer.isPlaying(), 3000));
        // The player's timers, such as playback time and the periodic position save, run on the
        // main looper, so ms sets how much playback passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void channelAndMoviePlayUnderNativeGraphicsAsTheStartCommandRuns() throws Exception {
        HomeActivityV2 home = home();
        ((ViewGroup) home.findViewById(R.id.v2_live_cats)).getChildAt(0).performClick();
        PlayerActivity live = playerFrom(home).get();
        // A null view and position 0 pick the first channel of the opened live category.
        live.gridView.performItemClick(null, 0, 0);
        awaitPlaying(live, "/android/getchn?id=101&", 500);
        // A second home screen is built; the null passed to playerFrom is used only in its failure
        // message.
        click(home(), "Desert Storm Run");
        PlayerActivity movie = playerFrom(null).get();
        clickDetails(movie, "Watch");
        awaitPlaying(movie, "/media/vod/201?", 2000);
        // Playback time follows the Android clock, so 2000 ms of idling must show at least 2000 ms
        // played.
        assertTrue(movie.mediaPlayer.getTime() >= 2000);
    }

    @Test
    public void movieFromHomeShowsDetailsThenPlaysTheRedirectTargetAndSavesHistory() throws Exception {
        click(home(), "Desert Storm Run");
        PlayerActivity p = playerFrom(null).get();
        String details = screen(p);
        assertTrue(details, details.contains("A courier crosses the desert with a secret."));
        assertTrue(details, details.contains("Director: Sam Ward"));

        clickDetails(p, "Watch");
        // 16000 ms covers one 15 s position save, which is why the saved position is expected to
        // be at least 14000.
        awaitPlaying(p, "/media/vod/201?", 16000);
        // The app first asks getvod for id 201, then plays the /media/vod location it is sent to.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/android/getvod?id=201&")));

        // History keys pair a mode number with the item id; movies use 1 here and episodes use 2.
        PlaybackProgressState saved = AppState.watchHistory.get("1:201");
        assertNotNull(saved);
        assertTrue(saved.position >= 14000);
        assertEquals(5400000L, saved.length);
        // The persisted copy in user_info holds the mode and id as comma-separated fields together
        // with the title, so history survives a restart.
        String stored = app.getSharedPreferences("user_info", 0).getString("watch_history_v1", "");
        assertTrue(stored, stored.contains("1,201,") && stored.contains("Desert Storm Run"));
    }

    @Test
    public void movieWatchedBeforeOffersContinueAndResumesThere() throws Exception {
        click(home(), "Desert Storm Run");
        ActivityController<PlayerActivity> first = playerFrom(null);
        clickDetails(first.get(), "Watch");
        // The position is saved every 15 s as it plays: the last save is at about 75 s.
        awaitPlaying(first.get(), "/media/vod/201?", 76000);
        // Leaving the app and coming back plays on from there and keeps the saved position.
        long left = first.get().mediaPlayer.getTime();
        // Pausing and stopping, then restarting and resuming, mimics leaving the app and coming
        // back; the player must reopen the same stream.
        first.pause().stop();
        first.restart().resume();
        awaitPlaying(first.get(), "/media/vod/201?", 500);
        // Above 60000 shows that the saves made near 60 s and 75 s were kept through the restart.
        assertTrue("saved " + AppState.watchHistory.get("1:201").position, AppState.watchHistory.get("1:201").position > 60000);
        // Playback goes on from where it was left rather than starting again at 0.
        assertTrue("played on at " + first.get().mediaPlayer.getTime(), first.get().mediaPlayer.getTime() >= left);
        first.pause().stop().destroy();

        click(home(), "Desert Storm Run");
        PlayerActivity p = playerFrom(null).get();
        String details = screen(p);
        assertTrue(details, details.contains("Restart"));
        long saved = AppState.watchHistory.get("1:201").position;
        // The label is built with clock(saved), so the saved position and the shown text must
        // agree to the second.
        clickDetails(p, "Continue (" + clock(saved) + ")");
        awaitPlaying(p, "/media/vod/201?", 500);
        assertTrue("resumed at " + p.mediaPlayer.getTime(), p.mediaPlayer.getTime() >= saved);
    }

    /** From the home screen's series tile to the series' details panel (first part). */
    PlayerActivity seriesDetails() throws Exception {
        click(home(), "The Long Road");
        PlayerActivity p = playerFrom(null).get();
        // The series opens as a list of its seasons before any details are shown.
        assertEquals(List.of("Season 1", "Season 2"), names(p.visibleChannels));
        // Clicking the first season opens its details panel; idle lets its metadata load.
        p.gridView.performItemClick(p.gridView.getChildAt(0), 0, 0);
        idle();
        return p;
    }

    @Test
    public void seriesShowsSeasonsAndEpisodesAndPlaysTheChosenEpisode() throws Exception {
        PlayerActivity p = seriesDetails();
        String details = screen(p);
        // The part's own metadata (its id is not its season number).
        assertTrue(details, details.contains("A family moves across the country."));
        assertTrue(details, details.contains("Seasons"));
        assertTrue(details, details.contains("Season 1"));
        assertTrue(details, details.contains("Departure") && details.contains("Crossroads") && details.contains("Storm"));

        clickDetails(p, "Crossroads");
        // Each episode plays from its own /media/vod id.
        awaitPlaying(p, "/media/vod/30102?", 1000);
        assertEquals("Crossroads", p.currentChannel.name);
        // Browsing back to the category list, then opening the list again shows the playing series.
        for (int code : new int[] {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK,
                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU}) {
            PlayerLiveTest.key(p, code);
            // Idling after each key lets the list reload before the next key arrives.
            idle();
        }
        // The category that was reopened is the playing series, and its episodes are listed in
        // catalogue order.
        assertEquals("The Long Road", AppState.currentCategory.name);
        assertEquals(List.of("Departure", "Crossroads", "Storm"), names(p.visibleChannels));
    }

    @Test
    public void endOfAnEpisodeCountsDownToTheNextOne() throws Exception {
        PlayerActivity p = seriesDetails();
        clickDetails(p, "Departure");
        awaitPlaying(p, "/media/vod/30101?", 1000);
        // Seeks to a late position, so the end-of-episode card appears within the next 2.5 s of
        // clock.
        p.seekTo(2698000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String card = screen(p);
        // "Play (5)" is the countdown at its full 5 seconds.
        assertTrue(card, card.contains("Next episode") && card.contains("Crossroads") && card.contains("Play (5)"));
        // A 5 s countdown in 100 ms ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // Once the countdown ends, the player no longer holds a controls bar and starts the next
        // episode.
        assertNull(p.controlsBar);
        awaitPlaying(p, "/media/vod/30102?", 500);
        assertEquals("Crossroads", p.currentChannel.name);
        // The episode left near its end is recorded as nearly complete in history.
        assertTrue(AppState.watchHistory.get("2:30101").isNearlyComplete());
    }

    /**
     * Keeps the items' order, so tests compare the whole list, order included.
     */
    static List<String> names(List<unnamed.ChannelItem> items) {
        List<String> out = new ArrayList<>();
        for (unnamed.ChannelItem i : items) out.add(i.name);
        return out;
    }

    @Test
    public void searchFiltersTheMovieLists() throws Exception {
        click(home(), "Movies");
        PlayerActivity p = playerFrom(null).get();
        // Setting the text triggers the filter; idle lets it finish before the list is read.
        p.searchBox.setText("harbor");
        idle();
        assertEquals(List.of("Night Harbor"), names(p.visibleChannels));
        assertEquals("1 results", p.emptyText.getText().toString());
        assertTrue(screen(p).contains("Night Harbor"));
        // In this account mode, search filters the loaded catalogue without asking the server,
        // unlike the Xtream test below.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("op=search")));
        // No group is chosen: the picked result opens its details and plays from there.
        p.gridView.performItemClick(p.gridView.getChildAt(0), 0, 0);
        idle();
        clickDetails(p, "Watch");
        awaitPlaying(p, "/media/vod/202?", 500);
        assertEquals("Night Harbor", p.channelNameText.getText().toString());
    }

    @Test
    public void searchFindsTheItemsOfCategoriesOpenedAfterAnEarlierSearch() throws Exception {
        // A catalogue that lists the movie categories without their movies: each loads when opened.
        for (Object c : AppState.downloadQueue) ((unnamed.CategoryItem) c).videos.clear();
        click(home(), "Movies");
        PlayerActivity p = playerFrom(null).get();
        // A search after opening one category finds only what is loaded so far; after a second
        // category is opened, the same "r" finds five titles.
        p.catList.performItemClick(p.catList.getChildAt(3), 3, 3);
        idle();
        p.searchBox.setText("r");
        idle();
        assertEquals(List.of("Desert Storm Run", "Night Harbor"), names(p.visibleChannels));
        // Clearing the search first, so the next category click is not made on a filtered list.
        p.searchBox.setText("");
        p.catList.performItemClick(p.catList.getChildAt(4), 4, 4);
        idle();
        p.searchBox.setText("r");
        idle();
        assertEquals(List.of("Desert Storm Run", "Night Harbor", "The Wrong Wedding", "Lost Reel", "Frozen Frame"),
                names(p.visibleChannels));
    }

    @Test
    public void xtreamSearchAsksTheServerAndShowsItsResults() throws Exception {
        // Logged in in Xtream mode: the app's own login request, then the state a verified login leaves.
        AppState.accountType = 1;
        org.json.JSONObject params = unnamed.ApiClient.buildParams("login");
        params.put("user", "demo").put("pass", "demo");
        // performRequest returns the login response as JSON text, and its hash field becomes the
        // session hash.
        AppState.hash = new org.json.JSONObject(unnamed.ApiClient.performRequest(params)).getString("hash");
        AppState.sessionToken = "demo";
        AppState.authKey = "demo";
        unnamed.KidsCatalogHelper.verifiedKey = unnamed.KidsCatalogHelper.buildSessionKey();

        click(home(), "Movies");
        PlayerActivity p = playerFrom(null).get();
        // In the "All" group.
        p.catList.performItemClick(p.catList.getChildAt(2), 2, 2);
        idle();
        p.searchBox.setText("storm");
        // Here the search is asynchronous; history2 becoming non-empty is the sign that the
        // server's results arrived.
        assertTrue(StandIns.waitFor(() -> !p.history2.isEmpty(), 5000));
        // The term is sent base64-encoded, with its "base64:" prefix URL-encoded as base64%3A.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/android/xtream?op=search_movies&hash=")
                && r.contains("search=base64%3A")));
        assertEquals(List.of("Desert Storm Run"), names(p.visibleChannels));
        // The result carries the getvod location with the session hash, and the player follows it
        // to the /media/vod stream.
        assertTrue(p.visibleChannels.get(0).quality.contains("/android/getvod?id=201&hash="));

        // The result plays from the location the server gave for it.
        p.gridView.performItemClick(p.gridView.getChildAt(0), 0, 0);
        idle();
        clickDetails(p, "Watch");
        awaitPlaying(p, "/media/vod/201?", 500);
    }

    @Test
    public void myListAddsTheMovieToTheFavouritesGroupOpenedFromHome() throws Exception {
        click(home(), "Night Harbor");
        ActivityController<PlayerActivity> first = playerFrom(null);
        clickDetails(first.get(), "+ My list");
        // The button's label changes to a check mark and "In my list" once the movie is added.
        assertTrue(screen(first.get()).contains("\u2713 In my list"));
        first.pause().stop().destroy();

        click(home(), "Favourites");
        PlayerActivity p = playerFrom(null).get();
        assertEquals(List.of("Night Harbor"), names(p.visibleChannels));
        assertTrue(screen(p).contains("Night Harbor"));

        // A long press in the favourites group takes it out again.
        p.gridView.getOnItemLongClickListener().onItemLongClick(p.gridView, p.gridView.getChildAt(0), 0, 0);
        // A long press in the favourites group removes the movie at once from both the visible
        // list and AppState.
        assertTrue(p.visibleChannels.isEmpty());
        assertTrue(!AppState.isFavorite(1, 202));
        assertEquals("Night Harbor removed from favourites", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteSnapshotKeepsItsFieldsWhenTheyHoldPipes() {
        ChannelItem ch = new ChannelItem();
        ch.id = 202;
        // Several fields hold the "|" character; the snapshot must give each one back whole.
        ch.posterUrl = "http://posters/202.jpg?size=w|h";
        ch.rating = "2001";
        ch.groupName = "Action | Drama";
        ch.categoryId = 20;
        AppState.saveFavoriteData(1, ch);
        ChannelItem back = AppState.getFavoriteData(1, 202);
        // List.of compares boxed values, so categoryId has to come back as the integer 20.
        assertEquals(List.of("2001", "Action | Drama", 20),
                List.of(back.rating, back.groupName, back.categoryId));
    }

    @Test
    public void continueWatchingCardReopensTheMovieFromHistory() throws Exception {
        click(home(), "Desert Storm Run");
        ActivityController<PlayerActivity> first = playerFrom(null);
        clickDetails(first.get(), "Watch");
        awaitPlaying(first.get(), "/media/vod/201?", 76000);
        first.pause().stop().destroy();

        HomeActivityV2 home = home();
        // Searching only inside cw_row clicks the continue-watching card, not the poster with the
        // same title in another row.
        click(home.findViewById(R.id.cw_row), "Desert Storm Run");
        PlayerActivity p = playerFrom(home).get();
        String details = screen(p);
        String saved = clock(AppState.watchHistory.get("1:201").position);
        assertTrue(details, details.contains("Continue (" + saved + ")") && details.contains("Restart"));
        // The player's own History group holds it too.
        assertTrue(details, details.contains("History | 1"));
    }

    @Test
    public void episodeWatchedBeforeAsksToResumeWhenPickedFromHistory() throws Exception {
        PlayerActivity p0 = seriesDetails();
        clickDetails(p0, "Departure");
        awaitPlaying(p0, "/media/vod/30101?", 76000);
        p0.finish();

        click(home(), "Series");
        PlayerActivity p = playerFrom(null).get();
        // The group at index 1 lists only the episode that was watched.
        p.catList.performItemClick(p.catList.getChildAt(1), 1, 1);
        idle();
        assertEquals(List.of("Departure"), names(p.visibleChannels));
        p.gridView.performItemClick(p.gridView.getChildAt(0), 0, 0);
        idle();
        // Picking an episode that was watched before shows an AlertDialog naming the episode and
        // its saved position.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        long saved = AppState.watchHistory.get("2:30101").position;
        assertTrue(message, message.contains("Departure") && message.contains(clock(saved)));
        // The positive button resumes from the saved position.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitPlaying(p, "/media/vod/30101?", 500);
        assertTrue("resumed at " + p.mediaPlayer.getTime(), p.mediaPlayer.getTime() >= saved);
    }

    @Test
    public void movieWatchedToTheEndIsNoLongerOfferedToContinue() throws Exception {
        click(home(), "Night Harbor");
        ActivityController<PlayerActivity> first = playerFrom(null);
        clickDetails(first.get(), "Watch");
        // 120 s long: the engine reports EndReached at its end.
        awaitPlaying(first.get(), "/media/vod/202?", 122000);
        // Playing past the 120 s end marks the movie as nearly complete.
        assertTrue(AppState.watchHistory.get("1:202").isNearlyComplete());
        first.pause().stop().destroy();

        HomeActivityV2 home = home();
        // With the movie finished, the continue-watching row is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.cw_row).getVisibility());
        click(home, "Night Harbor");
        PlayerActivity p = playerFrom(home).get();
        String details = screen(p);
        assertTrue(details, details.contains("Watch") && !details.contains("Continue") && !details.contains("Restart"));
    }

    @Test
    public void seriesOfOneSeasonListsTheEpisodesTheCatalogueHolds() throws Exception {
        // The login catalogue gives this series' episodes directly (no parts); they are kept in
        // the catalogue file, not asked of the server again.
        click(home(), "Star Cubs");
        PlayerActivity p = playerFrom(null).get();
        assertEquals(List.of("Lift Off", "Moon Camp"), names(p.visibleChannels));
        // No getvod?cat= request was made: the episodes come from the stored catalogue.
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("/android/getvod?cat=")));
        p.gridView.performItemClick(p.gridView.getChildAt(1), 1, 1);
        // The second grid item is the second episode, whose stream id is 31102.
        awaitPlaying(p, "/media/vod/31102?", 500);
        assertEquals("Moon Camp", p.currentChannel.name);
    }
}
