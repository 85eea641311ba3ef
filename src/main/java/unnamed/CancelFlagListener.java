package unnamed;

import android.content.DialogInterface;

// Marks the shared flag when the dialog is cancelled.
public final class CancelFlagListener implements DialogInterface.OnCancelListener {
    /**
     * A single-element array lets the creator read the result after the dialog closes. It is only
     * ever set to true, never reset.
     */
    public final boolean[] cancelled;

    public CancelFlagListener(boolean[] cancelled) {
        this.cancelled = cancelled;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        cancelled[0] = true;
    }
}
