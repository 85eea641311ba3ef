/*
 * Runs one ContentLoadingProgressBar action selected by kind on the held bar: 0 runs lO, 1 runs
 * lj, 2 runs ll, and any other value runs lI.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarTask implements Runnable {
    public final int kind;

    public final ContentLoadingProgressBar progressBar;

    public ProgressBarTask(ContentLoadingProgressBar contentLoadingProgressBar, int index) {
        this.kind = index;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ContentLoadingProgressBar.lO(this.progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.lj(this.progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.ll(this.progressBar);
                return;
            // Out-of-range kinds such as 3 or -1 land here as well.
            default:
                ContentLoadingProgressBar.lI(this.progressBar);
                return;
        }
    }
}
