/*
 * Runs one of five repeating timers for a player or home screen, chosen by kind. The activity must
 * be of the class its branch casts to, or run throws ClassCastException. Kinds 0 to 3 need a
 * PlayerActivity, and any other kind needs a HomeActivity and rotates its carousel. Kinds 0 and 3
 * always post themselves again on a Handler of that activity. Kind 2 and the carousel stop under
 * the conditions noted below, and kind 1 never reposts. The first run must be posted by the
 * caller.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivity;
import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

import org.videolan.libvlc.MediaPlayer;

public final class PeriodicTask implements Runnable {
    /**
     * Values above 3 all take the carousel branch.
     */
    public final int kind;
    public final Activity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        switch (this.kind) {
            // Every 45 minutes (2,700,000 ms) starts a new thread with an ActionRunnable, but only
            // while the player exists, is playing and contentType is 0. The repost happens whether
            // or not the thread starts.
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) activity;
                MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying() && playerActivity.contentType == 0) {
                    new Thread(new ActionRunnable(this, 25)).start();
                }
                playerActivity.hideUpdateHandler.postDelayed(this, 2700000L);
                return;
            case 1:
                PlayerActivity playerActivity2 = (PlayerActivity) activity;
                if (playerActivity2.mediaPlayer != null && playerActivity2.contentType == 0) {
                    ChannelItem channelItem = playerActivity2.currentChannel;
                    Pattern pattern = PlayerActivity.SEASON_PATTERN;
                }
                return;
            // A countdown: while the preview is attached, bufferPercent drops by one every 100 ms.
            // For example, from 50 it reaches 0 on the 50th run, about 4.9 s after the first, and
            // playSelectedChannel runs in place of a repost. A detached preview ends the loop
            // without playing.
            case 2:
                Pattern pattern2 = PlayerActivity.SEASON_PATTERN;
                PlayerActivity playerActivity3 = (PlayerActivity) activity;
                if (playerActivity3.isPreviewAttached()) {
                    int i = playerActivity3.bufferPercent - 1;
                    playerActivity3.bufferPercent = i;
                    if (i <= 0) {
                        playerActivity3.playSelectedChannel();
                        return;
                    } else {
                        playerActivity3.updateNextEpisodeLabel();
                        playerActivity3.controlsHandler2.postDelayed(this, 100L);
                        return;
                    }
                }
                return;
            // Every 15 s, for contentType other than 0, saves a history entry if five things hold.
            // The player must be playing, and lastKeyTime must be negative. The current channel id
            // and content type must equal the last recorded ones, and playback time must exceed
            // 5000 ms.
            case 3:
                PlayerActivity playerActivity4 = (PlayerActivity) activity;
                // Any exception is swallowed, so the repost after the try still runs and one bad
                // tick does not stop the timer.
                try {
                    if (playerActivity4.currentChannel != null && playerActivity4.contentType != 0) {
                        MediaPlayer mediaPlayer2 = playerActivity4.mediaPlayer;
                        if (mediaPlayer2 != null && mediaPlayer2.isPlaying() && playerActivity4.lastKeyTime < 0 && playerActivity4.currentChannel.id == playerActivity4.lastChannelId2 && playerActivity4.contentType == playerActivity4.lastChannelIndex && playerActivity4.getPlaybackTime() > 5000) {
                            playerActivity4.saveHistoryEntry();
                            SharedPreferences prefs = AppState.prefs;
                            // With net_weak_auto on and the activity not initialized, each
                            // qualifying tick adds 15000 to seekTarget. From 0, the 80th tick
                            // reaches 1,200,000, which switches the preference off and resets
                            // seekTarget to 0.
                            if (!playerActivity4.initialized && prefs != null && prefs.getBoolean("net_weak_auto", false)) {
                                playerActivity4.seekTarget += 15000;
                                if (playerActivity4.seekTarget >= 1200000) {
                                    AppState.prefs.edit().putBoolean("net_weak_auto", false).apply();
                                    playerActivity4.seekTarget = 0;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                playerActivity4.autoHideHandler.postDelayed(this, 15000L);
                return;
            default:
                // With fewer than two items the loop ends without reposting, so the carousel stays
                // still until something posts this task again.
                HomeActivity homeActivity = (HomeActivity) activity;
                if (homeActivity.carouselItems.size() < 2) {
                    return;
                }
                // Cycles over at most the first six items. With ten items and carouselIndex 5, the
                // next index is 6 % 6 = 0. With three items and index 2, it is 3 % 3 = 0.
                int nextIndex = (homeActivity.carouselIndex + 1) % Math.min(homeActivity.carouselItems.size(), 6);
                if (nextIndex < homeActivity.carouselItems.size()) {
                    homeActivity.carouselIndex = nextIndex;
                    // Fills the match card from the item. favorite chooses the live_now or
                    // home_today_badge string. id and type become the two names, shortened by
                    // trimToTwoWords, and poster becomes the league text, empty when null.
                    MediaItemInfo mediaItemInfo = (MediaItemInfo) homeActivity.carouselItems.get(nextIndex);
                    ((TextView) homeActivity.findViewById(R.id.match_badge)).setText(homeActivity.getString(mediaItemInfo.favorite ? R.string.live_now : R.string.home_today_badge));
                    ((TextView) homeActivity.findViewById(R.id.match_home_name)).setText(HomeActivity.trimToTwoWords(mediaItemInfo.id));
                    ((TextView) homeActivity.findViewById(R.id.match_away_name)).setText(HomeActivity.trimToTwoWords(mediaItemInfo.type));
                    // Shows name only for items that are not favorites and have a non-empty name.
                    // Otherwise the label gets 8 (View.GONE).
                    TextView textView = (TextView) homeActivity.findViewById(R.id.match_time);
                    textView.setText(!mediaItemInfo.favorite && mediaItemInfo.name != null ? mediaItemInfo.name : "");
                    textView.setVisibility((mediaItemInfo.favorite || mediaItemInfo.name == null || mediaItemInfo.name.isEmpty()) ? 8 : 0);
                    ((TextView) homeActivity.findViewById(R.id.match_league)).setText(mediaItemInfo.poster != null ? mediaItemInfo.poster : "");
                    // The two badge images are loaded from title and hash.
                    homeActivity.loadPreview((ImageView) homeActivity.findViewById(R.id.match_home_badge), mediaItemInfo.title);
                    homeActivity.loadPreview((ImageView) homeActivity.findViewById(R.id.match_away_badge), mediaItemInfo.hash);
                    // Gives every child of match_dots a new drawable, with the highlight color on
                    // the child at nextIndex. The dot count comes from the layout, not from the
                    // item list.
                    LinearLayout linearLayout = (LinearLayout) homeActivity.findViewById(R.id.match_dots);
                    float density = homeActivity.getResources().getDisplayMetrics().density;
                    for (int i3 = 0; i3 < linearLayout.getChildCount(); i3++) {
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(1);
                        gradientDrawable.setColor(i3 == nextIndex ? -1754827 : 1442840575);
                        linearLayout.getChildAt(i3).setBackground(gradientDrawable);
                    }
                    // Fades the teams block in from transparent over 350 ms after each change.
                    View teamsView = homeActivity.findViewById(R.id.match_teams);
                    teamsView.setAlpha(0.0f);
                    teamsView.animate().alpha(1.0f).setDuration(350L).start();
                }
                // Reposts every 7000 ms even when the index check above fails.
                homeActivity.carouselHandler.postDelayed(this, 7000L);
                return;
        }
    }

    public PeriodicTask(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
