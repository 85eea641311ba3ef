/*
 * Runnable that sizes the player surface to the view's current width and height and then reapplies
 * the video scale on the activity.
 */
package unnamed;

import android.view.View;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

public final class LayoutRunnable implements Runnable {
    public final int action;
    public final PlayerActivity activity;
    public final View view;

    public LayoutRunnable(PlayerActivity activity, View view, int action) {
        this.action = action;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // Width and height are read when run executes, not when the runnable is built.
        var v = this.view;
        var act = this.activity;
        // Action 0 always resizes; any other action skips the resize while favoritesMode is set
        // but still reapplies the scale.
        switch (this.action) {
            case 0 -> {
                Pattern pattern = PlayerActivity.SEASON_PATTERN;
                act.getClass();
                act.updateSurfaceSize(v.getWidth(), v.getHeight());
                act.applyVideoScale();
                return;
            }
            default -> {
                if (!act.favoritesMode) {
                    act.updateSurfaceSize(v.getWidth(), v.getHeight());
                }
                act.applyVideoScale();
                return;
            }
        }
    }
}
