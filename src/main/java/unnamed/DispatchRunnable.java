package unnamed;

import android.app.AlertDialog;

/**
 * Carries an owner, an int code and a payload to the target chosen by mode. All fields
 * are fixed at construction.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final int code;
    public final Object payload;

    public DispatchRunnable(Object owner, int code, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Dismisses the dialog before reporting the chosen code, so the callback runs with the
            // dialog already closed.
            case 2:
                ((AlertDialog) this.owner).dismiss();
                ((IntCallback2) this.payload).onSelected(this.code);
                return;
        }
    }

    /**
     * Sets the same fields as the other constructor. Only the parameter order differs.
     */
    public DispatchRunnable(Object owner, Object payload, int code, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.code = code;
    }
}
