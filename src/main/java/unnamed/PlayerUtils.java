package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Small player helpers. */
public abstract class PlayerUtils {
    /**
     * Called when the player stops: closes the soft keyboard the search box may have opened, so
     * it is not left over the next screen.
     */
    public static void cleanup(Activity activity) {
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
