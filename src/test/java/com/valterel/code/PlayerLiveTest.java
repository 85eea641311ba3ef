package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.IptvServer;
import stubs.LoginState;
import stubs.ShadowVlcMedia;
import stubs.StandIns;
import unnamed.AppState;

/** The player's live jobs, begun behind the licence check and opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PlayerLiveTest {
    /**
     * Set anew in setUp for every test. Its requests list holds the request paths read by
     * lastPlayRequest and count, and its cat JSON holds the EPG plan that the EPG test recomputes.
     */
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        LoginState.beginBehindCheck(RuntimeEnvironment.getApplication());
    }

    /** Opens the player as HomeActivityV2's live category tile does (INITIAL_MODE 0, INITIAL_CAT_ID). */
    private PlayerActivity openLiveCategory(int tile) throws Exception {
        // setup() takes the home activity through create, start and resume, so its tile row exists
        // before the overload clicks it.
        return openLiveCategory(Robolectric.buildActivity(HomeActivityV2.class).setup().get(), tile);
    }

    private PlayerActivity openLiveCategory(HomeActivityV2 home, int tile) throws Exception {
        LinearLayout row = home.findViewById(R.id.v2_live_cats);
        // Tile indexes follow the order of the home row. In these tests tile 0 is News (channels
        // 101 to 103) and tile 1 is Sports (111 and 112).
        row.getChildAt(tile).performClick();
        // Robolectric records started activities instead of launching them. getNextStartedActivity
        // consumes that record, so it is read straight after the click.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from the tile's own intent, so it sees the same extras a real launch
        // would.
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The channel list fills off the main thread. This polls for up to 3 s, and the test fails
        // if the list is still empty.
        assertTrue(StandIns.waitFor(() -> !p.visibleChannels.isEmpty(), 3000));
        return p;
    }

    /** Clicks a channel of the grid and waits until the engine plays it. */
    private static void play(PlayerActivity p, int position) throws Exception {
        // No row view is passed, and the position doubles as the row id.
        p.gridView.performItemClick(null, position, position);
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer != null && p.mediaPlayer.isPlaying(), 5000));
    }

    /** Clicking the playing channel again closes the browse overlay and shows the controls. */
    private static void fullscreen(PlayerActivity p, int position) {
        p.gridView.performItemClick(null, position, position);
        // Runs the UI work that the second click posted before the overlay's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, p.controlsLayout2.getVisibility());
    }

    /**
     * Sends both halves of the key press, because a handler may act on down or on up, then drains
     * the main looper so any posted result is visible on return.
     */
    static void key(PlayerActivity p, int code) {
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int iconRes(PlayerActivity p) {
        // Compares the resource id the drawable was inflated from, so tests can assert play
        // against pause by R.drawable id.
        return shadowOf(p.menuIcon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Keeps overwriting last, so the newest matching play request wins after several zaps. It
     * returns null when no channel has been requested yet.
     */
    private String lastPlayRequest() {
        String last = null;
        // Holds the list's monitor while iterating, so additions made under the same lock cannot
        // change it mid-loop.
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith("/android/getchn?id=")) last = r;
        }
        return last;
    }

    /**
     * Counts every logged path with the prefix. The reconnect test uses it to measure how many
     * retries one channel got.
     */
    private int count(String prefix) {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith(prefix)) n++;
        }
        return n;
    }

    @Test
    public void liveChannelFromHomeTilePlaysAndShowsItsNameAndPlayingState() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        assertEquals("Galaxy News HD", p.visibleChannels.get(0).name);
        play(p, 0);
        // Channel 101 is the first of News. The URL must carry AppState.hash right after the id.
        assertTrue(lastPlayRequest().startsWith("/android/getchn?id=101&hash=" + AppState.hash));
        assertEquals("Galaxy News HD", p.channelNameText.getText().toString());
        assertEquals("News", p.packageNameText.getText().toString());
        assertEquals(R.drawable.player_pause, iconRes(p));
        assertEquals(View.GONE, p.loadingBar.getVisibility());
        fullscreen(p, 0);
        assertEquals(View.VISIBLE, p.controlsLayout.getVisibility());
    }

    @Test
    public void refusedStreamGoesThroughTheReconnectPathUntilItGivesUp() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        p.gridView.performItemClick(null, 1, 1);
        assertEquals("World Report", p.channelNameText.getText().toString());
        // The stand-in answers 403: EncounteredError shows the play icon and schedules a reconnect.
        assertTrue(StandIns.waitFor(() -> p.overlayHideTask != null, 5000));
        assertEquals(R.drawable.player_play, iconRes(p));
        // Baseline taken after the first refused attempt, so only reconnects are counted below.
        int before = count("/android/getchn?id=102");
        // Each round moves the main looper clock 4 s so a scheduled reconnect can fire, then waits
        // for the next retry or a toast. Eleven rounds with exactly ten extra requests expected
        // also checks that nothing is requested after the tenth.
        for (int i = 0; i < 11; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
            StandIns.waitFor(() -> p.overlayHideTask != null || ShadowToast.getLatestToast() != null, 3000);
        }
        assertEquals(before + 10, count("/android/getchn?id=102"));
        assertEquals(p.getString(R.string.reconnect_gave_up), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, p.loadingBar.getVisibility());
    }

    @Test
    public void channelKeysAndButtonsZapUpAndDownThroughTheGroup() throws Exception {
        // Tile 1 is Sports, whose group is Sport One (111) then Sport Two (112).
        PlayerActivity p = openLiveCategory(1);
        play(p, 0);
        fullscreen(p, 0);
        key(p, KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(StandIns.waitFor(() -> lastPlayRequest().startsWith("/android/getchn?id=112&"), 3000));
        assertEquals("Sport Two", p.channelNameText.getText().toString());
        key(p, KeyEvent.KEYCODE_CHANNEL_UP); // last of the group: stays
        assertEquals("Sport Two", p.currentChannel.name);
        // Down from 112, the second of the group, returns to 111.
        key(p, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer.isPlaying(), 5000));
        assertEquals("Sport One", p.channelNameText.getText().toString());
        assertTrue(lastPlayRequest().startsWith("/android/getchn?id=111&"));
        // The on-screen next and previous buttons step the same way.
        touch(p.nextButton);
        assertTrue(StandIns.waitFor(() -> lastPlayRequest().startsWith("/android/getchn?id=112&"), 3000));
        assertEquals("Sport Two", p.channelNameText.getText().toString());
        touch(p.prevButton);
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer.isPlaying(), 5000));
        assertEquals("Sport One", p.channelNameText.getText().toString());
    }

    /**
     * Dispatches a real down/up pair at local point (1, 1), 50 ms apart, so the button's own touch
     * handling runs rather than a direct performClick.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zapListOpensOnOkAndPlaysThePickedChannel() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        // In full screen, OK opens the zap panel listing News's three channels, with the playing
        // one (position 0) checked.
        key(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, p.channelPanel.getVisibility());
        assertEquals(3, p.channelList.getAdapter().getCount());
        assertEquals(0, p.channelList.getCheckedItemPosition());
        // Position 2 of News is channel 103.
        p.channelList.performItemClick(null, 2, 2);
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer.isPlaying() && lastPlayRequest().startsWith("/android/getchn?id=103&"), 5000));
        assertEquals("الأخبار", p.channelNameText.getText().toString());
        assertEquals(View.GONE, p.channelPanel.getVisibility());
        // Opened again and left alone, the list closes itself after 7 s.
        key(p, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, p.channelPanel.getVisibility());
        // 7.1 s of looper time passes just beyond the 7 s auto-close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7100));
        assertEquals(View.GONE, p.channelPanel.getVisibility());
    }

    @Test
    public void browseOverlayListsCategoriesAndOpensAnotherCategoryGrid() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        key(p, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, p.controlsLayout2.getVisibility());
        assertEquals(View.VISIBLE, p.catList.getVisibility());
        assertEquals(p.getString(R.string.fav_title), p.groups.get(0).name);
        assertEquals(p.getString(R.string.history_title), p.groups.get(1).name);
        List<String> names = new ArrayList<>();
        for (int i = 2; i < p.catAdapter.getCount(); i++) names.add(p.groups.get(i).name);
        assertEquals(List.of("News", "Sports", "Kids"), names);
        p.catList.performItemClick(null, 3, 3);
        // Opening a category refills visibleChannels off the main thread. Sports has two channels,
        // so the poll waits for a size of 2.
        assertTrue(StandIns.waitFor(() -> p.visibleChannels.size() == 2, 3000));
        assertEquals(View.VISIBLE, p.gridView.getVisibility());
        assertEquals(View.GONE, p.categoryListView.getVisibility());
        assertEquals("Sport One", p.visibleChannels.get(0).name);
        assertEquals("Sport Two", p.visibleChannels.get(1).name);
        assertEquals("Sports", p.breadcrumb.getText().toString());
        assertEquals(p.getString(R.string.browse_count_live, "2"), p.channelDescText.getText().toString());
        assertEquals(p.getString(R.string.browse_count_live, "2"), p.channelDescText.getText().toString());
        // Still playing what was chosen before.
        assertEquals("Galaxy News HD", p.currentChannel.name);
    }

    @Test
    public void subcategoryListOpensItsChannelsAndZapStaysInIt() throws Exception {
        // The login catalogue can nest subcategories ("pc"); the stand-in's has none, so Sports'
        // channels are moved into one here, as such a catalogue would hold them.
        unnamed.CategoryItem sports = AppState.pendingList.get(1);
        unnamed.CategoryItem football = new unnamed.CategoryItem();
        football.name = "Football";
        football.categoryId = 13;
        // The videos are copied before Sports is cleared, so clearing does not lose them.
        football.videos.addAll(sports.videos);
        sports.videos.clear();
        sports.subcategories.add(football);
        // The catalogue is changed before the player is opened, so the player reads the nested
        // version from the start.
        PlayerActivity p = openLiveCategory(0);
        // Position 3 is Sports, as in the browse test. With no direct channels it shows its one
        // subcategory in categoryListView, read from favoriteItems.
        p.catList.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, p.categoryListView.getVisibility());
        assertEquals(1, p.menuAdapter.getCount());
        assertEquals("Football", p.favoriteItems.get(0).name);
        p.categoryListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, p.gridView.getVisibility());
        assertEquals(2, p.gridView.getAdapter().getCount());
        assertEquals(p.getString(R.string.browse_count_live, "2"), p.channelDescText.getText().toString());
        play(p, 0);
        assertEquals("Sport One", p.channelNameText.getText().toString());
        fullscreen(p, 0);
        // Channel up from 111 reaches 112, proving the zap group is the subcategory's two
        // channels.
        key(p, KeyEvent.KEYCODE_CHANNEL_UP);
        assertTrue(StandIns.waitFor(() -> lastPlayRequest().startsWith("/android/getchn?id=112&"), 3000));
        assertEquals("Sport Two", p.channelNameText.getText().toString());
    }

    @Test
    public void categoryWithoutCachedChannelsLoadsThemAndKeepsThemForTheSearch() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        // Cleared after opening, so the player has no cached channels when Sports is chosen and
        // must ask the server with cat=11.
        AppState.pendingList.get(1).videos.clear(); // Sports, as a catalogue without its channels
        p.catList.performItemClick(null, 3, 3);
        assertTrue(StandIns.waitFor(() -> p.visibleChannels.size() == 2, 3000));
        assertTrue(count("/android/getchn?cat=11&") > 0);
        assertEquals("Sport One", p.visibleChannels.get(0).name);
        assertEquals(p.getString(R.string.browse_count_live, "2"), p.channelDescText.getText().toString());
        // The filter runs over the channels just loaded. The lower-case "two" is expected to match
        // Sport Two only, and an empty query restores both.
        p.searchBox.setText("two");
        assertTrue(StandIns.waitFor(() -> p.visibleChannels.size() == 1, 3000));
        assertEquals("Sport Two", p.visibleChannels.get(0).name);
        p.searchBox.setText("");
        assertTrue(StandIns.waitFor(() -> p.visibleChannels.size() == 2, 3000));
    }

    @Test
    public void searchResultPlaysWithNoGroupChosen() throws Exception {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        // The general live tile names no category, so the search runs over every category's
        // channels.
        home.findViewById(R.id.v2_tile_live).performClick();
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        p.searchBox.setText("one");
        assertTrue(StandIns.waitFor(() -> p.visibleChannels.size() == 1, 3000));
        play(p, 0);
        assertTrue(lastPlayRequest().startsWith("/android/getchn?id=111&"));
        assertEquals("Sport One", p.channelNameText.getText().toString());
        // The package line shows the found channel's own category, not a chosen group.
        assertEquals("Sports", p.packageNameText.getText().toString());
    }

    @Test
    public void liveEpgBarShowsTheProgrammeNowAndNext() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        assertTrue(StandIns.waitFor(() -> p.clockText.getText().length() > 0, 3000));
        assertTrue(count("/android/epg?chn=101&") > 0);
        // The stand-in's plan for channel 101 starts at midnight UTC.
        JSONArray plan = server.cat.getJSONObject("epg").getJSONArray("101");
        long nowSec = System.currentTimeMillis() / 1000L;
        // floorMod gives the seconds since midnight UTC. For nowSec 90000 that is 3600, so start
        // is 86400.
        long start = nowSec - Math.floorMod(nowSec, 86400L);
        int now = 0;
        // Walks the plan until the entry covering now is reached, never past the last entry. With
        // minutes 60 then 30: entry 0 ends at 90000, which is <= 90000, so start becomes 90000 and
        // now becomes 1; entry 1 ends at 91800 > 90000, so the walk stops.
        while (now < plan.length() - 1 && start + plan.getJSONObject(now).getLong("minutes") * 60L <= nowSec) {
            start += plan.getJSONObject(now++).getLong("minutes") * 60L;
        }
        long end = start + plan.getJSONObject(now).getLong("minutes") * 60L;
        // Uses the default time zone, as the player's labels are expected to. Only the plan's
        // start is in UTC.
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm");
        assertEquals(plan.getJSONObject(now).getString("title"), p.clockText.getText().toString());
        assertEquals(hm.format(new java.util.Date(start * 1000L)), p.descriptionView.getText().toString());
        // The next-programme views are checked only when the current entry is not the last.
        if (now + 1 < plan.length()) {
            assertEquals(plan.getJSONObject(now + 1).getString("title"), p.epgNextText.getText().toString());
            assertEquals(hm.format(new java.util.Date(end * 1000L)), p.channelNameText2.getText().toString());
        }
        // Percent of the current programme already aired. For start 0, end 3600 and now 900 it is
        // 25. A delta of 1 absorbs a second ticking over between the two reads.
        assertEquals((nowSec - start) * 100 / (end - start), p.bufferBar.getProgress(), 1);
        assertEquals(View.VISIBLE, p.progressLayout.getVisibility());
    }

    @Test
    public void trackDialogListsTheStreamsTracksAndSelectsAudioAndSubtitles() throws Exception {
        PlayerActivity p = openLiveCategory(2);
        play(p, 0);
        fullscreen(p, 0);
        p.tracksButton.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = dialog.getWindow().getDecorView();
        assertNotNull(findText(panel, "\u2713  Track 1 - [Arabic]"));
        assertNotNull(findText(panel, "Track 2 - [English]"));
        assertNotNull(findText(panel, "\u2713  " + p.getString(R.string.tracks_off)));
        // Picking an entry applies it and closes the dialog.
        findText(panel, "Track 3 - [French]").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Track 3 - [French]", nameOf(p.mediaPlayer.getAudioTracks(), p.mediaPlayer.getAudioTrack()));

        p.tracksButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        panel = dialog.getWindow().getDecorView();
        assertNotNull(findText(panel, "\u2713  Track 3 - [French]"));
        // The subtitle entry follows the audio entry of the same name.
        List<TextView> arabic = withText(panel, "Track 1 - [Arabic]");
        // withText keeps view order, so the last match is the subtitle entry.
        arabic.get(arabic.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Track 1 - [Arabic]", nameOf(p.mediaPlayer.getSpuTracks(), p.mediaPlayer.getSpuTrack()));
    }

    /**
     * Linear search by track id. It returns null when no description has that id.
     */
    private static String nameOf(org.videolan.libvlc.MediaPlayer.TrackDescription[] tracks, int id) {
        for (org.videolan.libvlc.MediaPlayer.TrackDescription t : tracks) if (t.id == id) return t.name;
        return null;
    }

    /** The text views that show exactly text, in view order. */
    private static List<TextView> withText(View v, String text) {
        List<TextView> all = new ArrayList<>();
        List<TextView> out = new ArrayList<>();
        // Gathers every TextView under v via KidsHomeActivityTest.collect, then keeps the exact
        // matches.
        KidsHomeActivityTest.collect(v, all);
        for (TextView t : all) if (text.equals(t.getText().toString())) out.add(t);
        return out;
    }

    private static TextView findText(View v, String text) {
        List<TextView> hits = withText(v, text);
        // Returns the first match or null, so assertNotNull doubles as the check that the text is
        // shown.
        return hits.isEmpty() ? null : hits.get(0);
    }

    @Test
    public void aspectButtonCyclesTheScaleStoredAndAppliedToThePlayer() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        p.aspectButton.performClick(); // 1: zoom
        p.aspectButton.performClick(); // 2: fill
        p.aspectButton.performClick(); // 3: 16:9
        // The stored value is the index into the cycle: three clicks from 0 give 3.
        assertEquals(3, AppState.prefs.getInt("video_scale", 0));
        assertTrue(p.aspectButton.getText().toString().endsWith(p.getString(PlayerActivity.SCALE_LABELS[3])));
        assertEquals("16:9", p.mediaPlayer.getAspectRatio());
        p.aspectButton.performClick(); // back to fit
        assertEquals(0, AppState.prefs.getInt("video_scale", -1));
        // The fourth click wraps to index 0, which is expected to clear the player's aspect ratio.
        assertEquals(null, p.mediaPlayer.getAspectRatio());
    }

    @Test
    public void userLeavingWhilePlayingEntersPictureInPicture() throws Exception {
        // Declared before the player is opened, so onUserLeaveHint can go into picture-in-picture
        // under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        p.onUserLeaveHint();
        assertTrue(p.isInPictureInPictureMode());
        // The system then tells the activity; the controls hide and the window's play/pause
        // action comes back as the app's broadcast.
        p.onPictureInPictureModeChanged(true, p.getResources().getConfiguration());
        assertEquals(View.GONE, p.controlsLayout.getVisibility());
        // setPackage keeps the broadcast inside the app while still reaching the player's
        // receiver.
        p.sendBroadcast(new Intent("com.galaxy8k.iptv.PIP_PLAYPAUSE").setPackage(p.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(p.mediaPlayer.isPlaying());
        assertEquals(R.drawable.player_play, iconRes(p));
    }

    @Test
    public void weakNetworkModeAddsNetworkCachingToTheLiveMedia() throws Exception {
        // Home's settings: entry 10 (weak network), option 1 ("on").
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        home.findViewById(R.id.v2_tile_settings).performClick();
        // Child rows are offset by one past the list's first child, so 1 + 10 is settings entry
        // 10. The next optionsList call reads the dialog that this click opens.
        optionsList().getChildAt(1 + 10).performClick();
        optionsList().getChildAt(1 + 1).performClick();
        assertEquals("on", AppState.prefs.getString("net_mode", null));
        // Reuses the same home, so the player is launched after the preference change.
        PlayerActivity p = openLiveCategory(home, 0);
        play(p, 0);
        // Shadow.extract exposes the options that were set on the media the player built.
        ShadowVlcMedia media = Shadow.extract(p.mediaPlayer.getMedia());
        assertEquals("4000", media.option(":network-caching="));
    }

    @Test
    public void verticalDragsChangeVolumeOnTheRightAndBrightnessOnTheLeft() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        AudioManager audio = (AudioManager) p.getSystemService(android.content.Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int w = p.getResources().getDisplayMetrics().widthPixels;
        int h = p.getResources().getDisplayMetrics().heightPixels;
        // On this 960x540 mdpi screen the drag runs at x = 864, from y = 432 up to y = 108.
        drag(p, w * 0.9f, h * 0.8f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // The left-side drag runs at x = 96, from y = 432 to 270.
        drag(p, w * 0.1f, h * 0.8f, h * 0.5f);
        assertTrue(p.getWindow().getAttributes().screenBrightness > 0.5f);
        // A sideways drag on the right leaves the volume as it was.
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Runs from x = 912 to x = 288 at a fixed y of 270.
        drag(p, w * 0.95f, w * 0.3f, h * 0.5f, h * 0.5f);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static LinearLayout optionsList() {
        // Starts at the dialog's custom frame and follows first children down to the first
        // ScrollView. If none lies on that path, the cast below fails.
        View custom = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.custom);
        while (!(custom instanceof android.widget.ScrollView)) custom = ((android.view.ViewGroup) custom).getChildAt(0);
        return (LinearLayout) ((android.widget.ScrollView) custom).getChildAt(0);
    }

    private static void drag(PlayerActivity p, float x, float fromY, float toY) {
        drag(p, x, x, fromY, toY);
    }

    /**
     * Sends a down, ten moves at fractions i/10 of the way, 10 ms apart, and an up at 120 ms.
     * These go straight to the activity's onTouchEvent.
     */
    private static void drag(PlayerActivity p, float fromX, float toX, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            p.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        p.onTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void remotePlayPauseKeyPausesAndResumes() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        // The first press pauses at once, with no wait. The second resumes through the engine,
        // hence the poll.
        key(p, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(p.mediaPlayer.isPlaying());
        assertEquals(R.drawable.player_play, iconRes(p));
        key(p, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer.isPlaying(), 3000));
        assertEquals(R.drawable.player_pause, iconRes(p));
    }

    @Test
    public void infoBarShowsTheClockAndHidesAfterAWhile() throws Exception {
        PlayerActivity p = openLiveCategory(0);
        play(p, 0);
        fullscreen(p, 0);
        // The clock is set when the channel's details come back from a worker thread.
        assertTrue(StandIns.waitFor(() -> p.infoLabel.getText().length() > 0, 5000));
        // The clock label is expected to show the current local time in HH:mm.
        assertEquals(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()), p.infoLabel.getText().toString());
        assertEquals(View.VISIBLE, p.controlsLayout.getVisibility());
        // Looper time is moved 8.5 s ahead, beyond the delay after which the info bar is expected
        // to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        assertEquals(View.GONE, p.controlsLayout.getVisibility());
    }
}
