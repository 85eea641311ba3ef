/*
 * Click listener that starts PlayerActivity from the home activity, passing the stored mode and
 * category id as the INITIAL_MODE and INITIAL_CAT_ID extras; the clicked view is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valterel.code.HomeActivityV2;
import com.valterel.code.PlayerActivity;

public final class OpenPlayerClickListener implements View.OnClickListener {

    public final HomeActivityV2 homeActivity;

    public final int initialMode;

    public final int categoryId;


    public OpenPlayerClickListener(final HomeActivityV2 homeActivity, final int initialMode, final int categoryId) {
        this.homeActivity = homeActivity;
        this.initialMode = initialMode;
        this.categoryId = categoryId;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(homeActivity, PlayerActivity.class);
        // Both values are put as int extras, so the receiving side has to read them as ints.
        intent.putExtra("INITIAL_MODE", initialMode);
        intent.putExtra("INITIAL_CAT_ID", categoryId);
        homeActivity.startActivity(intent);
    }
}
