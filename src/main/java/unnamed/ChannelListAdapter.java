/*
 * Binds a list of channel items to list rows for the player screen, using three row layouts: live
 * channel, episode and other video. Each bind reuses a recycled row through a view holder and
 * fills the index, title, favorite mark, genre or rating, and a progress bar taken from the live
 * schedule or the saved watch position. It then starts a Glide load of the logo or poster. Poster
 * size is computed once and kept in two fields shared by all later binds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.Locale;

// ─────────────────────────────────────────────────────────────────────────────
// ADAPTER
// ─────────────────────────────────────────────────────────────────────────────
public final class ChannelListAdapter extends BaseAdapter {

    public final PlayerActivity activity;
    /**
     * Raw list of ChannelItem; every accessor casts its entries, so anything else stored here
     * throws on bind.
     */
    public final ArrayList items;
    /**
     * When true, every non-live item reports view type 2 and gets the episode layout; live items
     * are not affected.
     */
    public boolean seriesMode = false;

    // Cache poster dimensions — computed once on the first bind, reused thereafter.
    public int cachedPosterWidth = 0;
    /**
     * A value of 0 means "not computed yet". Once set, a later change to AppState.screenWidth has no
     * effect until both fields are reset to 0.
     */
    public int cachedPosterHeight = 0;

    public ChannelListAdapter(PlayerActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (ChannelItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Must match the three values getItemViewType can return, so ListView keeps a separate
        // recycle pool for each layout.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        final ChannelItem item = (ChannelItem) items.get(position);
        // Live wins over seriesMode: a live item stays type 0 even in series mode.
        if (item.type == 0) {
            return 0;
        }
        if (item.type == 3 || seriesMode) {
            return 2;
        }
        return 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final int type = getItemViewType(position);
        PlayerViewHolder playerViewHolder;
        // Only a fresh row is inflated and given a holder; a recycled row comes from the pool of
        // the same view type, so its tag holds a holder for the right layout.
        if (view == null) {
            final int layoutRes = (type == 0) ? R.layout.list_item_channel_live : (type == 2) ? R.layout.list_item_channel_episode : R.layout.list_item_channel;
            view = LayoutInflater.from(activity).inflate(layoutRes, parent, false);

            playerViewHolder = new PlayerViewHolder();
            // Some layouts lack some of these views, so holder fields may be null; liveText,
            // statusText and leagueText are null-checked below, while the index, name, info,
            // progress and image views are used unchecked and must exist in all three layouts.
            playerViewHolder.logoImage = view.findViewById(R.id.tv_channel_image);
            playerViewHolder.homeNameText = view.findViewById(R.id.tv_channel_index);
            playerViewHolder.timeText = view.findViewById(R.id.tv_channel_name);
            playerViewHolder.awayNameText = view.findViewById(R.id.tv_channel_info);
            playerViewHolder.leagueText = view.findViewById(R.id.tv_channel_year);
            playerViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.tv_channel_progress);
            playerViewHolder.statusText = (TextView) view.findViewById(R.id.tv_channel_quality);
            playerViewHolder.liveText = (TextView) view.findViewById(R.id.tv_channel_fav);

            view.setTag(playerViewHolder);
        } else {
            playerViewHolder = (PlayerViewHolder) view.getTag();
        }

        final ChannelItem channel = (ChannelItem) items.get(position);

        // Live rows zero-pad to two digits, so position 6 shows 07; others show 7.
        final String indexText = (channel.type == 0) ? String.format(Locale.US, "%02d", position + 1) : String.valueOf(position + 1);
        playerViewHolder.homeNameText.setText(indexText);

        String title = channel.name;
        if (title == null) {
            title = "";
        }
        // The heart column is used only for live rows whose layout has it; otherwise a favorite
        // shows as a prefix on the title.
        if (channel.type == 0 && playerViewHolder.liveText != null) {
            playerViewHolder.timeText.setText(title);
            playerViewHolder.timeText.setTextColor(0xFFFFFFFF);
            playerViewHolder.liveText.setText(channel.favorite ? "♥" : "♡");
            playerViewHolder.liveText.setTextColor(channel.favorite ? 0xFFE53935 : 0x80FFFFFF);
            if (playerViewHolder.statusText != null) {
                final String group = (channel.genre != null) ? channel.genre.trim() : "";
                playerViewHolder.statusText.setText(group);
                playerViewHolder.statusText.setVisibility(group.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            playerViewHolder.timeText.setText(channel.favorite ? "❤ " + title : title);
            playerViewHolder.timeText.setTextColor(channel.favorite ? 0xFFFF6B9D : 0xFFFFFFFF);
        }

        if (channel.type == 0) {
            final String epg = (channel.info != null && !channel.info.isEmpty()) ? channel.info : "";
            if (epg.isEmpty()) {
                playerViewHolder.awayNameText.setVisibility(View.GONE);
            } else {
                playerViewHolder.awayNameText.setText(channel.info);
                playerViewHolder.awayNameText.setVisibility(View.VISIBLE);
            }
            // Times are compared with the clock in seconds. Example: start 1000, end 4600, now
            // 2800 gives 1800 × 100 / 3600 = 50; before the start it clamps to 0, after the end to
            // 100, and a zero or negative duration gives 0.
            if (channel.startTime > 0 && channel.endTime > 0) {
                final long nowSec = System.currentTimeMillis() / 1000L;
                final long duration = channel.endTime - channel.startTime;
                final int progress = duration > 0 ? (int) Math.min(100L, Math.max(0L, ((nowSec - channel.startTime) * 100L / duration))) : 0;
                playerViewHolder.progressBar.setProgress(progress);
                playerViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                playerViewHolder.progressBar.setVisibility(View.GONE);
            }
        } else {
            playerViewHolder.awayNameText.setVisibility(View.GONE);
            final String rating = (channel.rating != null && !channel.rating.isEmpty()) ? channel.rating : "";
            if (playerViewHolder.leagueText != null) {
                if (!rating.isEmpty()) {
                    playerViewHolder.leagueText.setText("★ " + rating);
                    playerViewHolder.leagueText.setVisibility(View.VISIBLE);
                } else {
                    playerViewHolder.leagueText.setVisibility(View.GONE);
                }
            }

            // Type 1 items are looked up under kind 1 and all other non-live types under kind 2,
            // by item id.
            final PlaybackProgressState entry = AppState.getWatchEntry((channel.type == 1) ? 1 : 2, channel.id);
            // A position of 5000 or less hides the bar; a nearly complete entry shows full instead
            // of its exact percentage.
            if (entry != null && entry.position > 5000L) {
                playerViewHolder.progressBar.setProgress(entry.isNearlyComplete() ? 100 : entry.getPercentWatched());
                playerViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                playerViewHolder.progressBar.setVisibility(View.GONE);
            }
        }

        // Logo / poster loading
        String logoUrl = (channel.logoUrl != null && !channel.logoUrl.isEmpty()) ? channel.logoUrl : ((channel.type == 0) ? StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/chn/"), ".png", channel.id) : (channel.categoryId > 0) ? AppState.baseUrl + "/logo/cat/" + channel.categoryId : StringHelpers.appendIntThenString(new StringBuilder().append(AppState.baseUrl).append("/logo/vod/"), ".jpg", channel.id));
        final ImageView imageView = playerViewHolder.logoImage;
        // Glide.with refuses a destroyed activity, so the row is returned with its text bound and
        // no image request.
        if (StringHelpers.isNotNull(activity) && activity.isDestroyed()) {
            return view;
        }

        // Only non-live images are rewritten for AppState.screenWidth; live logos load as given.
        final String optimized = (channel.type != 0) ? MetadataLoader.rewriteImageUrlSize(AppState.screenWidth, logoUrl, false) : logoUrl;
        if (channel.type == 0) {
            // Live logos are sized 52 by 40 dp in pixels, for example 104 by 80 at density 2.
            final float density = activity.getResources().getDisplayMetrics().density;
            final int width = (int) (52 * density);
            final int height = (int) (40 * density);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with((Context) activity).load(optimized).override(width, height).fitCenter().placeholder(R.drawable.live).error(R.drawable.live).into(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RequestBuilder<?> request = Glide.with((Context) activity).load(optimized);
            int width = cachedPosterWidth;
            if (width <= 0) {
                int appMode = AppState.screenWidth;
                // A quarter of the width is removed, then split across 6 columns, with a minimum
                // of 120. A 1920 px screen gives 240. 0 (not known yet) falls back to 1280, giving 160.
                width = Math.max(120, (int) (((appMode > 0) ? appMode : 1280) * 0.75f / 6));
                cachedPosterWidth = width;
            }
            int height = cachedPosterHeight;
            if (height <= 0) {
                // 130 dp in pixels with a floor of 140, so density 1 gives 140 and density 2 gives
                // 260.
                height = Math.max(140, (int) (activity.getResources().getDisplayMetrics().density * 130));
                cachedPosterHeight = height;
            }

            request.override(width, height).centerCrop().placeholder(R.drawable.movie).error(R.drawable.movie).into(imageView);
        }
        return view;
    }
}
