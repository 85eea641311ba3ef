/*
 * Home screen activity that, on creation, either stops after a login check or forwards its intent
 * to HomeActivityV2 and finishes. Its other methods fill up to five poster cards from
 * AppState.watchHistory, open a focusable options dialog on the menu key and an exit confirmation
 * on back, and give dialog rows and buttons a focused or normal background. onResume may divert to
 * KidsHomeActivity. Otherwise it refreshes the poster row, starts a weather thread and schedules
 * carouselTicker, which onPause cancels. Three main-looper handlers share the UI thread, and
 * onDestroy clears all three.
 */
package com.valterel.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import unnamed.ClickTouchListener;
import unnamed.ClickAction2;
import unnamed.MultiAdapter;
import unnamed.ExitConfirmListener;
import unnamed.DialogClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.ViewAnimationTask;
import unnamed.SortComparator;
import unnamed.IntCallback;
import unnamed.StringHelpers;
import unnamed.TaskRunnable2;
import unnamed.ActionRunnable;
import unnamed.KidsCatalogHelper;
import unnamed.AppState;
import unnamed.PeriodicTask;
import unnamed.PlaybackProgressState;
import unnamed.HistoryManager;

public class HomeActivity extends Activity {

    /**
     * Zero; used as the first slot index in the poster loops and passed as the extra argument to
     * the dialog listeners and the animation task.
     */
    public static final int startIndex = 0;

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context before super, so every resource this activity resolves uses the
        // locale and font scale that KidsCatalogHelper applies with the third entry of fontScales.
        super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(base, KidsCatalogHelper.fontScales[2]));
    }

    /**
     * Both handlers post to the main looper; onDestroy removes everything queued on them and on
     * carouselHandler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler pendingHandler = new Handler(Looper.getMainLooper());

    // Resume
    public final int[] posterViews = {R.id.poster1, R.id.poster2, R.id.poster3, R.id.poster4, R.id.poster5};
    /**
     * Parallel to posterViews: index i in each array names one part of the i-th poster card. All
     * five arrays must keep the length of posterViews, which caps the row at five entries.
     */
    public final int[] posterImageViews = {R.id.poster1_img, R.id.poster2_img, R.id.poster3_img, R.id.poster4_img, R.id.poster5_img};
    public final int[] posterTitleViews = {R.id.poster1_title, R.id.poster2_title, R.id.poster3_title, R.id.poster4_title, R.id.poster5_title};
    public final int[] posterSubViews = {R.id.poster1_sub, R.id.poster2_sub, R.id.poster3_sub, R.id.poster4_sub, R.id.poster5_sub};
    public final int[] posterBarViews = {R.id.poster1_bar, R.id.poster2_bar, R.id.poster3_bar, R.id.poster4_bar, R.id.poster5_bar};

    // Carousel
    public final Handler carouselHandler = new Handler(Looper.getMainLooper());
    /**
     * Raw list; onResume schedules carouselTicker only when it holds more than one entry.
     */
    public final ArrayList carouselItems = new ArrayList();
    public int carouselIndex = 0;
    public final PeriodicTask carouselTicker = new PeriodicTask(this, 4);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When redirectToLoginIfNeeded returns true, nothing else happens here. Otherwise this activity hands
        // off at once to HomeActivityV2 with a copy of the incoming intent, so its extras carry
        // over, and then finishes.
        if (KidsCatalogHelper.redirectToLoginIfNeeded(this)) return;
        startActivity(new Intent(getIntent()).setClass(this, HomeActivityV2.class));
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears every pending runnable and message so nothing posted earlier runs against a
        // destroyed activity.
        pendingHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        carouselHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a scrollable dialog by hand: a bold title, one focusable row per entry of items, and
     * a right-aligned close row. Each row's listener receives dialogRef, the shared listener and
     * that row's index. With an empty items array only the title and the close row appear.
     */
    public final void showOptionsDialog(final String title, final CharSequence[] items, final IntCallback listener) {
        final float density = getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Sizes are dp scaled by screen density; at density 2.0 the side padding is 44 px and the
        // top padding is 36 px.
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

        // One-element arrays let listeners built in the loop reach the dialog, which exists only
        // after create below; clicks can only arrive after show, by which time dialogRef[0] is
        // set.
        final AlertDialog[] dialogRef = new AlertDialog[1];
        final TextView[] firstItemRef = new TextView[1];
        for (int itemOrdinal = 0; itemOrdinal < items.length; itemOrdinal++) {
            final int idx = itemOrdinal;
            TextView itemView = new TextView(this);
            itemView.setText(items[idx]);
            if (KidsCatalogHelper.isRtlLayout(this)) itemView.setTextDirection(4);
            itemView.setTextColor(0xffffffff);
            itemView.setTextSize(15);
            final int dp14 = (int)(14 * density);
            itemView.setPadding(dp14, dp12, dp14, dp12);
            itemView.setBackground(createButtonBackground());
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            itemView.setClickable(true);
            itemView.setOnClickListener(new DialogClickListener(dialogRef, listener, idx, startIndex));
            itemView.setOnTouchListener(new ClickTouchListener(1));
            layout.addView(itemView);
            // Only the first row is remembered, for the post after show.
            if (idx == 0) firstItemRef[0] = itemView;
        }

        TextView closeView = new TextView(this);
        closeView.setText(getString(R.string.close));
        closeView.setTextColor(0xffcccccc);
        closeView.setTextSize(14);
        closeView.setGravity(Gravity.END);
        final int dp14 = (int)(density * 14);
        closeView.setPadding(dp14, dp14, dp14, 0);
        closeView.setFocusable(true);
        closeView.setFocusableInTouchMode(true);
        closeView.setClickable(true);
        closeView.setBackground(createButtonBackground());
        closeView.setOnClickListener(new DismissDialogClickListener(dialogRef, startIndex));
        closeView.setOnTouchListener(new ClickTouchListener(2));
        layout.addView(closeView);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);

        // dialogRef[0] is assigned before show, so every listener holding the shared array sees
        // the created dialog.
        dialogRef[0] = new AlertDialog.Builder(this).setView(scrollView).create();
        dialogRef[0].show();

        TextView firstRef = firstItemRef[0];
        // Posted to the first row so the task runs once the shown dialog's queue is reached;
        // skipped when items is empty.
        if (firstRef != null) firstRef.post(new ViewAnimationTask(firstRef, startIndex));
    }

    /**
     * Appends one "category: result" line to diag. Null or empty data gives the no-reply text, and
     * data whose trimmed form does not open with [ or { gives the invalid text. Any other reply is
     * judged by its status text and, for arrays, by its element count.
     */
    public final void appendDiagnostic(StringBuilder diag, String category, String data) {
        diag.append(category).append(": ");
        if (data == null || data.isEmpty()) {
            diag.append(getString(R.string.diag_no_reply));
        } else if (!(data.trim().startsWith("[") || data.trim().startsWith("{"))) {
            diag.append(getString(R.string.diag_invalid));
        } else {
            int itemCount = 0;
            try {
                // Only top-level arrays are counted; an object such as {"a":1} keeps itemCount at
                // 0, so its check line carries no count.
                if (data.trim().startsWith("[")) itemCount = new org.json.JSONArray(data).length();
            } catch (Exception e) {
                // unparsable array: count stays 0
            }
            // A reply containing "status":10 but not "status":101 counts as rejected and is quoted
            // up to its first 80 characters; a 200-character reply shows characters 0 to 79.
            if (data.contains("\"status\":10") && !data.contains("\"status\":101")) {
                diag.append(getString(R.string.diag_rejected)).append(data.length() > 80 ? data.substring(0, 80) : data);
            } else {
                // Otherwise a check mark, plus the item count when it is positive; [1,2,3] gives
                // the mark followed by the diag_items text for 3.
                diag.append("\u2713").append(itemCount > 0 ? " " + getString(R.string.diag_items, itemCount) : "");
            }
        }
        diag.append("\n");
    }

    /**
     * Fills up to five poster cards from the watch history, reloading the history first when
     * AppState.prefs is set. Cards beyond the number of entries become invisible and unfocusable.
     * An empty result hides the row and shows the empty view instead.
     */
    public final void refreshContinueWatching() {
        if (AppState.prefs != null) {
            AppState.loadWatchHistory();
        }

        ArrayList recent = new ArrayList();
        for (PlaybackProgressState playbackProgressState : (Collection<PlaybackProgressState>) AppState.watchHistory.values()) {
            PlaybackProgressState w = playbackProgressState;
            if (w == null) {
                // skip
            } else if (w.type == 0 || w.position > 5000 && !w.isNearlyComplete()) {
                recent.add(w);
            }
        }
        // The order SortComparator gives decides which five entries fill the slots.
        Collections.sort(recent, new SortComparator(startIndex));

        android.view.View cwRow   = findViewById(R.id.cw_row);
        android.view.View cwEmpty = findViewById(R.id.cw_empty);

        if (recent.isEmpty()) {
            if (cwRow  != null) cwRow.setVisibility(android.view.View.GONE);
            if (cwEmpty != null) cwEmpty.setVisibility(android.view.View.VISIBLE);
            for (int pi = startIndex; pi < posterViews.length; pi++) {
                android.view.View v = findViewById(posterViews[pi]);
                // Removing focusability keeps D-pad focus off the cards of the hidden row.
                if (v != null) v.setFocusable(false);
            }
            return;
        }

        if (cwRow  != null) cwRow.setVisibility(android.view.View.VISIBLE);
        if (cwEmpty != null) cwEmpty.setVisibility(android.view.View.GONE);

        for (int i = startIndex; i < posterViews.length; i++) {
            android.view.View card = findViewById(posterViews[i]);
            if (card == null) continue;
            if (i >= recent.size()) {
                card.setVisibility(android.view.View.INVISIBLE);
                card.setFocusable(false);
                continue;
            }
            PlaybackProgressState item = (PlaybackProgressState) recent.get(i);

            card.setVisibility(android.view.View.VISIBLE);
            card.setFocusable(true);
            int nextIdx = i + 1;
            // The right key moves focus to the next filled card, and the last filled card points
            // to itself. With three entries, card 2 targets itself, so focus never moves onto the
            // invisible cards.
            card.setNextFocusRightId(nextIdx < Math.min(recent.size(), posterViews.length) ? posterViews[nextIdx] : posterViews[i]);

            card.setClipToOutline(true);

            // عنوان
            TextView titleTV = (TextView) findViewById(posterTitleViews[i]);
            if (titleTV != null) {
                // Falls back to the short mode label when the stored name is null or empty: type 0
                // is live, 1 is movies, and anything else is series.
                String name = (item.name != null && !item.name.isEmpty()) ? item.name :
                        item.type == 0 ? getString(R.string.mode_live_short) :
                                item.type == 1 ? getString(R.string.mode_movies_short) : getString(R.string.mode_series_short);
                titleTV.setText(name);
            }

            // ثانوية
            android.widget.TextView subTV = findViewById(posterSubViews[i]);
            if (subTV != null) {
                // Entries with no useful resume point show their mode and how long ago they were
                // watched; the others show the resume time.
                if (item.type == 0 || item.position <= 5000) {
                    StringBuilder sub = new StringBuilder();
                    sub.append(item.type == 0 ? getString(R.string.mode_live_short) :
                            item.type == 1 ? getString(R.string.mode_movies_short) : getString(R.string.mode_series_short));
                    sub.append(" \u00b7 ");
                    long ago = System.currentTimeMillis() - item.watchedAt;
                    // The thresholds are one hour, one day and two days in milliseconds. An entry
                    // watched 3.5 days ago falls through to time_days_ago with 3, because the
                    // division truncates.
                    if (ago < 3600000L) sub.append(getString(R.string.time_just_now));
                    else if (ago < 86400000L) sub.append(getString(R.string.time_today));
                    else if (ago < 172800000L) sub.append(getString(R.string.time_yesterday));
                    else sub.append(getString(R.string.time_days_ago, ago / 86400000L));
                    subTV.setText(sub.toString());
                } else {
                    // Clamped at zero, so a negative position reads 00:00. For example, 3725000 ms
                    // gives 3725 s and "1:02:05", while 65000 ms gives "01:05".
                    long sec = Math.max(0L, item.position / 1000L);
                    String t = sec >= 3600
                            ? String.format(Locale.US, "%d:%02d:%02d", sec/3600, (sec%3600)/60, sec%60)
                            : String.format(Locale.US, "%02d:%02d", sec/60, sec%60);
                    subTV.setText(getString(R.string.resume_from, t));
                }
            }

            // شريط التقدم
            android.widget.ProgressBar bar = findViewById(posterBarViews[i]);
            if (bar != null) {
                int pct = item.getPercentWatched();
                // The bar shows only for a positive percentage; zero or a negative value hides it.
                if (pct > 0) { bar.setProgress(pct); bar.setVisibility(android.view.View.VISIBLE); }
                else bar.setVisibility(android.view.View.GONE);
            }

            // صورة
            android.widget.ImageView img = findViewById(posterImageViews[i]);
            if (img != null) {
                // Live entries use the channel logo path with .png. Other entries use the category
                // logo when categoryId is positive, else the vod path with .jpg keyed by
                // channelId. All paths sit under AppState.baseUrl.
                String logoUrl = item.type == 0
                        ? StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/chn/"), ".png", item.channelId)
                        : (item.categoryId > 0 ? AppState.baseUrl + "/logo/cat/" + item.categoryId
                        : StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/vod/"), ".jpg", item.channelId));
                // The decode width is a sixth of the screen width, at least 160, and 240 when the
                // width is unknown. At width 1920 this gives 320 by 198; at width 0 it gives 240
                // by 148.
                int imgW = Math.max(160, AppState.screenWidth > 0 ? AppState.screenWidth / 6 : 240);
                int imgH = (int)(imgW * 0.62f);
                Glide.with(this)
                        .load(logoUrl)
                        .override(imgW, imgH)
                        .centerCrop()
                        .placeholder(R.drawable.golden_cw_placeholder)
                        .error(R.drawable.golden_cw_placeholder)
                        .into(img);
            }

            // Click
            card.setOnClickListener(new ClickAction2(1, this, item));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Menu opens the settings list. MultiAdapter is handed to every row's listener together
        // with that row's index, so reordering these items changes which index each entry carries.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            CharSequence[] items = {
                    getString(R.string.settings_sub_info),
                    getString(R.string.settings_reload),
                    getString(R.string.settings_order),
                    getString(R.string.settings_clear_history),
                    getString(R.string.settings_clear_fav),
                    getString(R.string.settings_change_code),
                    getString(R.string.settings_about),
                    getString(R.string.settings_diag),
                    getString(R.string.settings_update),
                    getString(R.string.settings_language),
                    getString(R.string.settings_weaknet),
                    getString(R.string.settings_kids),
                    getString(R.string.settings_remote),
                    getString(R.string.settings_font)
            };
            showOptionsDialog(getString(R.string.settings_title), items, new MultiAdapter(this, 9));
            return true;
        }
        // Back and key code 111 both open the exit confirmation instead of leaving at once. The
        // negative button has no listener and only closes the dialog, and returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == 111) {
            AlertDialog exitDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.exit_title)).setMessage(getString(R.string.exit_msg)).setPositiveButton(getString(R.string.exit_title), new ExitConfirmListener(this, 3)).setNegativeButton(getString(R.string.cancel), null).show();
            // AlertDialog only provides its buttons once shown, so the styling call follows
            // show().
            styleDialogButtons(exitDialog);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads url plus "/preview" with transparent placeholder and error images; a null or empty url
     * clears the view instead.
     */
    public final void loadPreview(ImageView videoImg, String url) {
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url.concat("/preview")).placeholder(android.R.color.transparent).error(android.R.color.transparent).into(videoImg);
        } else {
            videoImg.setImageDrawable(null);
        }
    }

    /**
     * Builds a fresh background on each call: blue with a white 2 dp stroke when focused or
     * pressed, dark gray otherwise, both with 6 dp corners.
     */
    public final android.graphics.drawable.StateListDrawable createButtonBackground() {
        float dp = getResources().getDisplayMetrics().density;
        android.graphics.drawable.GradientDrawable normal = new android.graphics.drawable.GradientDrawable();
        normal.setColor(0xff2a3540);
        normal.setCornerRadius(dp * 6);
        android.graphics.drawable.GradientDrawable focused = new android.graphics.drawable.GradientDrawable();
        focused.setColor(0xff2979ff);
        focused.setStroke((int)(dp * 2), 0xffffffff);
        focused.setCornerRadius(dp * 6);
        android.graphics.drawable.StateListDrawable states = new android.graphics.drawable.StateListDrawable();
        states.addState(new int[]{ android.R.attr.state_focused}, focused);
        states.addState(new int[]{ android.R.attr.state_pressed}, focused);
        // The empty state set matches every state and StateListDrawable uses the first matching
        // entry, so this default must be added last.
        states.addState(new int[0], normal);
        return states;
    }

    public final void styleDialogButtons(AlertDialog dialog) {
        float dp = getResources().getDisplayMetrics().density;
        Button firstBtn = null;
        // This order decides which visible button counts as first: negative, then neutral, then
        // positive.
        int[] whichButtons = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE };
        for (int whichButton : whichButtons) {
            Button btn = dialog.getButton(whichButton);
            // Missing or hidden buttons are skipped; the exit dialog, for example, has no neutral
            // button.
            if (btn == null || btn.getVisibility() != android.view.View.VISIBLE) continue;
            btn.setBackground(createButtonBackground());
            btn.setTextColor(0xffffffff);
            int dp16 = (int)(16 * dp);
            btn.setPadding(dp16, 0, dp16, 0);
            if (btn.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
                android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams)btn.getLayoutParams();
                mlp.setMarginStart((int)(8 * dp));
            }
            if (firstBtn == null) firstBtn = btn;
        }
        // Only dialogs without a list view get an ActionRunnable posted to their first styled
        // button; the post runs once the UI thread reaches it.
        if (firstBtn != null && dialog.getListView() == null) {
            final Button toFocus = firstBtn;
            toFocus.post(new ActionRunnable(toFocus, 3));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In kids mode this activity is replaced and finished, and the return keeps the rest of
        // onResume from running on a finishing activity.
        if (KidsCatalogHelper.isKidsModeOn()) {
            startActivity(new android.content.Intent(this, KidsHomeActivity.class).addFlags(268468224));
            finish();
            return;
        }
        refreshContinueWatching();
        View weatherBlock = findViewById(R.id.weather_block);
        if (weatherBlock != null) {
            Context applicationContext = getApplicationContext();
            // The weather work runs on its own thread, given the application context and the block
            // view.
            new Thread(new TaskRunnable2(this, 6, applicationContext, weatherBlock)).start();
        }
        if (carouselItems.size() > 1) {
            // Removing first keeps repeated resumes from queueing the ticker twice. The first tick
            // comes after 7000 ms, and onPause cancels it.
            carouselHandler.removeCallbacks(carouselTicker);
            carouselHandler.postDelayed(carouselTicker, 7000L);
        }
        HistoryManager.startWatchNextSync(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        carouselHandler.removeCallbacks(carouselTicker);
    }

    /**
     * Keeps the first two space-separated words: null gives "", "a b c" gives "a b", and one or
     * two words come back unchanged. The split is on single spaces, so "a  b c" yields "a ".
     */
    public static String trimToTwoWords(String s) {
        if (s == null) return "";
        String[] words = s.split(" ");
        return words.length > 2 ? words[0] + " " + words[1] : s;
    }
}
