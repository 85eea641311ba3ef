/*
 * Tests kids mode under Robolectric by walking the app's own dialogs and screens. Each test starts
 * the StandIns server, puts the app behind the licence check, clears the kids PIN retry and lock
 * statics, and builds a fresh HomeActivityV2. The private helpers find the latest shown Dialog,
 * collect the TextViews in its view tree, and either click a row by the end of its label or fill
 * the EditText and press OK. Each helper idles the main looper so that posted work lands before
 * the next assertion. Results are read from AppState.prefs keys, KidsCatalogHelper statics, toasts
 * and the shadow application's queue of started intents, and any activity the app starts is built
 * from that captured Intent.
 */
package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.LoginState;
import stubs.StandIns;
import stubs.WatchNextProvider;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.ChannelItem;
import unnamed.KidsCatalogHelper;

/** Kids mode, begun behind the licence check with the stand-in's catalogue (News, Sports, Kids). */
@RunWith(RobolectricTestRunner.class)
public class KidsHomeActivityTest {
    /**
     * The same PIN is used to create the kids PIN and later to leave kids mode, so the exit tests
     * depend on createPin having stored this value.
     */
    private static final String PIN = "2468";
    private Application app;
    private HomeActivityV2 home;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        LoginState.beginBehindCheck(app);
        // These statics keep their values between tests in the same sandbox, so they are cleared
        // before HomeActivityV2 is built. pinLockUntil is compared with System.currentTimeMillis,
        // so 0 means any lock has already passed.
        KidsCatalogHelper.retryCount = 0;
        KidsCatalogHelper.pinLockUntil = 0L;
        home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
    }

    @Test
    public void kidsModeIsTurnedOnFromHomeMenuWithANewPin() {
        openKidsMenu();
        // No PIN yet: it is created first, entered twice, then the kids menu opens.
        assertEquals(app.getString(R.string.kids_pin_create), dialogTitle());
        enterPin(PIN);
        assertEquals(app.getString(R.string.kids_pin_confirm), dialogTitle());
        enterPin(PIN);
        assertEquals(app.getString(R.string.kids_title), dialogTitle());
        // Enabling kids mode turns the pref on, starts KidsHomeActivity and finishes the normal
        // home, which the assertions below check in that order.
        clickText(app.getString(R.string.kids_enable));

        assertTrue(AppState.prefs.getBoolean("kids_on", false));
        // Only a non-empty kids_pin_hash is checked; the stored value itself is never compared
        // with the PIN.
        assertFalse(AppState.prefs.getString("kids_pin_hash", "").isEmpty());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KidsHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Building from the captured intent gives KidsHomeActivity exactly the extras the app set.
        KidsHomeActivity kids = Robolectric.buildActivity(KidsHomeActivity.class, next).setup().get();
        assertFalse(kids.isFinishing());
        // Nothing picked yet: kids categories are guessed from their names (live "Kids" only).
        assertEquals(View.VISIBLE, kids.findViewById(R.id.kids_live).getVisibility());
        assertEquals(View.GONE, kids.findViewById(R.id.kids_movies).getVisibility());
        assertEquals(View.GONE, kids.findViewById(R.id.kids_series).getVisibility());
        assertEquals(View.VISIBLE, kids.findViewById(R.id.kids_exit).getVisibility());
    }

    @Test
    public void categoryPickerAndDetailsKidsButtonStoreThePicks() {
        createPin();
        // Each label is clicked once, which flips that row's check. Here the two flips leave only
        // id "11" in kids_cats_0, whose 0 suffix goes with the live section that kids home opens
        // as INITIAL_MODE 0.
        pickCategories(R.string.kids_live, "Kids", "Sports");
        assertEquals(new HashSet<>(Arrays.asList("11")), AppState.prefs.getStringSet("kids_cats_0", null));
        assertTrue(AppState.prefs.getBoolean("kids_cats_set_0", false));
        assertEquals(app.getString(R.string.kids_saved), ShadowToast.getTextOfLatestToast());

        TextView kidsButton = addFirstMovieToKidsList();
        assertEquals(app.getString(R.string.kids_in_list), kidsButton.getText().toString());
        // The key has the form mode:id. Movie mode 1 and channel id 201 give "1:201", and 201 is
        // the id the kids movies list shows later.
        assertEquals(new HashSet<>(Arrays.asList("1:201")), KidsCatalogHelper.getKidsItemKeys());
        // The same button takes the item out again, and so does unchecking it in the kids items picker.
        kidsButton.performClick();
        assertEquals(app.getString(R.string.kids_add_item), kidsButton.getText().toString());
        assertTrue(KidsCatalogHelper.getKidsItemKeys().isEmpty());
        // The item is added back so that the kids items picker has a checked row to uncheck.
        kidsButton.performClick();
        openKidsMenu();
        clickText(app.getString(R.string.kids_items));
        // clickText matches on the end of the label, because picker rows begin with a check mark.
        clickText("Desert Storm Run");
        clickText(app.getString(R.string.kids_save));
        assertTrue(KidsCatalogHelper.getKidsItemKeys().isEmpty());
        // Unchecking the item removes its key and also its kids_data_ pref, not only the list
        // entry.
        assertFalse(AppState.prefs.contains("kids_data_1:201"));
    }

    @Test
    public void kidsHomeAndPlayerListsShowOnlyThePicks() throws Exception {
        createPin();
        pickCategories(R.string.kids_live, "Kids", "Sports");
        addFirstMovieToKidsList();
        KidsHomeActivity kids = enableKidsMode();

        assertEquals(View.VISIBLE, kids.findViewById(R.id.kids_live).getVisibility());
        assertEquals(View.VISIBLE, kids.findViewById(R.id.kids_movies).getVisibility());
        // Series stays hidden because no series category or series item was picked.
        assertEquals(View.GONE, kids.findViewById(R.id.kids_series).getVisibility());

        kids.findViewById(R.id.kids_live).performClick();
        PlayerActivity live = startNext(PlayerActivity.class, 0);
        // Two rows with negative ids come before the picked category 11, and the first of them is
        // the kids list.
        assertEquals(Arrays.asList(-1, -2, 11), groupIds(live));
        assertEquals(app.getString(R.string.kids_list_title), live.groups.get(0).name);

        kids.findViewById(R.id.kids_movies).performClick();
        PlayerActivity movies = startNext(PlayerActivity.class, 1);
        // No movie category was picked, so only the two negative-id rows remain.
        assertEquals(Arrays.asList(-1, -2), groupIds(movies));
        movies.catList.performItemClick(null, 0, 0);
        // Row 0 loads its channels asynchronously, so the test polls for up to 3000 ms before it
        // checks that only item 201 is listed.
        StandIns.waitFor(() -> !movies.visibleChannels.isEmpty(), 3000);
        assertEquals(Arrays.asList(201), channelIds(movies));
    }

    @Test
    public void rightPinLeavesKidsMode() {
        KidsHomeActivity kids = enterKidsModeWithoutPicks();
        kids.findViewById(R.id.kids_exit).performClick();
        assertEquals(app.getString(R.string.kids_pin_enter), dialogTitle());
        enterPin(PIN);

        assertFalse(AppState.prefs.getBoolean("kids_on", true));
        assertTrue(kids.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityV2.class.getName(), next.getComponent().getClassName());
        // The flags are masked so that only NEW_TASK and CLEAR_TASK are compared, and any other
        // flag the app adds does not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The normal home stays (it sends back to kids home only while kids mode is on).
        HomeActivityV2 back = Robolectric.buildActivity(HomeActivityV2.class, next).setup().get();
        assertFalse(back.isFinishing());
    }

    @Test
    public void watchNextRowFollowsTheHistoryAndGoesInKidsMode() throws Exception {
        // With the leanback feature reported, the app takes the TV path that fills the Watch Next
        // table.
        shadowOf(app.getPackageManager()).setSystemFeature("android.software.leanback", true);
        // Registering WatchNextProvider under the "android.media.tv" authority makes TvContract
        // queries reach it.
        Robolectric.setupContentProvider(WatchNextProvider.class, "android.media.tv");
        // The position 17000 given here is the value that must come back as
        // last_playback_position_millis.
        HomeActivityV2Test.watched(1, 201, "Desert Storm Run", 17000, 5400000, 20, System.currentTimeMillis());
        Robolectric.buildActivity(HomeActivityV2.class).setup();
        String[] columns = {"title", "last_playback_position_millis", "intent_uri"};
        List<String[]> rows = new ArrayList<>();
        // The row is written asynchronously, so the query is repeated for up to 5000 ms until
        // exactly one row exists.
        assertTrue(StandIns.waitFor(() -> watchNext(columns, rows) == 1, 5000));
        assertEquals("Desert Storm Run", rows.get(0)[0]);
        assertEquals("17000", rows.get(0)[1]);
        // intent_uri holds an intent: URI, which parses to a SplashActivity start that carries the
        // channel id to resume.
        Intent resume = Intent.parseUri(rows.get(0)[2], Intent.URI_INTENT_SCHEME);
        assertEquals(SplashActivity.class.getName(), resume.getComponent().getClassName());
        assertEquals(201, resume.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));

        enterKidsModeWithoutPicks();
        // Turning kids mode on must empty the Watch Next table.
        assertTrue(StandIns.waitFor(() -> watchNext(columns, rows) == 0, 5000));
    }

    /** The launcher's view of the Watch Next table: its rows, read into rows. */
    private int watchNext(String[] columns, List<String[]> rows) {
        // rows is cleared first, so each poll in waitFor returns only the latest query.
        rows.clear();
        try (android.database.Cursor c = app.getContentResolver().query(
                android.media.tv.TvContract.WatchNextPrograms.CONTENT_URI, columns, null, null, null)) {
            while (c.moveToNext()) {
                String[] row = new String[columns.length];
                // getString(i) reads by position, so each row array follows the order of the
                // columns argument.
                for (int i = 0; i < columns.length; i++) row[i] = c.getString(i);
                rows.add(row);
            }
        }
        // The count lets the method serve directly as a waitFor condition.
        return rows.size();
    }

    @Test
    public void wrongPinIsRefusedAndAsksAgain() {
        KidsHomeActivity kids = enterKidsModeWithoutPicks();
        kids.findViewById(R.id.kids_exit).performClick();
        enterPin("1111");

        assertEquals(app.getString(R.string.kids_pin_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(KidsCatalogHelper.isKidsModeOn());
        assertFalse(kids.isFinishing());
        // A wrong PIN starts no activity and leaves the entry dialog open with its title
        // unchanged.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.kids_pin_enter), dialogTitle());
    }

    @Test
    public void fiveWrongPinsLockEntryUntilPinLockUntil() {
        KidsHomeActivity kids = enterKidsModeWithoutPicks();
        kids.findViewById(R.id.kids_exit).performClick();
        long before = System.currentTimeMillis();
        // Five wrong entries in a row set the lock.
        for (int i = 0; i < 5; i++) enterPin("1111");
        long after = System.currentTimeMillis();

        // The lock ends 60000 ms after the fifth attempt, so it must fall between the times taken
        // before and after the loop plus 60 s.
        assertTrue(KidsCatalogHelper.pinLockUntil >= before + 60000L && KidsCatalogHelper.pinLockUntil <= after + 60000L);
        assertEquals(app.getString(R.string.kids_pin_locked, 60), ShadowToast.getTextOfLatestToast());
        // While locked, exit shows only the time left and no PIN dialog.
        ShadowDialog.reset();
        kids.findViewById(R.id.kids_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Too many wrong PINs"));
        assertTrue(KidsCatalogHelper.isKidsModeOn());

        // Once the time pinLockUntil names has passed, the right PIN is taken again.
        KidsCatalogHelper.pinLockUntil = System.currentTimeMillis() - 1;
        kids.findViewById(R.id.kids_exit).performClick();
        enterPin(PIN);
        assertFalse(KidsCatalogHelper.isKidsModeOn());
    }

    @Test
    public void pinCreationRefusesShortOrMismatchedPins() {
        openKidsMenu();
        // A two-digit PIN is refused and the create step stays open.
        enterPin("12");
        assertEquals(app.getString(R.string.kids_pin_four), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.kids_pin_create), dialogTitle());
        enterPin("1234");
        // A mismatched confirmation sends the flow back to the create step and stores nothing.
        enterPin("4321");
        assertEquals(app.getString(R.string.kids_pin_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.kids_pin_create), dialogTitle());
        assertFalse(KidsCatalogHelper.hasKidsPin());
    }

    @Test
    public void kidsHomeStartedWhileKidsModeIsOffGoesToNormalHome() {
        // Kids mode is off here because setUp never enables it, so the screen finishes at once.
        KidsHomeActivity kids = Robolectric.buildActivity(KidsHomeActivity.class).setup().get();
        assertTrue(kids.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivityV2.class.getName(), next.getComponent().getClassName());
    }

    // --- steps through the app's own screens and dialogs ---

    private void openKidsMenu() {
        // Once a PIN exists, the kids menu opens without a PIN prompt, because the helpers below
        // click its rows right after this call.
        home.findViewById(R.id.v2_tile_settings).performClick();
        clickText(app.getString(R.string.settings_kids));
    }

    /** Home menu -> kids mode -> new PIN entered twice; the kids menu is then open. */
    private void createPin() {
        openKidsMenu();
        enterPin(PIN);
        enterPin(PIN);
        // The kids menu that the second entry opened is closed, so later steps start again from
        // home.
        dialog().dismiss();
    }

    /** Kids menu -> kids categories -> section -> toggles the named rows -> save. */
    private void pickCategories(int section, String... toggles) {
        openKidsMenu();
        clickText(app.getString(R.string.kids_manage));
        clickText(app.getString(section));
        for (String label : toggles) clickText(label);
        clickText(app.getString(R.string.kids_save));
    }

    /** Player in movies, first category, first movie, details panel's kids button. */
    private TextView addFirstMovieToKidsList() {
        // INITIAL_MODE 1 opens the player on movies.
        Intent in = new Intent(app, PlayerActivity.class).putExtra("INITIAL_MODE", 1);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The category row is found by its categoryId 20 rather than by position.
        player.catList.performItemClick(null, groupIds(player).indexOf(20), 0);
        shadowOf(Looper.getMainLooper()).idle();
        player.gridView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The button comes from the details panel that opened when the grid item was clicked.
        TextView button = player.detailsController.kidsListButton;
        button.performClick();
        return button;
    }

    private KidsHomeActivity enableKidsMode() {
        openKidsMenu();
        clickText(app.getString(R.string.kids_enable));
        // -1 skips the mode check, since the intent that starts kids home is not checked for
        // INITIAL_MODE.
        return startNext(KidsHomeActivity.class, -1);
    }

    private KidsHomeActivity enterKidsModeWithoutPicks() {
        createPin();
        KidsHomeActivity kids = enableKidsMode();
        // The start queue and toasts are cleared so that later checks see only what the test
        // itself causes.
        shadowOf(app).clearNextStartedActivities();
        ShadowToast.reset();
        return kids;
    }

    private <T extends android.app.Activity> T startNext(Class<T> cls, int mode) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (mode >= 0) assertEquals(mode, next.getIntExtra("INITIAL_MODE", -1));
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        // Idling after setup lets work posted during creation finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<Integer> groupIds(PlayerActivity player) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryItem g : player.groups) ids.add(g.categoryId);
        return ids;
    }

    private static List<Integer> channelIds(PlayerActivity player) {
        List<Integer> ids = new ArrayList<>();
        for (Object c : player.visibleChannels) ids.add(((ChannelItem) c).id);
        return ids;
    }

    private static Dialog dialog() {
        // The looper is idled first so that a dialog posted for showing has appeared. The
        // assertion fails if nothing is showing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * The walk is depth-first and visits a view before its children, so TextViews come in layout
     * order.
     */
    static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String dialogTitle() {
        for (TextView t : texts(dialog().getWindow().getDecorView())) {
            // The title is taken as the first non-empty TextView in that order, and an empty
            // string is returned when there is none.
            if (t.getText().length() > 0) return t.getText().toString();
        }
        return "";
    }

    /** Clicks the dialog row whose label ends with text (picker rows carry a check mark first). */
    private static void clickText(String text) {
        // Only the first clickable TextView whose text ends with the label is clicked. On a miss,
        // every text in the dialog is listed in the error.
        for (TextView t : texts(dialog().getWindow().getDecorView())) {
            if (t.isClickable() && t.getText().toString().endsWith(text)) {
                t.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        List<String> shown = new ArrayList<>();
        for (TextView t : texts(dialog().getWindow().getDecorView())) shown.add(t.getText().toString());
        throw new AssertionError("no " + text + " in the dialog " + shown);
    }

    private static void enterPin(String pin) {
        // The first EditText in the dialog gets the PIN, and the dialog's OK row then submits it.
        for (TextView t : texts(dialog().getWindow().getDecorView())) {
            if (t instanceof EditText) {
                t.setText(pin);
                clickText(t.getContext().getString(R.string.ok));
                return;
            }
        }
        throw new AssertionError("no PIN field");
    }
}
