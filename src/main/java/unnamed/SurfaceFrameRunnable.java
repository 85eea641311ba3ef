/*
 * Runs one of two static SurfaceHolderFrameWriter helpers on the captured SurfaceHolder when
 * executed: kind 0 calls Ij and any other kind calls Il, so the choice is fixed when the runnable
 * is built.
 */
package unnamed;

import android.view.SurfaceHolder;

import androidx.media3.common.video.SurfaceHolderFrameWriter;

public final class SurfaceFrameRunnable implements Runnable {
    public final int kind;
    public final SurfaceHolder holder;

    public SurfaceFrameRunnable(SurfaceHolder surfaceHolder, int i) {
        this.kind = i;
        this.holder = surfaceHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SurfaceHolderFrameWriter.Ij(this.holder);
                return;
            default:
                SurfaceHolderFrameWriter.Il(this.holder);
                return;
        }
    }
}
