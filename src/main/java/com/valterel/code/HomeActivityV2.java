/*
 * Builds the post-login home screen in code and layout and keeps it current. onCreate wires the
 * menu tiles and the exit prompt, starts a worker thread and forwards any deep-link extras to
 * PlayerActivity; onResume either hands over to the kids home or rebinds every row. The catalogue
 * rows come from the shared AppState category lists (live, movies, series): scheduleRefresh polls
 * on mainHandler until one of them has data, then bindLatestRow and bindCategoryRow rebuild their
 * views. The continue-watching cards are fixed layout views reached through five parallel id
 * arrays and filled by bindHeroSection from AppState.watchHistory.
 */
package com.valterel.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import unnamed.ActionRunnable;
import unnamed.AppState;
import unnamed.CategoryItem;
import unnamed.ChannelItem;
import unnamed.ClickAction2;
import unnamed.ClickTouchListener;
import unnamed.DialogClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.HistoryManager;
import unnamed.HomeClickListener;
import unnamed.HomeMenuClickListener;
import unnamed.KidsCatalogHelper;
import unnamed.OpenPlayerClickListener;
import unnamed.PlaybackProgressState;
import unnamed.PositionClickListener;
import unnamed.ResetClickListener;
import unnamed.SortComparator;
import unnamed.StringHelpers;
import unnamed.SwitchComparator;
import unnamed.ValueCallback;
import unnamed.ViewAnimationTask;
import unnamed.ViewKeyRunnable;

/**
 * The home screen opened after login (HomeActivity only forwards here): menu tiles, continue
 * watching, today's football, the latest movies and the category tiles.
 */
public class HomeActivityV2 extends Activity {

    /**
     * Read by the helpers as the V2 marker. DEFAULT_FLAG is the non-0 type V2 hands to
     * DialogClickListener and DismissDialogClickListener.
     */
    public static int defaultMode = 0;
    public static int DEFAULT_FLAG = 1;

    /**
     * Bound to the main looper, so the posted refresh polls run on the UI thread, where the views
     * may be touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Continue-watching cards; the arrays are parallel, as in HomeActivity.
    public final int[] posterViews = {R.id.poster1, R.id.poster2, R.id.poster3, R.id.poster4, R.id.poster5};
    /**
     * Index i in every array names one part of card i, and bindHeroSection fills card i from the
     * i-th entry of its sorted list, so all five arrays must keep the same length and order.
     */
    public final int[] posterImageViews = {R.id.poster1_img, R.id.poster2_img, R.id.poster3_img, R.id.poster4_img, R.id.poster5_img};
    public final int[] posterTitleViews = {R.id.poster1_title, R.id.poster2_title, R.id.poster3_title, R.id.poster4_title, R.id.poster5_title};
    public final int[] posterSubViews = {R.id.poster1_sub, R.id.poster2_sub, R.id.poster3_sub, R.id.poster4_sub, R.id.poster5_sub};
    public final int[] posterBarViews = {R.id.poster1_bar, R.id.poster2_bar, R.id.poster3_bar, R.id.poster4_bar, R.id.poster5_bar};

    @Override
    public final void attachBaseContext(Context base) {
        // The wrapped context is installed before onCreate, so every string and resource this
        // activity loads goes through it.
        super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(base, Float.MAX_VALUE));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the helper redirects, the method returns before setContentView, so no layout is
        // inflated and later findViewById calls return null.
        if (KidsCatalogHelper.redirectToLoginIfNeeded(this)) return;
        setContentView(R.layout.activity_home_v2);

        // Menu index 3 (movies again) is the "all movies" tile of the latest row; 5 opens settings.
        int[] tiles = {R.id.v2_tile_live, R.id.v2_tile_movies, R.id.v2_tile_series, R.id.v2_tile_favorites, R.id.v2_tile_settings};
        // The loop indexes both arrays with the same i, so this array must stay as long as tiles.
        int[] menuIndexes = {0, 1, 2, 4, 5};
        for (int i = 0; i < tiles.length; i++) {
            findViewById(tiles[i]).setOnClickListener(new HomeMenuClickListener(this, menuIndexes[i]));
        }
        // The exit tile and the Back key open the same prompt.
        findViewById(R.id.v2_tile_exit).setOnClickListener(v -> showExitDialog());
        findViewById(R.id.cw_empty).setOnClickListener(new HomeClickListener());
        // Initial focus goes to the live tile, so D-pad navigation starts on the menu.
        findViewById(R.id.v2_tile_live).requestFocus();

