/*
 * Runs on every global layout pass of the observed tree. In favorites mode, whenever
 * controlsLayout2 is not visible, it calls exitFullscreen, so the call can repeat on later passes.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.valterel.code.PlayerActivity;

public final class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayerActivity activity;

    public PlayerLayoutListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        if (activity.favoritesMode && activity.controlsLayout2.getVisibility() != View.VISIBLE) {
            activity.exitFullscreen();
        }
    }
}
