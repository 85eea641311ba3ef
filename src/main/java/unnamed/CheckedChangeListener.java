/*
 * Passes a switch's checked state to the login screen. Every kind takes the single default case,
 * which maps checked to login mode 1 and unchecked to mode 0. The button argument is never read.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.valterel.code.LoginActivity;

/**
 * The target is cast to a LoginActivity.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            default:
                int i = LoginActivity.DEFAULT_FLAG;
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.setLoginMode(z ? 1 : 0);
                return;
        }
    }
}
