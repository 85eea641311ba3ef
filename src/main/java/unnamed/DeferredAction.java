/*
 * Runs one of several UI actions on an activity, chosen by actionId, so the action can be posted
 * or handed over as a Runnable. The actions are: open install-permission settings with fallbacks,
 * clear kids_ preferences, confirm a saved PIN, show the kids menu or PIN creation, return home,
 * show favourites in the player, or open remote search. Action 5 passes a new DeferredAction with
 * id 3 to showPinCreate.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.KidsHomeActivity;
import com.valterel.code.PlayerActivity;

public final class DeferredAction implements Runnable {
    /**
     * Ids 1 to 7 have explicit cases; any other value, including 0, opens remote search with an
     * empty query.
     */
    public final int actionId;
    public final Activity activity;

    public DeferredAction(Activity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 1:
                Activity activity = this.activity;
                // The package: URI asks Settings for this app's own install-unknown-apps page.
                Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    activity.startActivity(settingsIntent);
                    return;
                } catch (ActivityNotFoundException e) {
                    try {
                        activity.startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                        return;
                    } catch (Exception e2) {
                        Toast.makeText(activity, activity.getString(R.string.upd_perm_toast), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            case 2:
                SharedPreferences.Editor edit = AppState.prefs.edit();
                // Removals go through the editor, not through the map being iterated, and take
                // effect together at apply().
                for (String str2 : AppState.prefs.getAll().keySet()) {
                    if (str2.startsWith("kids_")) {
                        edit.remove(str2);
                    }
                }
                edit.apply();
                Activity activity2 = this.activity;
                // Runs after apply(), so the in-memory preferences no longer hold the kids_ keys.
                HistoryManager.startWatchNextSync(activity2);
                KidsCatalogHelper.showToast(activity2, activity2.getString(R.string.kids_removed));
                return;
            case 3:
                Activity activity3 = this.activity;
                KidsCatalogHelper.showToast(activity3, activity3.getString(R.string.kids_pin_saved));
                return;
            case 4:
                KidsCatalogHelper.showKidsMenu(this.activity);
                return;
            case 5:
                Activity activity4 = this.activity;
                KidsCatalogHelper.showPinCreate(activity4, new DeferredAction(activity4, 3));
                return;
            case 6:
                Class targetActivity;
                // Kids mode opens the kids home; both other branches choose HomeActivityV2, so
                // AppState.enabled does not change the target.
                if (KidsCatalogHelper.isKidsModeOn()) {
                    targetActivity = KidsHomeActivity.class;
                } else if (AppState.enabled) {
                    targetActivity = HomeActivityV2.class;
                } else {
                    targetActivity = HomeActivityV2.class;
                }
                Activity activity5 = this.activity;
                // 603979776 is 0x24000000, which is FLAG_ACTIVITY_CLEAR_TOP (0x04000000) plus
                // FLAG_ACTIVITY_SINGLE_TOP (0x20000000).
                activity5.startActivity(new Intent(activity5, targetActivity).addFlags(603979776));
                return;
            case 7:
                Activity activity6 = this.activity;
                // If the activity is already the player, favourites are shown in place; otherwise,
                // outside kids mode, a new player starts in mode 1 with favourites.
                if (activity6 instanceof PlaybackListener) {
                    PlayerActivity playerActivity = (PlayerActivity) ((PlaybackListener) activity6);
                    if (playerActivity.isPlayerActive()) {
                        playerActivity.setDescendantFocusLock(false);
                        DetailsPanel detailsPanel = playerActivity.detailsController;
                        // Detaches the overlay from its parent and clears rootLayout so the panel
                        // keeps no reference to the detached view.
                        if (detailsPanel.isOverlayShowing()) {
                            ((ViewGroup) detailsPanel.rootLayout.getParent()).removeView(detailsPanel.rootLayout);
                            detailsPanel.rootLayout = null;
                        }
                    }
                    // 0 is View.VISIBLE, so the channel view is refreshed only when
                    // controlsLayout2 is not visible.
                    if (playerActivity.controlsLayout2.getVisibility() != 0) {
                        playerActivity.updateChannelView();
                    }
                    // Posted to catList, so task 20 runs on the UI thread after this call returns.
                    playerActivity.catList.post(new DelayedTask(playerActivity, 20));
                    return;
                } else if (!KidsCatalogHelper.isKidsModeOn()) {
                    Intent intent = new Intent(activity6, PlayerActivity.class);
                    intent.putExtra("INITIAL_MODE", 1);
                    intent.putExtra("INITIAL_FAVORITES", true);
                    activity6.startActivity(intent);
                    return;
                } else {
                    // In kids mode, when the activity is not the player, nothing happens.
                    return;
                }
            default:
                RemoteKeyDispatcher.openRemoteSearch(this.activity, "");
                return;
        }
    }
}
