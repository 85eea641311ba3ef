/*
 * Handles clicks on LoginActivity. Kind 0 submits the form: Xtream login when currentMode is 1,
 * otherwise activation-code login with AppState.accountType reset to 0. Any other kind starts
 * KidsCatalogHelper.downloadUpdate.
 */
package unnamed;

import android.view.View;

import com.valterel.code.LoginActivity;

// LoginActivity click handlers; the two View.OnClickListener bodies switched by kind
public final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;
    private final int kind;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity act = activity;
        switch (kind) {
            case 0:
                int sdk = LoginActivity.DEFAULT_FLAG;
                if (act.currentMode == 1) {
                    act.submitXtreamLogin();
                } else {
                    // Only the activation-code path resets accountType; the Xtream path leaves it
                    // unchanged.
                    AppState.accountType = 0;
                    act.submitActivationCode();
                }
                break;
            default:
                int sdk2 = LoginActivity.DEFAULT_FLAG;
                KidsCatalogHelper.downloadUpdate(act);
                break;
        }
    }
}
