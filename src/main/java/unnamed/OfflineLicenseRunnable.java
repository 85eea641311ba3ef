/*
 * Packs a DRM session, an offline license helper and a settable future into a task. When run, the
 * task passes all three to one of three static routines on the helper class, chosen by a mode
 * number. The first constructor fixes the mode at 1, and the second takes it from the caller.
 * Since run returns nothing, the shared future is the only output the shown code offers.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

import com.google.common.util.concurrent.SettableFuture;

public final class OfflineLicenseRunnable implements Runnable {
    /**
     * Chooses the routine in run: 0 and 1 each pick their own, and any other value falls to the
     * default branch.
     */
    public final int mode;
    public final OfflineLicenseHelper helper;
    public final DrmSession session;
    public final SettableFuture future;

    public OfflineLicenseRunnable(DrmSession session, OfflineLicenseHelper helper, SettableFuture future) {
        mode = 1;
        this.helper = helper;
        this.session = session;
        this.future = future;
    }
    public OfflineLicenseRunnable(OfflineLicenseHelper helper, SettableFuture future, DrmSession session, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.future = future;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                OfflineLicenseHelper helper = this.helper;
                SettableFuture future = this.future;
                DrmSession session = this.session;

                OfflineLicenseHelper.Il(session, helper, future);
                break;

            case 1:
                OfflineLicenseHelper helper2 = this.helper;
                SettableFuture future2 = this.future;
                DrmSession session2 = this.session;

                OfflineLicenseHelper.ll(session2, helper2, future2);
                break;

            default:
                OfflineLicenseHelper helper3 = this.helper;
                SettableFuture future3 = this.future;
                DrmSession session3 = this.session;

                OfflineLicenseHelper.lj(session3, helper3, future3);
                break;
        }
    }
}
