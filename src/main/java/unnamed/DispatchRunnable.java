package unnamed;

import android.app.AlertDialog;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Carries an owner, an int code and a payload to one of four targets chosen by mode. All fields
 * are fixed at construction.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final int code;
    public final Object payload;

    public DispatchRunnable(Object owner, int code, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DeviceProfileWriter.ll((DeviceProfileWriter) this.owner, code, this.payload);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.lj((DrmSessionEventListener.EventDispatcher) this.owner, (DrmSessionEventListener) this.payload, code);
                return;
            // Dismisses the dialog before reporting the chosen code, so the callback runs with the
            // dialog already closed.
            case 2:
                ((AlertDialog) this.owner).dismiss();
                ((IntCallback2) this.payload).onSelected(this.code);
                return;
            default:
                ListenerSet.ll((CopyOnWriteArraySet) this.owner, code, (ListenerSet.Event) this.payload);
                return;
        }
    }

    /**
     * Sets the same fields as the other constructor. Only the parameter order differs.
     */
    public DispatchRunnable(Object owner, Object payload, int code, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.code = code;
    }
}
