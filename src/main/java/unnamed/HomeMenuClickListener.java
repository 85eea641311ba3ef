/*
 * Handles clicks on home screen menu entries, with the action fixed by the index passed when the
 * listener is created. Indices 0 to 3 open the player through the activity's openPlayer, 4 starts
 * PlayerActivity directly with the favorites flag, and every other index shows the settings
 * options dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.PlayerActivity;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int menuIndex;
    public final HomeActivityV2 homeActivity;

    public HomeMenuClickListener(HomeActivityV2 homeActivity, int menuIndex) {
        this.menuIndex = menuIndex;
        this.homeActivity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivityV2 homeActivity = this.homeActivity;
        switch (menuIndex) {
            case 0:
                homeActivity.openPlayer(0);
                return;
            case 1:
                homeActivity.openPlayer(1);
                return;
            case 2:
                homeActivity.openPlayer(2);
                return;
            case 3:
                // Index 3 passes 1, the same value as index 1, so both entries open the player the
                // same way.
                homeActivity.openPlayer(1);
                return;
            case 4:
                Intent intent = new Intent(homeActivity, PlayerActivity.class);
                // Intent extras are looked up by key name, so these strings must stay identical to
                // the ones the receiving activity reads.
                intent.putExtra("INITIAL_MODE", 1);
                intent.putExtra("INITIAL_FAVORITES", true);
                homeActivity.startActivity(intent);
                return;
            default:
                // Labels are fetched from string resources on each click, so they follow the
                // activity's current locale; the array holds 14 entries.
                CharSequence[] items = {homeActivity.getString(R.string.settings_sub_info), homeActivity.getString(R.string.settings_reload), homeActivity.getString(R.string.settings_order), homeActivity.getString(R.string.settings_clear_history), homeActivity.getString(R.string.settings_clear_fav), homeActivity.getString(R.string.settings_change_code), homeActivity.getString(R.string.settings_about), homeActivity.getString(R.string.settings_diag), homeActivity.getString(R.string.settings_update), homeActivity.getString(R.string.settings_language), homeActivity.getString(R.string.settings_weaknet), homeActivity.getString(R.string.settings_kids), homeActivity.getString(R.string.settings_remote), homeActivity.getString(R.string.settings_font)};
                MultiAdapter settingsAdapter = new MultiAdapter(homeActivity, 10);
                homeActivity.showOptionsDialog(homeActivity.getString(R.string.settings_title), items, settingsAdapter);
                return;
        }
    }
}
