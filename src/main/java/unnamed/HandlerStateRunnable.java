/*
 * Wraps a BackgroundThreadStateHandler and a value in a Runnable that later passes both to one of
 * two static handler methods, chosen by kind.
 */
package unnamed;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class HandlerStateRunnable implements Runnable {
    public final int kind;
    public final BackgroundThreadStateHandler handler;
    public final Object value;
    public HandlerStateRunnable(BackgroundThreadStateHandler backgroundThreadStateHandler, Object obj, int kind) {
        this.kind = kind;
        this.handler = backgroundThreadStateHandler;
        this.value = obj;
    }

    public final void run() {
        // Kind 0 calls lI; any other kind calls lj.
        switch (kind) {
            case 0: BackgroundThreadStateHandler.lI(handler, value); return;
            default: BackgroundThreadStateHandler.lj(handler, value); return;
        }
    }
}
