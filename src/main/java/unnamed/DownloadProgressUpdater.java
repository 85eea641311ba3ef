/*
 * Shows one download progress snapshot in a dialog. With a positive total, it sets the bar to a
 * whole percentage and shows the percentage with megabytes done and total. With a total of zero or
 * less, it shows only megabytes received and leaves the bar untouched.
 */
package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;

import com.galaxy8k.iptv.R;

import java.util.Locale;

public final class DownloadProgressUpdater implements Runnable {
    public final long total;
    public final ProgressBar bar;
    public final long done;
    public final ProgressDialogHolder holder;
    public final Activity activity;

    public DownloadProgressUpdater(long total, final ProgressBar bar, long done, final ProgressDialogHolder holder, final Activity activity) {
        this.total = total;
        this.bar = bar;
        this.done = done;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final long total = this.total;
        final long done = this.done;
        final ProgressDialogHolder holder = this.holder;
        final Activity activity = this.activity;
        if (total > 0L) {
            final ProgressBar bar = this.bar;
            bar.setIndeterminate(false);
            // Multiplying before dividing keeps the percentage exact to the unit. Integer division
            // truncates: 1572864 of 3145728 bytes gives 50, and 3145727 of 3145728 gives 99.
            final long n = 100L * done / total;
            bar.setProgress((int)n);
            // Dividing by 1048576 gives mebibytes, so 1572864 shows as 1.5. Locale.US keeps a dot
            // as the decimal mark on every device.
            holder.messageView.setText(String.format(Locale.US, activity.getString(R.string.upd_progress), n, done / 1048576.0f, total / 1048576.0f));
        }
        else {
            holder.messageView.setText(String.format(Locale.US, activity.getString(R.string.upd_progress_mb), done / 1048576.0f));
        }
    }
}