        // Today's football is fetched off the main thread and comes back as ActionRunnable2 15.
        new Thread(new ActionRunnable(this, 20)).start();
        // A recreated activity must not open the player again.
        if (savedInstanceState == null) forwardInitialExtras(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the new extras; they are forwarded
        // at once because onCreate does not run again for a reused instance.
        setIntent(intent);
        forwardInitialExtras(intent);
    }

    /**
     * A Watch Next resume link or a VOD link reaches home through Splash and Login with the
     * INITIAL_* extras (LoginActivity.copyInitialExtras); they are handed on to the player.
     */
    public final void forwardInitialExtras(Intent in) {
        // Returns unless a history resume is asked for or the VOD id is positive; e.g.
        // INITIAL_HISTORY false with INITIAL_VOD_ID 0, or with no id at all (default -1), starts
        // nothing.
        if (in == null || !(in.getBooleanExtra("INITIAL_HISTORY", false) || in.getIntExtra("INITIAL_VOD_ID", -1) > 0)) return;
        Intent intent = new Intent(this, PlayerActivity.class);
        // Each extra is copied with the same default the check uses, so the player sees 0, false
        // or -1 wherever the incoming intent had no value.
        intent.putExtra("INITIAL_MODE", in.getIntExtra("INITIAL_MODE", 0));
        intent.putExtra("INITIAL_HISTORY", in.getBooleanExtra("INITIAL_HISTORY", false));
        intent.putExtra("INITIAL_HISTORY_CHN_ID", in.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
        intent.putExtra("INITIAL_VOD_ID", in.getIntExtra("INITIAL_VOD_ID", -1));
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so a kids mode switched on while this screen was in the
        // background replaces it as soon as the user comes back.
        if (KidsCatalogHelper.isKidsModeOn()) {
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK.
            startActivity(new Intent(this, KidsHomeActivity.class).addFlags(268468224));
            // This screen is finished after the kids home starts, leaving only that screen in the
            // new task.
            finish();
            return;
        }
        // The rows are bound here, so a category order saved meanwhile shows on return.
        scheduleRefresh(0);
        // The continue-watching cards are rebuilt on every resume, so progress saved in the player
        // shows on return.
        bindHeroSection();
        HistoryManager.startWatchNextSync(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops every pending post, including any queued scheduleRefresh poll, so none binds views
        // after destruction.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The settings tile's HomeMenuClickListener builds the 14-entry settings dialog.
            findViewById(R.id.v2_tile_settings).performClick();
            return true;
        }
        // Key code 111 is KEYCODE_ESCAPE. Back only opens the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == 111) {
            showExitDialog();
            return true;
        }
        // Other keys keep the platform's default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The Cancel button has a null listener, so it only dismisses the dialog.
     */
    public final void showExitDialog() {
        // ResetClickListener: any action other than 0 to 2 exits.
        new AlertDialog.Builder(this).setTitle(getString(R.string.exit_title)).setMessage(getString(R.string.exit_msg)).setPositiveButton(getString(R.string.exit_title), new ResetClickListener(this, 3)).setNegativeButton(getString(R.string.cancel), null).show();
    }

    /**
     * Starts PlayerActivity with only INITIAL_MODE, unlike forwardInitialExtras, which also passes
     * the history and VOD extras.
     */
    public final void openPlayer(int mode) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("INITIAL_MODE", mode);
        startActivity(intent);
    }

    /**
     * Delegates to HomeActivity, so both home screens shorten titles the same way.
     */
    public static String shortenTitle(String s) {
        return HomeActivity.trimToTwoWords(s);
    }

