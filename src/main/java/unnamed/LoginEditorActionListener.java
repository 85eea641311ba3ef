/*
 * Submits the login form when a keyboard action fires on a LoginActivity field. It uses Xtream
 * login for currentMode 1 and activation-code login otherwise, in the same way as
 * LoginClickListener kind 0.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valterel.code.LoginActivity;

// Login EditText IME-action handlers; the two OnEditorActionListener bodies switched by kind (both identical)
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;
    private final int kind;

    public LoginEditorActionListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LoginActivity act = activity;
        switch (kind) {
            case 0:
                int sdk = LoginActivity.DEFAULT_FLAG;
                // As in the click listener, only the activation-code path resets
                // AppState.accountType to 0.
                if (act.currentMode == 1) {
                    act.submitXtreamLogin();
                } else {
                    AppState.accountType = 0;
                    act.submitActivationCode();
                }
                // Returning true marks the action as handled whatever the actionId, so the
                // keyboard's default behaviour for it does not run.
                return true;
            default:
                int sdk2 = LoginActivity.DEFAULT_FLAG;
                if (act.currentMode == 1) {
                    act.submitXtreamLogin();
                } else {
                    AppState.accountType = 0;
                    act.submitActivationCode();
                }
                return true;
        }
    }
}
