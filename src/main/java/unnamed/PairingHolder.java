/*
 * Pairs a pairing QR task with the activity it belongs to, holding both in final fields.
 */
package unnamed;

import android.app.Activity;

public final class PairingHolder {
    public final PairingQrTask task;
    public final Activity activity;

    public PairingHolder(PairingQrTask task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }
}
