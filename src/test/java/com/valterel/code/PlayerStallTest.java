package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.interfaces.IMedia;
import stubs.IptvServer;
import stubs.LoginState;
import stubs.ShadowVlcMedia;
import stubs.ShadowVlcMediaPlayer;
import stubs.StandIns;
import unnamed.AppState;

/**
 * The player's stall watchdog and its automatic weak-network mode, on a movie whose stream stops
 * after 10 s of data and holds the connection ("Frozen Frame" in the stand-in's catalogue),
 * begun behind the licence check and opened from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerStallTest {
    private static final String STREAM = "/media/vod/213?";
    private IptvServer server;
    private Application app;
    private ActivityController<PlayerActivity> player;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        LoginState.beginBehindCheck(app);
        server.requests.clear();
    }

    @After
    public void tearDown() {
        // Stops the engine stand-in, which lets go of the held connection.
        if (player != null) player.pause().stop().destroy();
    }

    private int streamRequests() {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) if (r.startsWith(STREAM)) n++;
        }
        return n;
    }

    /** Whether the app gave the playing media the weak-network buffer. */
    private static boolean largerBuffer(PlayerActivity p) {
        return ((ShadowVlcMedia) Shadow.extract(p.mediaPlayer.getMedia())).options.contains(":network-caching=12000");
    }

    /** From the home screen's poster to the movie playing until its data runs out (10 s). */
    private PlayerActivity playStallingMovie() throws Exception {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        PlayerVodTest.idle();
        PlayerVodTest.click(home, "Frozen Frame");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        player = Robolectric.buildActivity(PlayerActivity.class, next).setup();
        StandIns.waitFor(() -> false, 1500);
        PlayerActivity p = player.get();
        PlayerVodTest.clickDetails(p, "Watch");
        PlayerVodTest.awaitPlaying(p, STREAM, 11000);
        // The engine waits for data in its playing state: time stands at what was read.
        assertTrue(p.mediaPlayer.isPlaying());
        assertEquals(10000L, p.mediaPlayer.getTime());
        assertEquals(View.VISIBLE, p.loadingBar.getVisibility());
        assertEquals(1, streamRequests());
        return p;
    }

    /**
     * Moves the Android clock, at most ms, only until the app drops the stalled media to reconnect,
     * then waits in real time for the reconnect's stream and delivers its opening.
     */
    private void awaitReconnect(PlayerActivity p, long ms, int requests) throws Exception {
        ShadowVlcMediaPlayer sp = Shadow.extract(p.mediaPlayer);
        IMedia stalled = sp.currentMedia();
        // The watchdog, the engine's ticks and the retry delay run on the Android clock; once the
        // reconnect has begun it stands still, so no further stall can pass while the stream opens
        // (a slow machine needs more real time, not more clock).
        for (long t = 0; t < ms && sp.currentMedia() == stalled; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotSame(stalled, sp.currentMedia());
        StandIns.waitFor(() -> streamRequests() == requests, 20000);
        assertEquals(server.requests.toString(), requests, streamRequests());
        assertTrue(sp.awaitOpened(10000));
        assertTrue(StandIns.waitFor(() -> p.mediaPlayer.isPlaying(), 3000));
    }

    @Test
    public void stalledMovieIsReconnectedByTheWatchdogAtItsPosition() throws Exception {
        // The user chose "off" for weak-network mode: only the watchdog acts.
        AppState.prefs.edit().putString("net_mode", "off").apply();
        PlayerActivity p = playStallingMovie();
        // 15 s without time or read bytes moving: the watchdog reconnects.
        awaitReconnect(p, 18000, 2);
        assertEquals(10000L, p.mediaPlayer.getTime());
        assertEquals(10000L, AppState.watchHistory.get("1:213").position);
        assertFalse(largerBuffer(p));
        // It stalls there again, and with "off" stays in the normal mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, p.loadingBar.getVisibility());
        assertEquals(10000L, p.mediaPlayer.getTime());
        assertFalse(AppState.prefs.getBoolean("net_weak_auto", false));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void secondStallSwitchesOnWeakNetworkModeAndReconnectsWithALargerBuffer() throws Exception {
        PlayerActivity p = playStallingMovie();
        assertFalse(AppState.prefs.getBoolean("net_weak_auto", false));
        awaitReconnect(p, 18000, 2);
        // The restarted stream stalls at the same place: the second stall within 3 minutes.
        awaitReconnect(p, 1000, 3);
        assertTrue(AppState.prefs.getBoolean("net_weak_auto", false));
        assertEquals(p.getString(com.galaxy8k.iptv.R.string.weaknet_enabled), ShadowToast.getTextOfLatestToast());
        assertTrue(largerBuffer(p));
        assertEquals(10000L, p.mediaPlayer.getTime());
    }
}
