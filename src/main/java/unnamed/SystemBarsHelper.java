/*
 * Sets or clears the light-appearance flags of the status and navigation bars through a
 * WindowInsetsController. Each call's mask names a single flag, so other appearance bits are left
 * as they are.
 */
package unnamed;

import android.view.WindowInsetsController;

/**
 * API-30+ system bar appearance helper.
 */
public abstract class SystemBarsHelper {
    public static void setNavigationBarLight(WindowInsetsController window) { window.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS); }
    public static void setStatusBarLight(WindowInsetsController window) { window.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS); }
    /**
     * A value of 0 under the navigation-bar mask clears only that flag.
     */
    public static void clearNavigationBarLight(WindowInsetsController window) { window.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS); }
}
