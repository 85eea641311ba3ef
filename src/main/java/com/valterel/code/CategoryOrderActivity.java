/*
 * Shows a screen for reordering the categories of one content section with up and down arrow
 * buttons, and saves each new order to AppState.prefs. onCreate picks the source list from the
 * MODE extra, copies the sorted categories, builds the fixed header, scroll area and back button,
 * then calls buildList to make one row per category. moveCategory swaps two entries, rebuilds
 * every row with focus on the moved item and writes the category ids under a key derived from
 * mode. listContainer must exist before buildList runs, so onCreate creates it before the first
 * build.
 */
package com.valterel.code;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galaxy8k.iptv.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActionRunnable;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.KidsCatalogHelper;
import unnamed.PositionClickListener;
import unnamed.StringHelpers;
import unnamed.TargetClickListener;

public class CategoryOrderActivity extends Activity {
    public static final int DEFAULT_MODE;
    public ArrayList categories;
    public LinearLayout listContainer;
    public int mode;

    static {
        DEFAULT_MODE = 0;
    }

    @Override // android.app.Activity, android.view.ContextThemeWrapper, android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        // The base context is swapped for the one KidsCatalogHelper.applyLocaleAndFontScale
        // returns, so resources and strings this activity looks up come from that context.
        super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(context, Float.MAX_VALUE));
    }

    /**
     * Only to is range-checked: an out-of-range to, such as -1 or size(), makes the whole call do
     * nothing, so nothing is redrawn or saved; from is used as given.
     */
    public final void moveCategory(int from, int to, boolean goingUp) {
        if (to >= 0 && to < this.categories.size()) {
            Collections.swap(this.categories, from, to);
            // Focus goes to row to, which now holds the moved item, on the arrow for the same
            // direction, so repeated presses keep moving one category. Example: moving row 1 down
            // in a three-row list lands on the last row, whose down arrow is disabled, so focus
            // falls back to the first enabled down arrow.
            buildList(to, goingUp);
            ArrayList<CategoryItem> list = this.categories;
            ArrayList<Integer> newOrder = new ArrayList<>();
            // Null entries stay in the list and on screen, but they are left out of the saved
            // order.
            for (CategoryItem cat : list) {
                if (cat != null) {
                    newOrder.add(cat.categoryId);
                }
            }
            int mode = this.mode;
            // Without prefs the in-memory order and the rows still change, but nothing is
            // persisted.
            if (AppState.prefs != null) {
                // Persist the order as a comma-separated list of category ids
                StringBuilder builder = new StringBuilder();
                // Example: ids 9, 5 and 2 in list order give "9,5,2"; a comma goes before every id
                // but the first, and an empty list stores an empty string.
                for (Integer id : newOrder) {
                    int value = id;
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(value);
                }
                // The key joins mode with the cat_order_ prefix through
                // StringHelpers.concatIntSuffix.
                AppState.prefs.edit().putString(StringHelpers.concatIntSuffix(mode, "cat_order_"), builder.toString()).apply();
            }
        }
    }

    /**
     * Discards all rows and recreates one per category, so every call shows the current order. It
     * focuses the up arrow of row focusIndex when focusUp is true and that row's down arrow
     * otherwise, but only if that arrow is enabled; -1 matches no row.
     */
    public final void buildList(int focusIndex, boolean focusUp) {
        float density = getResources().getDisplayMetrics().density;
        this.listContainer.removeAllViews();
        View focusTarget = null;
        View firstDownButton = null;
        for (int position = 0; position < this.categories.size(); position++) {
            LinearLayout row = new LinearLayout(this);
            // 0 is horizontal orientation and 16 is vertical centering, so the label and both
            // arrows sit on one line.
            row.setOrientation(0);
            row.setGravity(16);
            // Sizes are dp values scaled by density; at density 2.0 a row gets 24 px side padding
            // and 20 px top and bottom padding.
            int horizontalPadding = (int) (12.0F * density);
            int verticalPadding = (int) (10.0F * density);
            row.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            row.setBackgroundColor(-15459550);
            // Full width, height wrapping the content, with a 4 dp gap below each row.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(0, 0, 0, (int) (4.0F * density));
            row.setLayoutParams(params);
            TextView label = new TextView(this);
            CategoryItem item = (CategoryItem) this.categories.get(position);
            String name;
            // A null item or a null name shows as an empty label instead of failing.
            if (item == null || (name = item.name) == null) {
                name = "";
            }
            label.setText(name);
            label.setTextColor(-1);
            label.setTextSize(15.0F);
            // Zero width with weight 1 lets the label take all the space the two buttons leave.
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
            row.addView(label);
            Button upButton = new Button(this);
            upButton.setText("\u25b2");
            boolean canMoveDown = true;
            boolean canMoveUp = position > 0;
            // The first row cannot move up; disabling the arrow also makes it unfocusable, so
            // focus navigation skips it.
            upButton.setEnabled(canMoveUp);
            upButton.setFocusable(canMoveUp);
            upButton.setBackground(createButtonBackground());
            upButton.setTextColor(-1);
            // The listener gets this row's position and 0 for the up arrow; the down arrow below
            // gets 1.
            upButton.setOnClickListener(new PositionClickListener(this, position, 0));
            row.addView(upButton);
            if (position == focusIndex && focusUp && canMoveUp) {
                focusTarget = upButton;
            }
            Button downButton = new Button(this);
            downButton.setText("\u25bc");
            // The last row cannot move down, so with a single category neither arrow is enabled.
            if (position >= this.categories.size() - 1) {
                canMoveDown = false;
            }
            downButton.setEnabled(canMoveDown);
            downButton.setFocusable(canMoveDown);
            downButton.setBackground(createButtonBackground());
            downButton.setTextColor(-1);
            downButton.setOnClickListener(new PositionClickListener(this, position, 1));
            row.addView(downButton);
            // Keeps the first enabled down arrow as the fallback focus target.
            if (canMoveDown && firstDownButton == null) {
                firstDownButton = downButton;
            }
            if (position == focusIndex && !focusUp && canMoveDown) {
                focusTarget = downButton;
            }
            this.listContainer.addView(row);
        }
        // Fall back to the first enabled down button when nothing else gets focus
        if (focusTarget == null) {
            focusTarget = firstDownButton;
        }
        // The chosen button gets an ActionRunnable posted on it, so that work runs after this
        // rebuild returns. When no row has an enabled arrow, for example with one category,
        // nothing is posted.
        if (focusTarget != null) {
            focusTarget.post(new ActionRunnable(focusTarget, 3));
        }
    }

    /**
     * Builds a new drawable on every call, with 6 dp rounded corners and a highlighted fill plus a
     * 2 dp stroke when focused or pressed; at density 2.0 that is a 12 px radius and a 4 px
     * stroke.
     */
    public final StateListDrawable createButtonBackground() {
        float density = getResources().getDisplayMetrics().density;
        float radius = 6.0F * density;
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(-14011072);
        normal.setCornerRadius(radius);
        GradientDrawable highlighted = new GradientDrawable();
        highlighted.setColor(-14059009);
        highlighted.setStroke((int) (density * 2.0F), -1);
        highlighted.setCornerRadius(radius);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, highlighted);
        states.addState(new int[]{android.R.attr.state_pressed}, highlighted);
        // The empty state set matches every state, and states are matched in the order they are
        // added, so it must come last; added first, it would hide the highlight.
        states.addState(new int[0], normal);
        return states;
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // MODE 0 reads pendingList, 1 reads downloadQueue, and any other value reads vodList; a
        // missing extra counts as 0.
        int modeExtra = getIntent().getIntExtra("MODE", 0);
        this.mode = modeExtra;
        ArrayList source = modeExtra == 0 ? AppState.pendingList : modeExtra == 1 ? AppState.downloadQueue : AppState.vodList;
        // Copied into a new list, so swaps here never reorder the list that sortCategories
        // returned.
        this.categories = new ArrayList<>(AppState.sortCategories(this.mode, source));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(1);
        root.setBackgroundColor(-16052460);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16.0F * density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        int mode = this.mode;
        // The title names the section by the same rule: 0 live, 1 movies, any other value series.
        title.setText(getString(R.string.order_title,
                mode == 0 ? getString(R.string.section_live)
                : mode == 1 ? getString(R.string.section_movies) : getString(R.string.section_series)));
        title.setTextColor(-1);
        title.setTextSize(20.0F);
        title.setPadding(0, 0, 0, (int) (8.0F * density));
        root.addView(title);
        TextView hint = new TextView(this);
        // The hint is chosen once here; moveCategory never changes the list size, so it stays
        // correct.
        hint.setText(this.categories.isEmpty() ? getString(R.string.order_empty) : getString(R.string.order_hint));
        hint.setTextColor(-6706501);
        hint.setTextSize(13.0F);
        hint.setPadding(0, 0, 0, (int) (density * 12.0F));
        root.addView(hint);
        ScrollView scrollView = new ScrollView(this);
        // Height 0 with weight 1 makes the scroll area fill the space between the hint and the
        // back button.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        // 0 is the inside-overlay scrollbar style, so the bar takes no layout space.
        scrollView.setScrollBarStyle(0);
        this.listContainer = new LinearLayout(this);
        this.listContainer.setOrientation(1);
        scrollView.addView(this.listContainer);
        root.addView(scrollView);
        Button backButton = new Button(this);
        backButton.setText(getString(R.string.back));
        backButton.setBackground(createButtonBackground());
        backButton.setTextColor(-1);
        backButton.setOnClickListener(new TargetClickListener(this, 0));
        root.addView(backButton);
        setContentView(root);
        // The rows are built last, after setContentView; -1 matches no row, so the first enabled
        // down arrow gets focus.
        buildList(-1, false);
    }
}
