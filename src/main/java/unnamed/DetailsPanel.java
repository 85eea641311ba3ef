/*
 * Builds a full-screen details overlay for a movie or series on top of the activity's content
 * view, then fills it in. showOverlay creates the whole view tree and keeps its parts in fields.
 * bindDetails later fills those fields from a MovieInfo, but only while the overlay is attached
 * and the item's type field equals itemId. For series, rebuildEpisodeList and selectSeason turn
 * seriesInfo into season buttons, episode rows and a play or continue button, using watch progress
 * from AppState, and every one of them reads season lists through getEpisodeGroups. isSeries,
 * itemId and seriesInfo are set outside this class, and the layout branches on them, so they must
 * be in place before showOverlay and the series methods run.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DetailsPanel {
    /**
     * Matches a season and episode tag such as "S02E05", "s2 e5" or "S1x03" in any letter case.
     * Group 1 is the season and group 2 is the episode. They are capped at 3 and 4 digits, so
     * Integer.parseInt on either group cannot overflow.
     */
    public static final Pattern episodePattern =
            Pattern.compile("(?i)s(\\d{1,3})\\s*[ex](\\d{1,4})");

    public final Activity activity;
    public final PlayerNavigator playerHolder;
    /**
     * Read once in the constructor. dpToPx converts with density, loadImage caps image widths at
     * screenWidth, and showOverlay sizes the poster and the bottom scrim from screenHeight.
     */
    public final float density;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * True on devices reporting the leanback feature. showOverlay then uses larger margins, poster
     * and title, and adds the OK/back hint row.
     */
    public final boolean isLeanback;

    /**
     * Stays null until the first showOverlay. isOverlayShowing checks whether it currently has a
     * parent.
     */
    public FrameLayout rootLayout;
    public ImageView backdropView;
    public ImageView posterView;

    /**
     * Holds the play or continue button and the list buttons, and is cleared and refilled by
     * rebuildEpisodeList.
     */
    public LinearLayout actionsContainer;
    /**
     * seasonsContainer and episodesContainer are created only when showOverlay runs with isSeries
     * set, and stay null otherwise.
     */
    public LinearLayout seasonsContainer;
    public LinearLayout episodesContainer;
    public LinearLayout castContainer;

    public TextView titleView;
    public TextView infoView;
    public TextView ratingView;
    public TextView ratingMaxView;
    public TextView hdBadge;
    public TextView plotLabel;
    public TextView plotView;
    public TextView directorView;
    public TextView castTitleView;
    public TextView unavailableView;
    public ProgressBar loadingBar;
    public LinearLayout ratingRow;

    /**
     * Both are reset to null at the start of addListButtons. They stay null in kids mode, and
     * kidsListButton also stays null when no kids PIN exists.
     */
    public TextView myListButton;
    public TextView kidsListButton;

    /**
     * Null until bindDetails accepts an item, and reset by each showOverlay. selectSeason and
     * getEpisodeLabel read per-episode metadata from it.
     */
    public MovieInfo currentItem;
    public int itemId;
    public boolean isSeries;
    public CategoryItem seriesInfo;

    public View focusBeforeOpen;
    /**
     * -1 means no season has been rendered yet. bindDetails uses this to redraw the current
     * season, or season 0 when none has been shown.
     */
    public int selectedSeason = -1;

    public DetailsPanel(Activity activity, PlayerNavigator playerHolder) {
        this.activity = activity;
        this.playerHolder = playerHolder;
        density = activity.getResources().getDisplayMetrics().density;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Whether the device reports the leanback feature, checked once here.
        isLeanback = activity.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * Drops milliseconds and shows hours only when needed. For example, 3725000 ms is 3725 s,
     * giving "1:02:05", and 125000 ms gives "02:05". Locale.US keeps the digits ASCII.
     */
    public static String formatDuration(long durationMs) {
        long totalSec = durationMs / 1000;
        if (totalSec >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d",
                    totalSec / 3600, (totalSec % 3600) / 60, totalSec % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSec / 60, totalSec % 60);
    }

    /**
     * Static entry point that copies a loaded item into the overlay built by showOverlay. It fills
     * only fields that have data, so views hidden at build time stay hidden when their value is
     * empty.
     */
    public static void bindDetails(DetailsPanel panel, MovieInfo item) {
        // Returns without changes when the overlay has been closed or replaced, or when item.type
        // is not the current itemId. This stops a result for another item from landing in the
        // views.
        if (!panel.isOverlayShowing() || item.type != panel.itemId) return;

        panel.currentItem = item;
        // The spinner added by showOverlay is hidden as soon as any accepted item arrives, even
        // one with loaded false.
        panel.loadingBar.setVisibility(View.GONE);

        // The title given to showOverlay is kept. The loaded title replaces it only when the title
        // view is still empty.
        if (item.loaded && !item.title.isEmpty() && (panel.titleView.getText() == null || panel.titleView.getText().length() == 0)) {
            panel.titleView.setText(item.title);
        }
        // Uses the backdrop, and falls back to coverBig when it is empty. Both go through
        // loadImage in big mode, so the passed 0 x 0 size is replaced by a 16:9 size.
        String bgSrc = !item.backdrop.isEmpty() ? item.backdrop : item.coverBig;
        if (bgSrc != null && !bgSrc.isEmpty()) {
            panel.loadImage(panel.backdropView, bgSrc, true, 0, 0);
        }
        if (!item.poster.isEmpty()) {
            // The poster is decoded at the exact size showOverlay gave its layout params, which is
            // posterWidth by posterHeight.
            panel.loadImage(panel.posterView, item.poster, false, panel.posterView.getLayoutParams().width, panel.posterView.getLayoutParams().height);
        }
        // ratingRow is made visible only here. A later item with an empty rating does not hide it
        // again.
        if (!item.rating.isEmpty()) {
            panel.ratingView.setText(item.rating);
            panel.ratingRow.setVisibility(View.VISIBLE);
        }

        panel.plotView.setText(item.plot);
        panel.plotView.setVisibility(item.plot.isEmpty() ? View.GONE : View.VISIBLE);
        panel.plotLabel.setVisibility(item.plot.isEmpty() ? View.GONE : View.VISIBLE);

        if (!item.director.isEmpty()) {
            panel.directorView.setText(panel.activity.getString(R.string.details_director, item.director));
            panel.directorView.setVisibility(View.VISIBLE);
        }
        String cast = item.cast;
        // Cleared first so that binding twice does not stack a second cast line.
        panel.castContainer.removeAllViews();
        if (cast != null && !cast.trim().isEmpty()) {
            StringBuilder inlineCast = new StringBuilder();
            int count = 0;
            // Splits on commas (Latin or Arabic), slashes or pipes, along with the spaces around
            // them. For example, "A, B / C|D" becomes "A   •   B   •   C   •   D".
            for (String entry : cast.split("\\s*[,،/|]\\s*")) {
                String e = entry.trim();
                if (e.isEmpty()) continue;
                if (inlineCast.length() > 0) inlineCast.append("   •   ");
                inlineCast.append(e);
                // The counter rises only for non-empty names, so the line holds at most 10 names
                // however long the list is.
                if (++count >= 10) break;
            }
            TextView castText = panel.createTextView(16f, false, 0xFFC9D1DA);
            castText.setLineSpacing(0, 1.25f);
            castText.setMaxWidth(panel.dpToPx(860));
            castText.setText(inlineCast);
            panel.castContainer.addView(castText);
            // When the cast holds only separators, count stays 0. The empty text view is still
            // added, but the header stays hidden.
            panel.castTitleView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        } else {
            panel.castTitleView.setVisibility(View.GONE);
        }

        // The notice shows when the item is not loaded, or when it has no plot, cast, director or
        // genre. Any one of these four fields is enough to keep it hidden.
        if (!item.loaded
                || (item.plot.isEmpty() && item.cast.isEmpty() && item.director.isEmpty() && item.genre.isEmpty())) {
            panel.unavailableView.setText(panel.activity.getString(R.string.details_unavailable));
            panel.unavailableView.setVisibility(View.VISIBLE);
        }
        panel.updateMetaInfo();

        // Runs after currentItem is set, so the episode rows can use its per-episode metadata. It
        // keeps the season the user is on, or falls back to 0.
        if (panel.isSeries)
            panel.selectSeason(panel.selectedSeason >= 0 ? panel.selectedSeason : 0);
    }

    /**
     * Follows the window's resolved layout direction, so it matches what the user sees rather than
     * the string resources.
     */
    public final boolean isRtl() {
        return activity.getWindow().getDecorView().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Bold 19sp white label with 18dp above and 6dp below. It is used for the seasons, episodes
     * and cast headings.
     */
    public final TextView createSectionHeader(String text) {
        TextView tv = createTextView(19f, true, 0xFFFFFFFF);
        tv.setText(text);
        tv.setPadding(0, dpToPx(18), 0, dpToPx(6));
        return tv;
    }

    /**
     * Replaces any existing layout params with wrap-content ones that have a 14dp end margin. It
     * then attaches the click, focus and touch listeners shared by all overlay buttons.
     */
    public final void applyButtonStyle(TextView tv, Runnable action) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dpToPx(14));
        tv.setLayoutParams(lp);
        tv.setOnClickListener(new ClickAction(0, action));
        tv.setOnFocusChangeListener(new FocusListener(0));
        tv.setOnTouchListener(new ClickTouchListener(0));
    }

    /**
     * Builds the series controls in order: the season buttons, then the season holding the most
     * recently watched episode, then the action row, then focus. It returns without changes unless
     * the overlay is attached and isSeries is set.
     */
    public final void rebuildEpisodeList() {
        if (!isOverlayShowing() || !isSeries) return;

        seasonsContainer.removeAllViews();
        ArrayList<List<ChannelItem>> groups = getEpisodeGroups();
        // There is always at least one button. With no subcategories, the series' own videos form
        // a single group, labelled as season 1 through season_n_plain.
        int seasonCount = Math.max(1, seriesInfo.subcategories.size());
        for (int index = 0; index < seasonCount; index++) {
            final int s = index;
            // The isEmpty check comes first, so get(s) is never called on an empty subcategory
            // list. A null subcategory name also falls back to the numbered label.
            String label = !seriesInfo.subcategories.isEmpty()
                    && seriesInfo.subcategories.get(s).name != null
                    ? seriesInfo.subcategories.get(s).name
                    : activity.getString(R.string.season_n_plain, s + 1);
            Runnable selectSeasonAction = new ViewKeyRunnable(this, s, 1);
            TextView seasonButton = createTextView(16f, true, 0xFFFFFFFF);
            // The arrow points toward the reading direction: › for left-to-right and ‹ for
            // right-to-left.
            seasonButton.setText("🎞  " + label + "   " + (isRtl() ? "‹" : "›"));
            seasonButton.setSingleLine(true);
            seasonButton.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(12));
            seasonButton.setFocusable(true);
            seasonButton.setClickable(true);
            // selected is true, so the season that selectSeason marks as selected gets the red
            // highlight from createFocusDrawable.
            seasonButton.setBackground(createFocusDrawable(0xB3121820, 0xFF3A4A5C, 10, true));
            applyButtonStyle(seasonButton, selectSeasonAction);
            // Must come after applyButtonStyle, because it replaces the FocusListener that
            // applyButtonStyle set.
            seasonButton.setOnFocusChangeListener(new SeasonFocusListener(this, s));
            seasonsContainer.addView(seasonButton);
        }

        // Scans every episode for the newest watchedAt. The comparison is strict, so on a tie the
        // earlier season wins. With no entries at all, lastSeason stays 0.
        int lastSeason = 0;
        long lastWatchTime = -1;
        for (int s = 0; s < groups.size(); s++)
            for (ChannelItem episode : groups.get(s)) {
                PlaybackProgressState entry = AppState.getWatchEntry(2, episode.id);
                if (entry != null && entry.watchedAt > lastWatchTime) {
                    lastWatchTime = entry.watchedAt;
                    lastSeason = s;
                }
            }
        selectSeason(lastSeason);

        actionsContainer.removeAllViews();
        ArrayList<List<ChannelItem>> actionGroups = getEpisodeGroups();
        // A second scan records the exact season and episode pair, plus its entry, for choosing
        // the play button.
        int[] lastWatched = null;
        PlaybackProgressState lastWatchedEntry = null;
        for (int s = 0; s < actionGroups.size(); s++) {
            List<ChannelItem> season = actionGroups.get(s);
            for (int e = 0; e < season.size(); e++) {
                PlaybackProgressState entry = AppState.getWatchEntry(2, season.get(e).id);
                if (entry != null
                        && (lastWatchedEntry == null
                        || entry.watchedAt > lastWatchedEntry.watchedAt)) {
                    lastWatched = new int[]{s, e};
                    lastWatchedEntry = entry;
                }
            }
        }
        View primaryView = null;
        // Resume the last watched episode, otherwise offer the one after it.
        if (lastWatched != null && !lastWatchedEntry.isNearlyComplete()
                && lastWatchedEntry.position > 5000) {
            int s = lastWatched[0];
            int e = lastWatched[1];
            // The resume position is in milliseconds. For example, 754000 is shown as "12:34" in
            // the button text and passed on to ContinueClickListener.
            long resumePosition = lastWatchedEntry.position;
            primaryView = createPlayButton(
                    activity.getString(
                            R.string.details_continue_ep_plain, getEpisodeLabel(s, e),
                            formatDuration(resumePosition)),
                    new ContinueClickListener(this, s, e, resumePosition));
        } else {
            // Starts at the first episode. After a watched episode it moves to the next one. For
            // example, with seasons of 10 and 8 episodes, last watched (0, 9) moves to (1, 0).
            int s = 0;
            int e = 0;
            if (lastWatched != null) {
                s = lastWatched[0];
                e = lastWatched[1] + 1;
                if (e >= actionGroups.get(s).size()) {
                    s++;
                    e = 0;
                }
                // There is no following episode, for example (1, 7) in the case above. The button
                // then offers the last watched episode again.
                if (s >= actionGroups.size()) {
                    s = lastWatched[0];
                    e = lastWatched[1];
                }
            }
            // No play button is made when there are no groups or the chosen season is empty, and
            // primaryView stays null.
            if (!actionGroups.isEmpty() && !actionGroups.get(s).isEmpty()) {
                primaryView = createPlayButton(
                        activity.getString(R.string.details_play_ep_plain, getEpisodeLabel(s, e)),
                        new PlayerActionRunnable(this, s, e, 5));
            }
        }
        // The play or continue button is added before the list buttons, so it sits at the start of
        // the row.
        if (primaryView != null) actionsContainer.addView(primaryView);
        addListButtons();
        // Focus goes to the play button, or else to My List. In kids mode with no playable
        // episode, neither exists and focus is left alone.
        if (primaryView != null) primaryView.requestFocus();
        else if (myListButton != null) myListButton.requestFocus();
        // Refreshes the info line now that seriesInfo gives season and episode counts.
        updateMetaInfo();
    }

    /**
     * Redraws episodesContainer with one row per episode of the given season, and marks the
     * matching season button as selected.
     */
    public final void selectSeason(int season) {
        ArrayList<List<ChannelItem>> groups = getEpisodeGroups();
        // An index outside the groups, such as -1 or one past the end, clears the episode list and
        // changes nothing else.
        if (episodesContainer == null || season < 0 || season >= groups.size()) {
            if (episodesContainer != null) episodesContainer.removeAllViews();
            return;
        }
        int focusIndex = -1;
        View currentFocus = activity.getCurrentFocus();
        // When the same season is drawn again while an episode row has focus, that row's index is
        // kept so focus can return to it after the rebuild.
        if (selectedSeason == season && currentFocus != null
                && currentFocus.getParent() == episodesContainer)
            focusIndex = episodesContainer.indexOfChild(currentFocus);
        selectedSeason = season;
        // Button index i matches season i because rebuildEpisodeList adds one button per season in
        // order.
        for (int i = 0; i < seasonsContainer.getChildCount(); i++)
            seasonsContainer.getChildAt(i).setSelected(i == season);

        episodesContainer.removeAllViews();
        List<ChannelItem> episodes = groups.get(season);
        for (int position = 0; position < episodes.size(); position++) {
            ChannelItem episode = episodes.get(position);
            IndexedLabel meta = currentItem != null ? (IndexedLabel) currentItem.episodes.get(episode.id) : null;
            // The episode number comes from metadata startIndex if it is positive. Otherwise it is
            // the last tag match in the name, so "S01E04" gives 4. Otherwise it is position + 1.
            int ep = meta != null && meta.startIndex > 0 ? meta.startIndex : -1;
            if (ep <= 0 && episode.name != null) {
                Matcher match = episodePattern.matcher(episode.name);
                while (match.find()) ep = Integer.parseInt(match.group(2));
                if (ep <= 0) ep = position + 1;
            } else if (ep <= 0) ep = position + 1;
            PlaybackProgressState entry = AppState.getWatchEntry(2, episode.id);

            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
            row.setFocusable(true);
            row.setClickable(true);
            // A border of 0 has zero alpha, so createFocusDrawable adds no stroke in the normal
            // state.
            row.setBackground(createFocusDrawable(0xCC141A22, 0, 12, true));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.topMargin = dpToPx(6);
            row.setLayoutParams(p);

            TextView num = createTextView(22f, true, 0xFF8FB4FF);
            // Padded to two digits, so 5 shows as "05" and 123 stays "123".
            num.setText(String.format(Locale.US, "%02d", ep));
            num.setMinWidth(dpToPx(52));
            row.addView(num);

            LinearLayout col = new LinearLayout(activity);
            col.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 makes the title column take the leftover space, which pushes
            // the time and play icon to the end of the row.
            row.addView(col, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            TextView title = createTextView(17f, true, 0xFFFFFFFF);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(episode.name != null ? episode.name : "");
            col.addView(title);

            if (meta != null && !meta.label.isEmpty()) {
                TextView subtitle = createTextView(14f, false, 0xFF8C98A6);
                subtitle.setMaxLines(2);
                subtitle.setEllipsize(TextUtils.TruncateAt.END);
                subtitle.setText(meta.label);
                col.addView(subtitle);
            }

            // The bar appears only for episodes with a known length. It is full and green when
            // nearly complete, and otherwise red at getPercentWatched.
            if (entry != null && entry.length > 0) {
                ProgressBar progress = new ProgressBar(
                        activity, null, android.R.attr.progressBarStyleHorizontal);
                progress.setMax(100);
                progress.setProgress(entry.isNearlyComplete() ? 100 : entry.getPercentWatched());
                progress.setProgressTintList(android.content.res.ColorStateList.valueOf(
                        entry.isNearlyComplete() ? 0xFF4CAF50 : 0xFFE53935));
                LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                        dpToPx(220), dpToPx(3));
                bp.topMargin = dpToPx(6);
                col.addView(progress, bp);
            }

            TextView right = createTextView(14f, false,
                    entry != null && entry.isNearlyComplete() ? 0xFF4CAF50 : 0xFFC9D1DA);
            // Shows a check when nearly complete, the resume time past five seconds, or else
            // nothing.
            if (entry != null && entry.isNearlyComplete()) right.setText("✓");
            else if (entry != null && entry.position > 5000)
                right.setText(formatDuration(entry.position));
            right.setPadding(dpToPx(12), 0, dpToPx(4), 0);
            row.addView(right);

            TextView play = createTextView(18f, false, 0xFFC9D1DA);
            play.setText("▶");
            row.addView(play);
            // The row starts from the saved position only when the episode is part-watched past
            // five seconds. Otherwise it starts from 0, the same rule the continue button uses.
            long pos = entry != null && !entry.isNearlyComplete()
                    && entry.position > 5000 ? entry.position : 0;
            row.setOnClickListener(new ClickForwarder(this, season, position, pos));
            episodesContainer.addView(row);
        }
        // The bounds check keeps focus restoration within the rows that now exist.
        if (focusIndex >= 0 && focusIndex < episodesContainer.getChildCount())
            episodesContainer.getChildAt(focusIndex).requestFocus();
    }

    /**
     * Returns a new list each call: one entry per subcategory, or the series' videos as a single
     * group, or empty when seriesInfo is null or has neither. The entries are the videos lists of
     * seriesInfo itself.
     */
    public final ArrayList<List<ChannelItem>> getEpisodeGroups() {
        ArrayList<List<ChannelItem>> groups = new ArrayList<>();
        if (seriesInfo == null) return groups;
        if (!seriesInfo.subcategories.isEmpty())
            for (CategoryItem s : seriesInfo.subcategories) groups.add(s.videos);
        else if (!seriesInfo.videos.isEmpty()) groups.add(seriesInfo.videos);
        return groups;
    }

    /**
     * Rounds to the nearest pixel. At density 2.625, 14dp is 36.75 + 0.5 = 37.25, which becomes
     * 37.
     */
    public final int dpToPx(float dp) { return (int) (dp * density + 0.5f); }

    /**
     * Loads url into iv through Glide. A null or empty url does nothing, and any exception thrown
     * while starting the load is ignored, so the view keeps what it had.
     */
    public final void loadImage(ImageView iv, String url, boolean big, int w, int h) {
        if (url == null || url.isEmpty()) return;
        int max = screenWidth;
        try {
            // Big images ignore the given size and use a 16:9 box at most 1280 wide. On a
            // 1920-pixel screen that is 1280 x 720, and on a 960-pixel screen 960 x 540.
            if (big) {
                w = Math.min(max, 1280);
                h = (int) (w * 9f / 16f);
            }
            // Math.max(1, ...) keeps the override size positive, even when the caller passed 0 or
            // a layout param that is not a pixel size.
            Glide.with(activity).load(MetadataLoader.rewriteImageUrlSize(max, url, big))
                    .override(Math.max(1, w), Math.max(1, h)).centerCrop().into(iv);
        } catch (Exception ignored) {}
    }

    /**
     * Builds the red primary button with a ▶ prefix and a minimum width of 230dp, then gives it
     * the shared margin and listeners.
     */
    public final TextView createPlayButton(String t, Runnable action) {
        TextView tv = createTextView(18f, true, 0xFFFFFFFF);
        tv.setText("▶   " + t);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setSingleLine(true);
        tv.setPadding(dpToPx(28), dpToPx(14), dpToPx(28), dpToPx(14));
        tv.setMinWidth(dpToPx(230));
        tv.setFocusable(true);
        tv.setClickable(true);

        GradientDrawable normal = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE53935, 0xFFB71C1C});
        normal.setCornerRadius(dpToPx(14));
        GradientDrawable focused = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFF5A52, 0xFFE53935});
        focused.setCornerRadius(dpToPx(14));
        focused.setStroke(dpToPx(3), 0xFFFFFFFF);
        // A StateListDrawable uses the first state that matches, so focused and pressed come
        // before the empty catch-all state.
        StateListDrawable sl = new StateListDrawable();
        sl.addState(new int[]{android.R.attr.state_focused}, focused);
        sl.addState(new int[]{android.R.attr.state_pressed}, focused);
        sl.addState(new int[]{}, normal);
        tv.setBackground(sl);
        tv.setElevation(dpToPx(6));
        applyButtonStyle(tv, action);
        return tv;
    }

    /**
     * Builds a neutral button for the list actions, with no selected state.
     */
    public final TextView createActionButton(String t, Runnable action) {
        TextView tv = createTextView(17f, true, 0xFFFFFFFF);
        tv.setText(t);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setSingleLine(true);
        tv.setPadding(dpToPx(24), dpToPx(14), dpToPx(24), dpToPx(14));
        tv.setFocusable(true);
        tv.setClickable(true);
        tv.setBackground(createFocusDrawable(0xB3121820, 0xFF3A4A5C, 14, false));
        applyButtonStyle(tv, action);
        return tv;
    }

    /**
     * The overlay counts as showing only while rootLayout is attached to a parent. Removing it
     * from the content view makes every guarded method return early.
     */
    public final boolean isOverlayShowing() {
        return rootLayout != null && rootLayout.getParent() != null;
    }

    /**
     * Adds the My List button and, when a kids PIN exists, the kids list button. Their labels come
     * from the current details item in the PlayerActivity.
     */
    public final void addListButtons() {
        myListButton = null;
        kidsListButton = null;
        PlayerNavigator holder = playerHolder;
        // In kids mode neither button is created, and both fields stay null.
        if (KidsCatalogHelper.isKidsModeOn()) return;
        // holder.activity is cast to PlayerActivity, so this needs the navigator to belong to one.
        PlayerActivity pa = (PlayerActivity) holder.activity;
        boolean favOn = pa.detailsItem != null
                && AppState.isFavorite(pa.detailsState, pa.detailsItem.id);
        myListButton = createActionButton(
                activity.getString(favOn
                        ? R.string.details_mylist_on
                        : R.string.details_mylist_add),
                new DetailsUpdater(this, 0));
        actionsContainer.addView(myListButton);
        if (KidsCatalogHelper.hasKidsPin()) {
            PlayerActivity pa2 = (PlayerActivity) holder.activity;
            // The kids list is checked with keys made of detailsState and the item id joined by a
            // colon.
            boolean kidsOn = pa2.detailsItem != null
                    && KidsCatalogHelper.getKidsItemKeys()
                    .contains(pa2.detailsState + ":" + pa2.detailsItem.id);
            kidsListButton = createActionButton(
                    activity.getString(kidsOn
                            ? R.string.kids_in_list
                            : R.string.kids_add_item),
                    new DetailsUpdater(this, 1));
            actionsContainer.addView(kidsListButton);
        }
    }

    /**
     * Builds a label like "S3 E7" for the episode at group s, index e. It returns "" when either
     * index is past the end.
     */
    public final String getEpisodeLabel(int s, int e) {
        ArrayList<List<ChannelItem>> groups = getEpisodeGroups();
        if (s >= groups.size() || e >= groups.get(s).size()) return "";
        ChannelItem episode = groups.get(s).get(e);
        IndexedLabel meta = currentItem != null ? (IndexedLabel) currentItem.episodes.get(episode.id) : null;
        // The season comes from metadata id if it is positive, otherwise it is the group position
        // + 1.
        int season = meta != null && meta.id > 0 ? meta.id : s + 1;
        int episodeNumber = meta != null && meta.startIndex > 0 ? meta.startIndex : -1;
        if (episodeNumber <= 0 && episode.name != null) {
            Matcher match = episodePattern.matcher(episode.name);
            while (match.find()) episodeNumber = Integer.parseInt(match.group(2));
            if (episodeNumber <= 0) episodeNumber = e + 1;
        } else if (episodeNumber <= 0) episodeNumber = e + 1;
        // Without metadata, a tag in the name sets the season. Unlike the episode number, the
        // first match is used here. For example, "Show S03E07" with no metadata gives "S3 E7", and
        // parseInt drops the leading zeros.
        if (meta == null && episode.name != null) {
            Matcher match = episodePattern.matcher(episode.name);
            if (match.find()) season = Integer.parseInt(match.group(1));
        }
        return "S" + season + " E" + episodeNumber;
    }

    /**
     * Builds the whole overlay and attaches it to the content view. It shows the given title and
     * image right away, and bindDetails fills in the rest later.
     */
    public final void showOverlay(String title, String imageSource) {
        // Removes any earlier overlay first, so only one is ever attached. The fresh views then
        // replace the old ones in the fields.
        if (isOverlayShowing()) ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        // Saves the focused view from before opening. currentItem and selectedSeason are reset so
        // the next item starts clean.
        focusBeforeOpen = activity.getCurrentFocus();
        currentItem = null;
        selectedSeason = -1;

        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(0xFF0B0E13);
        // Being clickable lets the overlay take touches instead of passing them to the screen
        // underneath.
        rootLayout.setClickable(true);

        backdropView = new ImageView(activity);
        backdropView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdropView.setAlpha(0.5f);
        rootLayout.addView(backdropView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A scrim that fades from dark to almost clear across the screen. It flips for
        // right-to-left so the dark side is always behind the text at the start edge.
        View left = new View(activity);
        left.setBackground(new GradientDrawable(
                isRtl() ? GradientDrawable.Orientation.RIGHT_LEFT
                        : GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xF20B0E13, 0xD90B0E13, 0x800B0E13, 0x330B0E13}));
        rootLayout.addView(left, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A second gradient over the lower half of the screen darkens the bottom behind the
        // scrolling content.
        View bottom = new View(activity);
        bottom.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x000B0E13, 0xE60B0E13}));
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2, Gravity.BOTTOM);
        rootLayout.addView(bottom, bottomParams);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The horizontal margin, used for both the header and the body.
        int margin = dpToPx(isLeanback ? 48 : 28);

        LinearLayout headerRow = new LinearLayout(activity);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setPadding(margin, dpToPx(18), margin, dpToPx(6));
        content.addView(headerRow);

        TextView back = createTextView(24f, true, 0xFFFFFFFF);
        back.setText(isRtl() ? "›" : "‹");
        back.setGravity(Gravity.CENTER);
        back.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        back.setFocusable(true);
        back.setClickable(true);
        back.setBackground(createFocusDrawable(0xCC1C232D, 0xFF2C3846, 12, false));
        back.setOnClickListener(new TargetClickListener(this, 1));
        back.setOnTouchListener(new ClickTouchListener(0));
        headerRow.addView(back, new LinearLayout.LayoutParams(dpToPx(46), dpToPx(46)));

        View divider = new View(activity);
        divider.setBackgroundColor(0x553A4656);
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(dpToPx(1), dpToPx(28));
        dp.setMarginStart(dpToPx(16));
        dp.setMarginEnd(dpToPx(16));
        headerRow.addView(divider, dp);

        TextView backText = createTextView(18f, false, 0xFFFFFFFF);
        // isSeries is read here and again before the seasons section, so it must be set before
        // this method is called.
        backText.setText(activity.getString(isSeries
                ? R.string.details_back_series
                : R.string.details_back_movies));
        headerRow.addView(backText, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView logo = new ImageView(activity);
        logo.setImageResource(R.drawable.logo_clear);
        logo.setScaleType(ImageView.ScaleType.FIT_END);
        logo.setAdjustViewBounds(true);
        headerRow.addView(logo, new LinearLayout.LayoutParams(dpToPx(130), dpToPx(58)));

        // fillViewport stretches the body to at least the scroll view's height, and the 0-height
        // weighted params let the scroll view fill the space left under the header.
        ScrollView scroll = new ScrollView(activity);
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        content.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setPadding(margin, dpToPx(10), margin, dpToPx(20));
        scroll.addView(body);

        // The poster height is capped by both a dp limit and a share of the screen, and the width
        // is two-thirds of it. For example, leanback at density 2 on a 1080-pixel screen gives
        // min(760, 669) = 669 high and 446 wide.
        int maxPosterHeight = dpToPx(isLeanback ? 380 : 300);
        int posterHeight = Math.min(maxPosterHeight,
                (int) (screenHeight * (isLeanback ? 0.62f : 0.68f)));
        int posterWidth = posterHeight * 2 / 3;

        posterView = new ImageView(activity);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable pg = new GradientDrawable();
        pg.setColor(0xFF1A1F27);
        pg.setCornerRadius(dpToPx(14));
        pg.setStroke(dpToPx(1), 0x40FFFFFF);
        posterView.setBackground(pg);
        posterView.setClipToOutline(true);
        posterView.setElevation(dpToPx(10));
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(posterWidth, posterHeight);
        pp.setMarginEnd(dpToPx(isLeanback ? 40 : 26));
        body.addView(posterView, pp);

        LinearLayout info = new LinearLayout(activity);
        info.setOrientation(LinearLayout.VERTICAL);
        body.addView(info, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        titleView = createTextView(isLeanback ? 42f : 34f, true, 0xFFFFFFFF);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title != null ? title : "");
        titleView.setShadowLayer(dpToPx(6), 0, dpToPx(2), 0x99000000);
        info.addView(titleView);

        LinearLayout metaRow = new LinearLayout(activity);
        metaRow.setOrientation(LinearLayout.HORIZONTAL);
        metaRow.setGravity(Gravity.CENTER_VERTICAL);
        metaRow.setPadding(0, dpToPx(4), 0, 0);
        info.addView(metaRow);

        infoView = createTextView(16f, false, 0xFF8FB4FF);
        metaRow.addView(infoView);

        hdBadge = createTextView(12f, true, 0xFFFFFFFF);
        hdBadge.setText("HD");
        hdBadge.setPadding(dpToPx(7), dpToPx(1), dpToPx(7), dpToPx(1));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dpToPx(6));
        bg.setStroke(dpToPx(1.5f), 0xCC_FFFFFF);
        hdBadge.setBackground(bg);
        LinearLayout.LayoutParams hb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hb.setMarginStart(dpToPx(12));
        metaRow.addView(hdBadge, hb);

        ratingRow = new LinearLayout(activity);
        ratingRow.setOrientation(LinearLayout.HORIZONTAL);
        ratingRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingRow.setPadding(0, dpToPx(10), 0, 0);
        // Stays hidden until bindDetails receives a non-empty rating.
        ratingRow.setVisibility(View.GONE);
        info.addView(ratingRow);

        TextView star = createTextView(26f, false, 0xFFFFC107);
        star.setText("★");
        ratingRow.addView(star);

        ratingView = createTextView(28f, true, 0xFFFFFFFF);
        ratingView.setPadding(dpToPx(8), 0, 0, 0);
        ratingRow.addView(ratingView);

        ratingMaxView = createTextView(16f, false, 0xFFC9D1DA);
        ratingMaxView.setText(" / 10");
        ratingRow.addView(ratingMaxView);

        View sepView = new View(activity);
        sepView.setBackgroundColor(0x553A4656);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(dpToPx(1), dpToPx(22));
        sepParams.setMarginStart(dpToPx(14));
        sepParams.setMarginEnd(dpToPx(14));
        ratingRow.addView(sepView, sepParams);

        TextView ratingLabel = createTextView(14f, false, 0xFF8FB4FF);
        ratingLabel.setText(activity.getString(R.string.details_rating_label));
        ratingRow.addView(ratingLabel);

        // Shown from the start, as a spinner with no progress value. bindDetails hides it.
        loadingBar = new ProgressBar(activity);
        loadingBar.setIndeterminateTintList(ColorStateList.valueOf(0xFFE53935));
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                dpToPx(26), dpToPx(26));
        loadingParams.topMargin = dpToPx(14);
        info.addView(loadingBar, loadingParams);

        plotLabel = createTextView(19f, true, 0xFFFFFFFF);
        plotLabel.setText(activity.getString(R.string.details_plot));
        plotLabel.setPadding(0, dpToPx(14), 0, dpToPx(2));
        plotLabel.setVisibility(View.GONE);
        info.addView(plotLabel);

        plotView = createTextView(15.5f, false, 0xFFC9D1DA);
        plotView.setLineSpacing(0, 1.18f);
        plotView.setMaxWidth(dpToPx(760));
        plotView.setVisibility(View.GONE);
        info.addView(plotView);

        directorView = createTextView(14f, false, 0xFF8FB4FF);
        directorView.setPadding(0, dpToPx(6), 0, 0);
        directorView.setVisibility(View.GONE);
        info.addView(directorView);

        unavailableView = createTextView(13f, false, 0xFF8C98A6);
        unavailableView.setPadding(0, dpToPx(12), 0, 0);
        unavailableView.setVisibility(View.GONE);
        info.addView(unavailableView);

        actionsContainer = new LinearLayout(activity);
        actionsContainer.setOrientation(LinearLayout.HORIZONTAL);
        actionsContainer.setGravity(Gravity.CENTER_VERTICAL);
        actionsContainer.setPadding(0, dpToPx(18), 0, dpToPx(4));
        info.addView(actionsContainer);

        // The seasons and episodes sections exist only for series. Their containers are what
        // rebuildEpisodeList and selectSeason fill.
        if (isSeries) {
            info.addView(createSectionHeader(activity.getString(R.string.details_seasons)));
            HorizontalScrollView seasonsScroll = new HorizontalScrollView(activity);
            seasonsScroll.setHorizontalScrollBarEnabled(false);
            seasonsScroll.setClipToPadding(false);
            seasonsContainer = new LinearLayout(activity);
            seasonsContainer.setOrientation(LinearLayout.HORIZONTAL);
            seasonsContainer.setPadding(0, dpToPx(4), 0, dpToPx(4));
            seasonsScroll.addView(seasonsContainer);
            info.addView(seasonsScroll);

            info.addView(createSectionHeader(activity.getString(R.string.details_episodes)));
            episodesContainer = new LinearLayout(activity);
            episodesContainer.setOrientation(LinearLayout.VERTICAL);
            info.addView(episodesContainer);
        }

        castTitleView = createSectionHeader(activity.getString(R.string.details_cast_title));
        castTitleView.setVisibility(View.GONE);
        info.addView(castTitleView);

        castContainer = new LinearLayout(activity);
        castContainer.setOrientation(LinearLayout.VERTICAL);
        info.addView(castContainer);

        // On leanback devices, a footer under the scroll area shows the OK and back hints.
        if (isLeanback) {
            View sep = new View(activity);
            sep.setBackgroundColor(0x401E2630);
            content.addView(sep, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1)));

            LinearLayout hintRow = new LinearLayout(activity);
            hintRow.setOrientation(LinearLayout.HORIZONTAL);
            hintRow.setGravity(Gravity.CENTER);
            hintRow.setPadding(0, dpToPx(8), 0, dpToPx(10));
            content.addView(hintRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView ok = createTextView(12f, true, 0xFFFFFFFF);
            ok.setText("OK");
            ok.setGravity(Gravity.CENTER);
            ok.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            GradientDrawable ok_bg = new GradientDrawable();
            ok_bg.setShape(GradientDrawable.OVAL);
            ok_bg.setStroke(dpToPx(1.5f), 0xCC_FFFFFF);
            ok.setBackground(ok_bg);
            hintRow.addView(ok, new LinearLayout.LayoutParams(dpToPx(34), dpToPx(34)));
            TextView okText = createTextView(16f, false, 0xFFC9D1DA);
            okText.setText(activity.getString(R.string.details_hint_ok));
            okText.setPadding(dpToPx(12), 0, 0, 0);
            hintRow.addView(okText);

            View okSep = new View(activity);
            okSep.setBackgroundColor(0x553A4656);
            LinearLayout.LayoutParams oksp = new LinearLayout.LayoutParams(dpToPx(1), dpToPx(26));
            oksp.setMarginStart(dpToPx(26));
            oksp.setMarginEnd(dpToPx(26));
            hintRow.addView(okSep, oksp);

            TextView backhint = createTextView(20f, false, 0xFFC9D1DA);
            backhint.setText("↩");
            hintRow.addView(backhint);
            TextView backhintText = createTextView(16f, false, 0xFFC9D1DA);
            backhintText.setText(activity.getString(R.string.details_hint_back));
            backhintText.setPadding(dpToPx(12), 0, 0, 0);
            hintRow.addView(backhintText);
        }

        // Attached to the activity's content frame as a full-size child, so it covers the existing
        // screen.
        ViewGroup decor = activity.findViewById(android.R.id.content);
        decor.addView(rootLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both the poster and the backdrop start from the same image source. bindDetails may later
        // replace each with a dedicated image.
        loadImage(posterView, imageSource, false, posterWidth, posterHeight);
        loadImage(backdropView, imageSource, true, 0, 0);
        updateMetaInfo();
    }

    /**
     * setTextSize(float) uses sp. View-start alignment makes text follow the layout direction, so
     * it starts at the right edge in right-to-left.
     */
    public final TextView createTextView(float sp, boolean bold, int color) {
        TextView tv = new TextView(activity);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return tv;
    }

    /**
     * Builds the single info line below the title from genre, year, age, and either runtime or
     * season and episode counts, joined with bullets. infoView must already exist, so this runs
     * only after showOverlay.
     */
    public final void updateMetaInfo() {
        ArrayList<String> parts = new ArrayList<>();
        if (currentItem != null) {
            if (!currentItem.genre.isEmpty()) {
                // Only the first three split pieces are considered, and empty pieces still count
                // toward the three. For example, "Drama, Crime / Thriller | War" gives Drama,
                // Crime and Thriller.
                String[] genres = currentItem.genre.split("\\s*[,/|]\\s*");
                for (int i = 0; i < genres.length && i < 3; i++)
                    if (!genres[i].isEmpty()) parts.add(genres[i]);
            }
            String year = !currentItem.year.isEmpty() ? currentItem.year : "";
            if (!year.isEmpty()) parts.add(year);
            // An age of "13" is shown as "+13".
            if (!currentItem.age.isEmpty()) parts.add("+" + currentItem.age);
        }
        if (!isSeries) {
            PlaybackProgressState entry = AppState.getWatchEntry(1, itemId);
            // length is divided by 60000, so the value is whole minutes despite the
            // variable name. 5400000 gives 90, shown as 1 hour 30 minutes. Anything at or under
            // one minute is left out.
            if (entry != null && entry.length > 60000) {
                long seconds = entry.length / 60000;
                parts.add(seconds >= 60
                        ? activity.getString(R.string.details_runtime_hm, seconds / 60, seconds % 60)
                        : activity.getString(R.string.details_runtime_m, seconds));
            }
        }
        // The episode total adds up every subcategory's videos, or uses the series' own videos
        // when there are no subcategories. For example, subcategories of 10 and 8 give 18.
        if (isSeries && seriesInfo != null) {
            int seasons = seriesInfo.subcategories.size(),
                    episodes = seasons > 0
                            ? seriesInfo.subcategories.stream().mapToInt(v -> v.videos.size()).sum()
                            : seriesInfo.videos.size();
            // The season count is shown only when there are at least two seasons.
            if (seasons > 1) parts.add(activity.getString(R.string.details_seasons_n, seasons));
            if (episodes > 0) parts.add(activity.getString(R.string.details_episodes_n, episodes));
        }
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                if (sb.length() > 0) sb.append("  •  ");
                sb.append(p);
            }
        }
        infoView.setText(sb);
        // When no part has text, the whole line is hidden so it leaves no gap.
        infoView.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the three-state background used for buttons and rows. Normal uses bg with an optional
     * 1.5dp border, focused adds a white 3dp stroke, and selected is a red tint. The selected
     * state is added only when selected is true.
     */
    public final StateListDrawable createFocusDrawable(int bg, int border, int r, boolean selected) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(bg);
        normal.setCornerRadius(dpToPx(r));
        if (Color.alpha(border) != 0) normal.setStroke(dpToPx(1.5f), border);
        GradientDrawable sel = new GradientDrawable();
        sel.setColor(0x66B71C1C);
        sel.setCornerRadius(dpToPx(r));
        sel.setStroke(dpToPx(2), 0xFFE53935);
        GradientDrawable foc = new GradientDrawable();
        // Focused selectable items get a red fill, and others get a slate fill.
        foc.setColor(selected ? 0x99B71C1C : 0xFF26313E);
        foc.setCornerRadius(dpToPx(r));
        foc.setStroke(dpToPx(3), 0xFFFFFFFF);
        StateListDrawable sl = new StateListDrawable();
        // Focus and pressed are listed before selected, so a focused season button shows the focus
        // look rather than the selected look.
        sl.addState(new int[]{android.R.attr.state_focused}, foc);
        sl.addState(new int[]{android.R.attr.state_pressed}, foc);
        if (selected) sl.addState(new int[]{android.R.attr.state_selected}, sel);
        sl.addState(new int[]{}, normal);
        return sl;
    }
}
