package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Runs a focus action later. Kind 0 hands the view to BottomAppBar.ll, and any other kind requests
 * focus on it.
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
            case 0:
                BottomAppBar.ll(view);
                return;
            default:
                view.requestFocus();
                return;
        }
    }
}
