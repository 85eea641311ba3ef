/*
 * Checks category reordering end to end. setUp logs in through LoginState.beginBehindCheck and
 * builds home. openOrderScreen walks home's settings dialogs by visible text and returns the
 * intent the app would start, and each test builds CategoryOrderActivity from that intent itself.
 * The helpers read rows by position: rowNames takes child 0 of each row, arrow takes child 1 or 2,
 * and backButton takes the last child of the content root, so a layout change in the order screen
 * breaks them first. Saved orders are read from AppState.prefs under cat_order_ followed by the
 * mode.
 */
package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.LoginState;
import stubs.StandIns;
import unnamed.AppState;
import unnamed.CategoryItem;

/** Category order, begun behind the licence check with the stand-in's catalogue (News 10, Sports 11, Kids 12). */
@RunWith(RobolectricTestRunner.class)
public class CategoryOrderActivityTest {
    private Application app;
    private HomeActivityV2 home;
    /**
     * The controller is kept so the first test can take home through stop and restart and see its
     * rows rebuilt.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivityV2> homeScreen;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        LoginState.beginBehindCheck(app);
        homeScreen = Robolectric.buildActivity(HomeActivityV2.class).setup();
        home = homeScreen.get();
    }

    @Test
    public void movedCategoryKeepsItsPlaceAfterRestartAndInThePlayer() {
        Intent orderIntent = openOrderScreen(R.string.order_pick_live);
        // MODE 0 is the live section, matching the cat_order_0 key below.
        assertEquals(0, orderIntent.getIntExtra("MODE", -1));
        CategoryOrderActivity order = Robolectric.buildActivity(CategoryOrderActivity.class, orderIntent).setup().get();
        assertEquals(Arrays.asList("News", "Sports", "Kids"), rowNames(order));

        arrow(order, 0, false).performClick();   // News down
        // Moving News (10) down swaps it with Sports (11), so "10,11,12" becomes "11,10,12". Each
        // click saves at once, with no back press needed.
        assertEquals("11,10,12", AppState.prefs.getString("cat_order_0", null));
        // Kids in row 2 swaps with News in row 1, so "11,10,12" becomes "11,12,10".
        arrow(order, 2, true).performClick();    // Kids up
        assertEquals("11,12,10", AppState.prefs.getString("cat_order_0", null));
        assertEquals(Arrays.asList("Sports", "Kids", "News"), rowNames(order));
        backButton(order).performClick();
        assertTrue(order.isFinishing());

        // A new Activity built from the same intent can only get this order from prefs, so it
        // shows the order survived the first one finishing.
        CategoryOrderActivity again = Robolectric.buildActivity(CategoryOrderActivity.class, orderIntent).setup().get();
        assertEquals(Arrays.asList("Sports", "Kids", "News"), rowNames(again));

        Intent live = new Intent(app, PlayerActivity.class).putExtra("INITIAL_MODE", 0);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, live).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> ids = new ArrayList<>();
        for (CategoryItem g : player.groups) ids.add(g.categoryId);
        // The two negative ids lead the player's groups and are not part of the saved string. The
        // catalogue categories after them follow cat_order_0.
        assertEquals(Arrays.asList(-1, -2, 11, 12, 10), ids);
        // Back on home, its live category row follows the same order.
        homeScreen.pause().stop().restart().resume();
        ViewGroup row = home.findViewById(R.id.v2_live_cats);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) tiles.add(((TextView) row.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Sports", "Kids", "News"), tiles);
        // Each section keeps its own order: movies are untouched.
        assertFalse(AppState.prefs.contains("cat_order_1"));
    }

    @Test
    public void arrowsAtTheEndsAreDisabledAndANewCategoryIsAppended() {
        CategoryOrderActivity order = Robolectric.buildActivity(CategoryOrderActivity.class,
                openOrderScreen(R.string.order_pick_movies)).setup().get();
        assertEquals(Arrays.asList("Action", "Comedy"), rowNames(order));
        // With two rows, the first row's up arrow and the last row's down arrow are disabled.
        assertFalse(arrow(order, 0, true).isEnabled());
        assertFalse(arrow(order, 1, false).isEnabled());
        arrow(order, 1, true).performClick();
        // Moving Comedy (21) up turns the default "20,21" into "21,20" under the movies key.
        assertEquals("21,20", AppState.prefs.getString("cat_order_1", null));

        // A category the catalogue gains later goes after the saved ones.
        CategoryItem added = new CategoryItem();
        added.categoryId = 22;
        added.name = "Drama";
        added.type = 1;
        // Drama is inserted at index 0, yet it shows last, so the saved order decides the position
        // and ids missing from it are appended. AppState is static, so the finally block restores
        // the list for later tests.
        AppState.downloadQueue.add(0, added);
        try {
            CategoryOrderActivity again = Robolectric.buildActivity(CategoryOrderActivity.class,
                    new Intent(app, CategoryOrderActivity.class).putExtra("MODE", 1)).setup().get();
            assertEquals(Arrays.asList("Comedy", "Action", "Drama"), rowNames(again));
        } finally {
            AppState.downloadQueue.remove(added);
        }
    }

    /** Home menu -> settings -> category order -> section; returns the intent the app starts. */
    private Intent openOrderScreen(int section) {
        home.findViewById(R.id.v2_tile_settings).performClick();
        clickText(app.getString(R.string.settings_order));
        clickText(app.getString(section));
        // getNextStartedActivity removes the intent it returns. When nothing was started it
        // returns null, and the next line fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryOrderActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<String> rowNames(CategoryOrderActivity order) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < order.listContainer.getChildCount(); i++) {
            // Each row is a ViewGroup whose child 0 is the name TextView.
            names.add(((TextView) ((ViewGroup) order.listContainer.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** The row's up (child 1) or down (child 2) arrow. */
    private static View arrow(CategoryOrderActivity order, int row, boolean up) {
        return ((ViewGroup) order.listContainer.getChildAt(row)).getChildAt(up ? 1 : 2);
    }

    private static View backButton(CategoryOrderActivity order) {
        ViewGroup root = (ViewGroup) ((ViewGroup) order.findViewById(android.R.id.content)).getChildAt(0);
        // The back button is the last child of the screen's top view inside android.R.id.content.
        return root.getChildAt(root.getChildCount() - 1);
    }

    private static void clickText(String text) {
        // Idles first, so the dialog posted by the previous click is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        List<TextView> texts = new ArrayList<>();
        // The first clickable text that equals the label exactly is clicked. Idling afterwards
        // lets the next dialog or Activity start be posted.
        KidsHomeActivityTest.collect(d.getWindow().getDecorView(), texts);
        for (TextView t : texts) {
            if (t.isClickable() && t.getText().toString().equals(text)) {
                t.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }
}
