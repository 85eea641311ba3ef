/*
 * Runs one of two deferred UI actions picked by kind, using the captured long value. Kinds other
 * than 1 and 2 do nothing.
 */
package unnamed;

import com.galaxy8k.iptv.R;
import com.valterel.code.LoginActivity;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final long value;

    public MultiTaskRunnable(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        long l = value;
        Object obj = target;
        switch (kind) {

            case 1: {
                final DetailsPanel holder = (DetailsPanel) target;
                holder.playerHolder.seekToPosition(l);
                return;
            }

            case 2: {

                final LoginActivity activity = (LoginActivity) target;

                // The byte count is divided by 1024*1024 as a float, so 5242880 gives 5.0.
                // Locale.US keeps a dot as the decimal separator.
                activity.messageView.setText(String.format(java.util.Locale.US, activity.getString(R.string.login_progress), (float) l / (1024 * 1024)));

                return;
            }
        }
    }
}
