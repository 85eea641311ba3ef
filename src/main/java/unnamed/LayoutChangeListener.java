/*
 * Reacts to layout changes for a target chosen by mode. Only mode 1 acts: it posts a
 * LayoutRunnable for the player when the view's width or height changed.
 */
package unnamed;

import android.view.View;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

/**
 * mode picks the target: 1 is the player. The target must match its mode.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object target = this.target;
        switch (mode) {
            case 1:
                Pattern pattern = PlayerActivity.SEASON_PATTERN;
                PlayerActivity playerActivity = (PlayerActivity) target;
                // Compares sizes, not positions. A view that moves from left 0 to 10 and keeps
                // width 100 does nothing. A width change from 100 to 120 posts the task.
                if ((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop)) {
                    // Posted rather than run directly, so the work happens after the current
                    // layout callback returns.
                    view.post(new LayoutRunnable(playerActivity, view, 1));
                    return;
                }
                return;
        }
    }
}