    /**
     * Binds the latest-movies row and the category tiles. While the catalogue lists are still
     * empty it polls again through ViewKeyRunnable (kind 2 calls back with attempt + 1), at most
     * 20 times, half a second apart.
     */
    public final void scheduleRefresh(int attempt) {
        // Polling waits only while all three lists are empty; as soon as any one has data every
        // row is bound, and an empty row just hides its section. E.g. attempts 0 to 19 post again,
        // so after 20 × 500 ms, about 10 s, attempt 20 binds the rows even with no data.
        if (AppState.pendingList.isEmpty() && AppState.downloadQueue.isEmpty() && AppState.vodList.isEmpty() && attempt < 20) {
            mainHandler.postDelayed(new ViewKeyRunnable(this, attempt, 2), 500L);
            return;
        }
        bindLatestRow();
        // Modes 0, 1 and 2 pair the live, movie and series lists with their sections; the same
        // mode goes both to sortCategories and to each tile's player click.
        bindCategoryRow(R.id.v2_live_cats_section, R.id.v2_live_cats, 0, AppState.pendingList);
        bindCategoryRow(R.id.v2_movie_cats_section, R.id.v2_movie_cats, 1, AppState.downloadQueue);
        bindCategoryRow(R.id.v2_series_cats_section, R.id.v2_series_cats, 2, AppState.vodList);
    }

