package unnamed;

import android.view.View;

/**
 * Runs a focus action later: it requests focus on the view.
 */
public final class FocusRunnable implements Runnable {
    public final int kind;
    public final View view;

    public FocusRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                view.requestFocus();
                return;
        }
    }
}
