/*
 * Wraps one of two DashMediaSource actions as a Runnable: kind 0 runs lI on the held source, and
 * any other kind runs ll.
 */
package unnamed;

import androidx.media3.exoplayer.dash.DashMediaSource;

public final class DashMediaSourceTask implements Runnable {
    public final int kind;

    public final DashMediaSource source;

    public DashMediaSourceTask(DashMediaSource dashMediaSource, int index) {
        this.kind = index;
        this.source = dashMediaSource;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DashMediaSource.lI(this.source);
                return;
            // Every kind other than 0, including negative values, reaches this branch.
            default:
                DashMediaSource.ll(this.source);
                return;
        }
    }
}
