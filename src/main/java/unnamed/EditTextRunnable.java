/*
 * Runs a deferred action on one EditText: kind 0 shows the keyboard for it through
 * FocusKeyboardUtils, and any other kind only requests focus on it.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextRunnable implements Runnable {
    public final int kind;

    public final EditText editText;

    public EditTextRunnable(EditText editText, int index) {
        this.kind = index;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FocusKeyboardUtils.showKeyboardFor(this.editText);
                return;
            default:
                this.editText.requestFocus();
                return;
        }
    }
}
