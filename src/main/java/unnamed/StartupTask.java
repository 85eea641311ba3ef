/*
 * Runs one of four static startup methods against the stored context: kinds 0 and 1 go to the app
 * compat delegate, 2 and any other value to the profile installer initializer.
 */
package unnamed;

import android.content.Context;

// Runnable that dispatches on kind to one of the library startup callbacks.
public final class StartupTask implements Runnable {
    public final int kind;
    public final Context context;

    public StartupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                androidx.appcompat.app.AppCompatDelegate.ll(this.context);
                break;
            }
            case 1: {
                androidx.appcompat.app.AppCompatDelegate.lI(this.context);
                break;
            }
            case 2: {
                androidx.profileinstaller.ProfileInstallerInitializer.lj(this.context);
                break;
            }
            // Reached by 3 and by every value not handled above.
            default: {
                androidx.profileinstaller.ProfileInstallerInitializer.lI(this.context);
                break;
            }
        }
    }
}
