package unnamed;

import android.view.View;

import com.valterel.code.CategoryOrderActivity;
import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

/**
 * mode picks how target is cast, so a mismatched pair throws ClassCastException on click. Mode 0
 * finishes the order screen and 1 closes the player menu.
 */
public final class TargetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TargetClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (mode) {
            case 0:
                int i = CategoryOrderActivity.DEFAULT_MODE;
                ((CategoryOrderActivity) target).finish();
                return;
            case 1:
                // The navigator's activity must be a PlayerActivity for the cast below.
                PlayerNavigator navigator = ((DetailsPanel) target).playerHolder;
                navigator.getClass();
                Pattern pattern = PlayerActivity.SEASON_PATTERN;
                ((PlayerActivity) navigator.activity).closeMenu();
                return;
        }
    }
}
