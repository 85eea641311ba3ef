/*
 * Click handler that reads the home screen's static default mode and changes nothing.
 */
package unnamed;

import android.view.View;

import com.valterel.code.HomeActivityV2;

public final class HomeClickListener implements View.OnClickListener {
    public void onClick(View v) {
        int mode = HomeActivityV2.defaultMode;
    }
}
