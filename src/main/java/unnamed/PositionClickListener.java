/*
 * Click handler whose mode picks an action on a stored position. Mode 0 moves a category up one
 * slot and mode 1 moves it down one slot. Any other mode opens the player from HomeActivityV2 with
 * that position as the VOD id. The activity must be of the type the mode casts to, or the click
 * throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valterel.code.CategoryOrderActivity;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.PlayerActivity;

public final class PositionClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    /**
     * Used as a list index in modes 0 and 1, but sent as INITIAL_VOD_ID in every other mode.
     */
    public final int position;

    public PositionClickListener(Activity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i = this.position;
        Activity activity = this.activity;
        switch (mode) {
            case 0:
                int i2 = CategoryOrderActivity.DEFAULT_MODE;
                ((CategoryOrderActivity) activity).moveCategory(i, i - 1, true);
                return;
            case 1:
                int i3 = CategoryOrderActivity.DEFAULT_MODE;
                ((CategoryOrderActivity) activity).moveCategory(i, i + 1, false);
                return;
            default:
                int i4 = HomeActivityV2.defaultMode;
                HomeActivityV2 homeActivityV2 = (HomeActivityV2) activity;
                homeActivityV2.getClass();
                Intent intent = new Intent(homeActivityV2, PlayerActivity.class);
                intent.putExtra("INITIAL_MODE", 1);
                // Mode 1 with this extra asks the player to open the given item directly.
                intent.putExtra("INITIAL_VOD_ID", i);
                ((Activity) homeActivityV2).startActivity(intent);
                return;
        }
    }
}
