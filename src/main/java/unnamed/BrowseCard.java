/*
 * Builds a vertical info card in code for the item selected in PlayerActivity's browse grid and
 * refreshes it on each selection. bind records the grid position, skips the redraw when the same
 * item object comes again, picks a poster address and fills the text rows, then posts a task 600
 * ms later for the EPG or the VOD details; bindEpg and updateFavoriteLabel redraw parts of the
 * card afterwards from the item's fields. Clicks and keys on the play and favourite buttons go to
 * PlayerClickListener and PlayerKeyListener, which receive this card and the PlayerNavigator host.
 * Every visibility change bind makes on root is gated by visible, so a hidden card keeps its
 * contents current without appearing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The info card beside the browse grid: shows the selected grid item (poster, name, year, rating,
 * genre, plot or EPG now/next) with a play and a favourite button. PlayerActivity adds root to
 * its right panel and calls bind() whenever the selection changes.
 */
public final class BrowseCard {
    public final PlayerActivity activity;
    public final PlayerNavigator host;
    public final LinearLayout root;
    public final ImageView poster;
    public final TextView titleView;
    public final TextView metaView;
    public final TextView epgNowView;
    public final TextView epgNextView;
    public final TextView description;
    public final TextView primaryButton;
    public final TextView favoriteButton;

    /** Whether the card belongs on screen (main browse mode); set by PlayerActivity. */
    public boolean visible = true;
    /**
     * The item last bound; bind compares against it by reference to decide whether to redraw.
     */
    public ChannelItem currentItem;
    /**
     * -1 until the first bind, then set on every bind, even when the item is unchanged.
     */
    public int position = -1;

