/*
 * Focus listener with two behaviours chosen by kind: kind 0 treats owner as an array of edit
 * fields and hides the keyboard once none of them holds focus; any other kind treats owner as the
 * player activity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

// Focus listener that dispatches on kind: keyboard handling for edit fields, or player focus handling.
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusChangeListener(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View view, final boolean bl) {
        final Object owner = this.owner;
        switch (kind) {
            case 0:
                FocusKeyboardUtils.hideKeyboardIfNoneFocused((EditText[]) owner, view, bl);
                break;
            default:
                final PlayerActivity playerActivity = (PlayerActivity) owner;
                // Gaining focus starts player task 1 unless the controls are locked; losing focus
                // starts nothing.
                if (bl) {
                    if (!playerActivity.controlsLocked) {
                        new PlayerAsyncTask(playerActivity, 1).execute();
                    }
                } else {
                    Pattern pattern = PlayerActivity.SEASON_PATTERN;
                }
                break;
        }
    }
}