    public final void bindCategoryRow(int sectionId, int rowId, int mode, ArrayList<CategoryItem> categories) {
        LinearLayout row = findViewById(rowId);
        // The row is cleared first, so repeated binds on each resume never pile up duplicate
        // tiles.
        row.removeAllViews();
        for (CategoryItem category : AppState.sortCategories(mode, categories)) {
            if (category == null) continue;
            // A category without a name is labelled by its id, e.g. "#12" for id 12.
            TextView tile = newTile(category.name != null ? category.name : "#" + category.categoryId);
            tile.setOnClickListener(new OpenPlayerClickListener(this, mode, category.categoryId));
            row.addView(tile);
        }
        // The section hides when no tile was added, which covers an empty list as well as one
        // holding only nulls.
        findViewById(sectionId).setVisibility(row.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Up to 10 movies of all movie categories, those with a logo first, then the newest ids.
     */
    public final void bindLatestRow() {
        ArrayList<ChannelItem> movies = new ArrayList<>();
        // seen removes duplicates by id, since one movie can sit in several categories; seen.add
        // returns false for a repeat, so only the first occurrence is kept.
        HashSet<Integer> seen = new HashSet<>();
        for (CategoryItem category : AppState.downloadQueue) {
            if (category == null || category.videos == null) continue;
            for (ChannelItem item : category.videos) {
                if (item != null && seen.add(item.id)) movies.add(item);
            }
        }
        Collections.sort(movies, new SwitchComparator(4));
        LinearLayout row = findViewById(R.id.v2_latest_row);
        row.removeAllViews();
        // The sizes below are dp values multiplied by density into pixels; e.g. at density 2.0 a
        // card is 220 px wide with a 300 px tall poster and a 20 px end margin.
        float density = getResources().getDisplayMetrics().density;
        // At most 10 cards; with fewer movies, one card is made per movie.
        for (int i = 0; i < Math.min(10, movies.size()); i++) {
            ChannelItem item = movies.get(i);
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (4 * density);
            card.setPadding(pad, pad, pad, pad);
            card.setBackgroundResource(R.drawable.home_tile_bg);
            // Focusable and clickable, so the D-pad can reach and press the card like the layout
            // tiles.
            card.setFocusable(true);
            card.setClickable(true);
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams((int) (110 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
            cardLp.setMarginEnd((int) (10 * density));
            card.setLayoutParams(cardLp);
            ImageView poster = new ImageView(this);
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            poster.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (150 * density)));
            // Uses the item's own logo when non-empty; otherwise StringHelpers builds the address
            // from AppState.baseUrl, "/logo/vod/", the item id and ".jpg".
            String url = item.logoUrl != null && !item.logoUrl.isEmpty() ? item.logoUrl
                    : StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/vod/"), ".jpg", item.id);
            Glide.with(this).load(url).into(poster);
            card.addView(poster);
            TextView title = new TextView(this);
            title.setText(item.name);
            title.setTextColor(0xffffffff);
            title.setTextSize(12);
            title.setMaxLines(1);
            title.setEllipsize(android.text.TextUtils.TruncateAt.END);
            card.addView(title);
            card.setOnClickListener(new PositionClickListener(this, item.id, 2));
            row.addView(card);
        }
        // The all-movies tile, menu index 3, is appended after the cards and only when at least
        // one movie exists.
        if (!movies.isEmpty()) {
            TextView all = newTile(getString(R.string.home_all_movies));
            all.setOnClickListener(new HomeMenuClickListener(this, 3));
            row.addView(all);
        }
        findViewById(R.id.v2_latest_section).setVisibility(movies.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared builder for the category tiles and the all-movies tile: 14 dp padding, at least 110
     * dp wide so short names still give a card-sized target, focusable for D-pad use, with a 10 dp
     * gap to the next tile.
     */
    public final TextView newTile(String text) {
        float density = getResources().getDisplayMetrics().density;
        TextView tile = new TextView(this);
        tile.setText(text);
        tile.setTextColor(0xffffffff);
        tile.setTextSize(14);
        tile.setGravity(Gravity.CENTER);
        int pad = (int) (14 * density);
        tile.setPadding(pad, pad, pad, pad);
        tile.setMinWidth((int) (110 * density));
        tile.setBackgroundResource(R.drawable.home_tile_bg);
        tile.setFocusable(true);
        tile.setClickable(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd((int) (10 * density));
        tile.setLayoutParams(lp);
        return tile;
    }

    /**
     * Modelled on HomeActivity.showOptionsDialog; the listener gets the picked index.
     */
    public final void showOptionsDialog(final String title, final CharSequence[] items, final ValueCallback listener) {
        final float density = getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final int dp22 = (int)(22 * density);
        layout.setPadding(dp22, (int)(18 * density), dp22, (int)(10 * density));

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(17);
        titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
        final int dp12 = (int)(12 * density);
        titleView.setPadding(0, 0, 0, dp12);
        layout.addView(titleView);

        // The listeners reach the dialog through this slot once it is created.
        final AlertDialog[] dialogRef = new AlertDialog[1];
        // Kept so focus can be set on the first choice once the dialog is shown; it stays null
        // when items is empty.
        TextView firstItem = null;
        for (int idx = 0; idx < items.length; idx++) {
            TextView itemView = new TextView(this);
            itemView.setText(items[idx]);
            // The value 4 is View.TEXT_DIRECTION_RTL.
            if (KidsCatalogHelper.isRtlLayout(this)) itemView.setTextDirection(4);
            itemView.setTextColor(0xffffffff);
            itemView.setTextSize(15);
            final int dp14 = (int)(14 * density);
            itemView.setPadding(dp14, dp12, dp14, dp12);
            itemView.setBackgroundResource(R.drawable.home_tile_bg);
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            itemView.setClickable(true);
            // Each choice carries its own idx, so the callback can tell which one was picked.
            itemView.setOnClickListener(new DialogClickListener(dialogRef, listener, idx, DEFAULT_FLAG));
            itemView.setOnTouchListener(new ClickTouchListener(3));
            layout.addView(itemView);
            if (idx == 0) firstItem = itemView;
        }

        TextView closeView = new TextView(this);
        closeView.setText(getString(R.string.close));
        closeView.setTextColor(0xffcccccc);
        closeView.setTextSize(14);
        closeView.setGravity(Gravity.END);
        // Declared again here because the dp14 inside the loop is scoped to that loop.
        final int dp14 = (int)(density * 14);
        closeView.setPadding(dp14, dp14, dp14, 0);
        closeView.setFocusable(true);
        closeView.setFocusableInTouchMode(true);
        closeView.setClickable(true);
        closeView.setBackgroundResource(R.drawable.home_tile_bg);
        closeView.setOnClickListener(new DismissDialogClickListener(dialogRef, DEFAULT_FLAG));
        closeView.setOnTouchListener(new ClickTouchListener(4));
        layout.addView(closeView);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);

        // Created before show, so dialogRef holds the dialog before any choice or close click can
        // run.
        dialogRef[0] = new AlertDialog.Builder(this).setView(scrollView).create();
        dialogRef[0].show();

        // Posted so it runs after the dialog's layout pass; nothing is posted when there are no
        // choices.
        if (firstItem != null) firstItem.post(new ViewAnimationTask(firstItem, 0));
    }

    /**
     * One diagnostics line, as HomeActivity.appendDiagnostic writes it.
     */
    public final void appendStatus(StringBuilder diag, String label, String reply) {
        // Writes exactly one line per call, "label: result", ending in a newline.
        diag.append(label).append(": ");
        if (reply == null || reply.isEmpty()) {
            diag.append(getString(R.string.diag_no_reply));
        } else if (!(reply.trim().startsWith("[") || reply.trim().startsWith("{"))) {
            diag.append(getString(R.string.diag_invalid));
        } else {
            int itemCount = 0;
            try {
                // Only arrays are counted; an object reply, or an array that fails to parse, keeps
                // itemCount at 0, so its line shows the check mark alone.
                if (reply.trim().startsWith("[")) itemCount = new org.json.JSONArray(reply).length();
            } catch (Exception e) {
                // unparsable array: count stays 0
            }
            // A reply containing "status":10 is treated as rejected, except when it contains
            // "status":101, which the first text also matches; the rejected reply is shown cut to
            // its first 80 characters.
            if (reply.contains("\"status\":10") && !reply.contains("\"status\":101")) {
                diag.append(getString(R.string.diag_rejected)).append(reply.length() > 80 ? reply.substring(0, 80) : reply);
            } else {
                // E.g. a three-element array gives "✓ " followed by diag_items formatted with 3,
                // while an empty array gives just "✓".
                diag.append("\u2713").append(itemCount > 0 ? " " + getString(R.string.diag_items, itemCount) : "");
            }
        }
        diag.append("\n");
    }

    public final void loadPreview(ImageView view, String url) {
        // A non-empty url gets "/preview" appended; the transparent placeholder and error
        // drawables keep the view blank while loading or on failure.
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url.concat("/preview")).placeholder(android.R.color.transparent).error(android.R.color.transparent).into(view);
        } else {
            // A null or empty url clears the image, so a reused view drops its previous picture.
            view.setImageDrawable(null);
        }
    }

    /**
     * Rebinds the continue-watching cards from AppState.watchHistory, as
     * HomeActivity.refreshContinueWatching does; a card resumes its entry in the player.
     */
    public final void bindHeroSection() {
        // History is reloaded only when preferences are available; otherwise the map already in
        // memory is used as it is.
        if (AppState.prefs != null) {
            AppState.loadWatchHistory();
        }

        ArrayList recent = new ArrayList();
        // Iterates over a copy of the values rather than the map's live view.
        for (PlaybackProgressState w : new ArrayList<>(AppState.watchHistory.values())) {
            // && binds tighter than ||, so live entries are always kept and other entries only
            // past 5000 ms and not nearly complete; e.g. a movie stopped at 3000 ms is left out.
            if (w != null && (w.type == 0 || w.position > 5000 && !w.isNearlyComplete())) {
                recent.add(w);
            }
        }
        Collections.sort(recent, new SortComparator(0));

        View cwRow = findViewById(R.id.cw_row);
        View cwEmpty = findViewById(R.id.cw_empty);
        // No layout when the login guard has already finished this activity.
        if (cwRow == null || cwEmpty == null) return;
        if (recent.isEmpty()) {
            cwRow.setVisibility(View.GONE);
            cwEmpty.setVisibility(View.VISIBLE);
            // With no entries the whole row is hidden and the cards are made unfocusable, so D-pad
            // focus cannot land on them.
            for (int pi = 0; pi < posterViews.length; pi++) findViewById(posterViews[pi]).setFocusable(false);
            return;
        }
        cwRow.setVisibility(View.VISIBLE);
        cwEmpty.setVisibility(View.GONE);

        for (int i = 0; i < posterViews.length; i++) {
            View card = findViewById(posterViews[i]);
            // Slots past the list become INVISIBLE, which keeps their space in the row, and
            // unfocusable.
            if (i >= recent.size()) {
                card.setVisibility(View.INVISIBLE);
                card.setFocusable(false);
                continue;
            }
            PlaybackProgressState item = (PlaybackProgressState) recent.get(i);
            card.setVisibility(View.VISIBLE);
            card.setFocusable(true);
            int nextIdx = i + 1;
            // The last filled card points right to itself, so focus cannot move onto an empty
            // slot; e.g. with 3 entries cards 0 and 1 point to their neighbours and card 2 to
            // itself.
            card.setNextFocusRightId(nextIdx < Math.min(recent.size(), posterViews.length) ? posterViews[nextIdx] : posterViews[i]);
            card.setClipToOutline(true);

            // Type 0 is live, 1 movies, and any other type is labelled as series.
            String modeName = item.type == 0 ? getString(R.string.mode_live_short)
                    : item.type == 1 ? getString(R.string.mode_movies_short) : getString(R.string.mode_series_short);
            ((TextView) findViewById(posterTitleViews[i])).setText(item.name != null && !item.name.isEmpty() ? item.name : modeName);

            TextView subTV = findViewById(posterSubViews[i]);
            // Live entries, and entries at 5 s or less, show how long ago they were watched; the
            // others show their resume position.
            if (item.type == 0 || item.position <= 5000) {
                long ago = System.currentTimeMillis() - item.watchedAt;
                // Buckets: under 1 h "just now", under 24 h "today", under 48 h "yesterday",
                // otherwise whole days; e.g. 3 days and 5 h ago gives ago / 86400000 = 3.
                String when = ago < 3600000L ? getString(R.string.time_just_now)
                        : ago < 86400000L ? getString(R.string.time_today)
                        : ago < 172800000L ? getString(R.string.time_yesterday)
                        : getString(R.string.time_days_ago, ago / 86400000L);
                subTV.setText(modeName + " \u00b7 " + when);
            } else {
                // E.g. 3725000 ms gives sec 3725, shown as 1:02:05, while 125000 ms gives 02:05;
                // Locale.US keeps the digits ASCII.
                long sec = Math.max(0L, item.position / 1000L);
                String t = sec >= 3600
                        ? String.format(Locale.US, "%d:%02d:%02d", sec/3600, (sec%3600)/60, sec%60)
                        : String.format(Locale.US, "%02d:%02d", sec/60, sec%60);
                subTV.setText(getString(R.string.resume_from, t));
            }

            android.widget.ProgressBar bar = findViewById(posterBarViews[i]);
            // The progress bar is shown only for a positive percentage.
            int pct = item.getPercentWatched();
            if (pct > 0) { bar.setProgress(pct); bar.setVisibility(View.VISIBLE); }
            else bar.setVisibility(View.GONE);

            ImageView img = findViewById(posterImageViews[i]);
            // Live entries load the channel logo by channelId; other entries load the category
            // logo when categoryId is positive, otherwise a VOD image by channelId.
            String logoUrl = item.type == 0
                    ? StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/chn/"), ".png", item.channelId)
                    : (item.categoryId > 0 ? AppState.baseUrl + "/logo/cat/" + item.categoryId
                    : StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/vod/"), ".jpg", item.channelId));
            Glide.with(this)
                    .load(logoUrl)
                    .centerCrop()
                    .placeholder(R.drawable.golden_cw_placeholder)
                    .error(R.drawable.golden_cw_placeholder)
                    .into(img);

            // Opens the player in history mode, which resumes the saved position.
            card.setOnClickListener(new ClickAction2(1, this, item));
        }
    }
}
