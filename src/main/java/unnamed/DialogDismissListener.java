/*
 * Clears RemoteKeyDispatcher.playerActivityRef whenever a dialog is dismissed, no matter which
 * one. Later get() calls on that reference then return null.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        WeakReference ownerRef = RemoteKeyDispatcher.currentActivity;
        // Forget the dismissed dialog.
        RemoteKeyDispatcher.playerActivityRef = new WeakReference<>(null);
    }
}
