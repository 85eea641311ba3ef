/*
 * Static pass-throughs to Android window-inset APIs. They build a WindowInsetsAnimation, set inset
 * values and visibility on a WindowInsets.Builder for a given type mask, and change system-bar
 * appearance flags.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
    /**
     * i is the inset type mask the animation covers, and j is its duration in milliseconds.
     */
    public static WindowInsetsAnimation createInsetsAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    /**
     * Insets set this way stay reported even while the matching bars are hidden.
     */
    public static void setIgnoringVisibilityInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsetsIgnoringVisibility(i, insets);
    }

    public static void setInsetsValue(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void setInsetsVisible(WindowInsets.Builder builder, int i, boolean z) {
        builder.setVisible(i, z);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Appearance 0 under mask 8 clears only that one flag and leaves the other appearance
        // flags unchanged.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
