package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Clears the dialog slot whenever any dialog it is attached to is dismissed.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        WeakReference ownerRef = DialogHolder.ownerRef;
        // Forget the dismissed dialog.
        DialogHolder.dialogRef = new WeakReference<>(null);
    }
}
