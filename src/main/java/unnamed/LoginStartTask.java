/*
 * Loads one cached catalog, sets that catalog's AppState flag and then runs the callback, with the
 * mode chosen at construction deciding which catalog. Mode 0 parses the cached channels into
 * AppState.pendingList and sets enabled. Mode 1 parses series_list into AppState.vodList and sets
 * ready. Every other mode calls PlayerActivity.loadCachedMovies and sets syncing. Any Exception
 * from the load is swallowed, so the flag is still set and the callback still runs. An Error skips
 * both.
 */
package unnamed;

import com.valterel.code.LoginActivity;
import com.valterel.code.PlayerActivity;

public final class LoginStartTask implements Runnable {
    public final int mode;
    public final DispatchRunnable2 callback;

    public LoginStartTask(DispatchRunnable2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    DispatchRunnable2 next = this.callback;
                    int flag = LoginActivity.DEFAULT_FLAG;
                    try {
                        // Channels are parsed from the local "channels" cache into
                        // AppState.pendingList.
                        PlayerActivity.attachJsonItems(0, ApiClient.fetchCached("channels"), AppState.pendingList);
                    } catch (Exception e) {
                        // a failed load still marks the catalog as done
                    }
                    // The flag is set before next.run(), so the callback already sees this catalog
                    // as done.
                    AppState.enabled = true;
                    next.run();
                    return;
                }
            case 1:
                {
                    DispatchRunnable2 next = this.callback;
                    int flag = LoginActivity.DEFAULT_FLAG;
                    try {
                        PlayerActivity.attachJsonItems(2, ApiClient.fetchCached("series_list"), AppState.vodList);
                    } catch (Exception e) {
                        // a failed load still marks the catalog as done
                    }
                    AppState.ready = true;
                    next.run();
                    return;
                }
            default:
                {
                    DispatchRunnable2 next = this.callback;
                    int flag = LoginActivity.DEFAULT_FLAG;
                    try {
                        PlayerActivity.loadCachedMovies();
                    } catch (Exception e) {
                        // a failed load still marks the catalog as done
                    }
                    AppState.syncing = true;
                    next.run();
                    return;
                }
        }
    }
}
