/*
 * Wraps a RequirementsWatcher.NetworkCallback and a selector into a Runnable, so one of two static
 * callback methods can be posted now and run later with that callback.
 */
package androidx.media3.exoplayer.scheduler;

public final class ll implements Runnable {
    // Selects which callback method run() dispatches to.
    public final int ll;
    public final RequirementsWatcher.NetworkCallback lI;

    public ll(RequirementsWatcher.NetworkCallback networkCallback, int i) {
        this.ll = i;
        this.lI = networkCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.ll) {
            case 0:
                RequirementsWatcher.NetworkCallback.lI(this.lI);
                return;
            // Every selector other than 0 falls through to the second method, so values such as 1
            // or -1 behave the same.
            default:
                RequirementsWatcher.NetworkCallback.ll(this.lI);
                return;
        }
    }
}