    public BrowseCard(PlayerActivity activity, PlayerNavigator host) {
        this.activity = activity;
        this.host = host;
        float d = activity.getResources().getDisplayMetrics().density;

        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (12 * d), (int) (12 * d), (int) (12 * d), (int) (12 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC10151C);
        bg.setCornerRadius(14 * d);
        root.setBackground(bg);
        // Starts INVISIBLE and is shown by bind once an item arrives.
        root.setVisibility(View.INVISIBLE);

        poster = new ImageView(activity);
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        poster.setAdjustViewBounds(false);
        root.addView(poster, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * d)));

        titleView = newText(activity, 19f, true, 0xFFFFFFFF);
        titleView.setMaxLines(2);
        titleView.setPadding(0, (int) (10 * d), 0, 0);
        root.addView(titleView);

        metaView = newText(activity, 14f, false, 0xFF8FB4FF);
        root.addView(metaView);

        epgNowView = newText(activity, 15f, true, 0xFFFFFFFF);
        epgNowView.setPadding(0, (int) (8 * d), 0, 0);
        epgNowView.setMaxLines(2);
        root.addView(epgNowView);

        epgNextView = newText(activity, 14f, false, 0xFFC9D1DA);
        epgNextView.setMaxLines(2);
        root.addView(epgNextView);

        description = newText(activity, 14f, false, 0xFFC9D1DA);
        description.setPadding(0, (int) (8 * d), 0, 0);
        description.setMaxLines(7);
        // Height 0 with weight 1 gives the description the height left over, which keeps the
        // buttons at the bottom of the card.
        root.addView(description, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        buttons.setPadding(0, (int) (10 * d), 0, 0);
        root.addView(buttons);

        primaryButton = newButton(activity, d, "▶  " + activity.getString(R.string.card_play));
        buttons.addView(primaryButton);
        favoriteButton = newButton(activity, d, activity.getString(R.string.details_mylist_add));
        LinearLayout.LayoutParams favLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        favLp.setMarginStart((int) (10 * d));
        buttons.addView(favoriteButton, favLp);
        // Kids mode has no favourites.
        if (KidsCatalogHelper.isKidsModeOn()) favoriteButton.setVisibility(View.GONE);

        // One listener class serves both buttons, told apart by its last argument.
        primaryButton.setOnClickListener(new PlayerClickListener(this, host, 0));
        favoriteButton.setOnClickListener(new PlayerClickListener(this, host, 1));
        // A single key listener instance is shared by both buttons.
        PlayerKeyListener keys = new PlayerKeyListener(this, host);
        primaryButton.setOnKeyListener(keys);
        favoriteButton.setOnKeyListener(keys);
    }

    static TextView newText(Activity activity, float sp, boolean bold, int color) {
        TextView tv = new TextView(activity);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        // View-start alignment follows the layout direction, so text lines up on the right in
        // right-to-left layouts.
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return tv;
    }

    static TextView newButton(Activity activity, float d, String text) {
        TextView tv = newText(activity, 15f, true, 0xFFFFFFFF);
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (14 * d), (int) (8 * d), (int) (14 * d), (int) (8 * d));
        tv.setFocusable(true);
        tv.setClickable(true);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0xFF26313E);
        normal.setCornerRadius(10 * d);
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(0xFFE53935);
        focused.setCornerRadius(10 * d);
        focused.setStroke((int) (2 * d), 0xFFFFFFFF);
        android.graphics.drawable.StateListDrawable sl = new android.graphics.drawable.StateListDrawable();
        // States are matched in the order added, so focused or pressed shows the red fill with a
        // white 2 dp stroke, and the empty set, which matches any state, must stay last.
        sl.addState(new int[]{android.R.attr.state_focused}, focused);
        sl.addState(new int[]{android.R.attr.state_pressed}, focused);
        sl.addState(new int[]{}, normal);
        tv.setBackground(sl);
        return tv;
    }

    /** Sets the text, and hides the view when there is none. */
    public static void bindText(TextView view, String text) {
        if (view == null) return;
        // Whitespace-only text counts as empty; e.g. "  " hides the view and " 2020 " shows
        // "2020".
        boolean empty = text == null || text.trim().isEmpty();
        view.setText(empty ? "" : text.trim());
        view.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Joins year, "★ rating" and genre with bullets, skipping blank parts. */
    public static String buildMetaLine(String year, String rating, String genre) {
        StringBuilder sb = new StringBuilder();
        // The star is added only to a non-blank rating, so a blank one drops out instead of
        // leaving a lone star; e.g. ("2020", " 7.5", "Drama") gives "2020  •  ★ 7.5  •  Drama" and
        // (null, "", "Drama") gives "Drama".
        String[] parts = {year, rating == null || rating.trim().isEmpty() ? null : "★ " + rating.trim(), genre};
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append("  •  ");
            sb.append(part.trim());
        }
        return sb.toString();
    }

    /**
     * Shows item (at grid position pos) on the card; null empties it. Live channels get their EPG
     * loaded, movies and series their metadata, once the selection has rested briefly.
     */
    public void bind(int pos, ChannelItem item) {
        position = pos;
        // For the same object only the visibility is refreshed, and the delayed tasks are not
        // posted again.
        if (item == currentItem) {
            if (visible) root.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
            return;
        }
        currentItem = item;
        if (item == null) {
            // The old texts and poster stay in place; only the card is hidden.
            if (visible) root.setVisibility(View.INVISIBLE);
            return;
        }
        if (visible) root.setVisibility(View.VISIBLE);
        titleView.setText(item.name != null ? item.name : "");
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String imageUrl;
        // Same image order as the preview banner: own logo, live logo, category logo, VOD image.
        if (item.logoUrl != null && !item.logoUrl.isEmpty()) {
            imageUrl = item.logoUrl;
        } else if (item.type == 0) {
            imageUrl = AppState.serverUrl + "/logo/chn/" + item.id + ".png";
        } else if (item.categoryId > 0) {
            imageUrl = AppState.serverUrl + "/logo/cat/" + item.categoryId;
        } else {
            imageUrl = AppState.serverUrl + "/logo/vod/" + item.id + ".jpg";
        }
        // Glide is not started for an activity that is already destroyed.
        if (!activity.isDestroyed()) {
            Glide.with(activity).load(imageUrl).fitCenter().into(poster);
        }
        if (item.type == 0) {
            bindText(metaView, item.groupName);
            bindText(description, null);
            // The current now/next values are shown at once, so the card is not blank until the
            // delayed task runs.
            bindEpg();
            // The EPG is fetched only if the card still shows this channel after the delay.
            root.postDelayed(new ActionRunnable2(6, this, item), 600L);
        } else {
            // item.rating goes in as the first part and the star part is always blank, so the line
            // reads item.rating and groupName joined by a bullet.
            bindText(metaView, buildMetaLine(item.rating, "", item.groupName));
            // For movies the loaders keep the plot in url.
            bindText(description, item.url);
            // Both EPG rows are cleared, so a programme from a previously shown channel does not
            // linger.
            bindText(epgNowView, null);
            bindText(epgNextView, null);
            // Type 2 sends "serie"; every other non-live type sends "movie".
            root.postDelayed(new DeferredTask(this, item.type == 2 ? "serie" : "movie", item.id, item, 0), 600L);
        }
        // Runs for every newly bound item, so the label always matches its favourite flag.
        updateFavoriteLabel();
    }

    /** Shows the current item's now/next programme, as stored on it by the EPG task. */
    public void bindEpg() {
        ChannelItem item = currentItem;
        if (item == null || item.type != 0) return;
        // The times are stored in seconds, hence the * 1000 for Date, and are shown as 24-hour
        // HH:mm in the device's default time zone; a row needs a positive time and non-null text
        // or it is hidden.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        bindText(epgNowView, item.startTime != null && item.startTime > 0 && item.info != null
                ? format.format(new Date(item.startTime * 1000)) + "  " + item.info : null);
        bindText(epgNextView, item.lastUpdated != null && item.lastUpdated > 0 && item.extra != null
                ? format.format(new Date(item.lastUpdated * 1000)) + "  " + item.extra : null);
    }

    public void updateFavoriteLabel() {
        // With no item the button falls back to the add label.
        boolean fav = currentItem != null && currentItem.favorite;
        favoriteButton.setText(activity.getString(fav ? R.string.details_mylist_on : R.string.details_mylist_add));
    }
}
