/*
 * ListenerSet event that carries a PreloadException. ListenerSet invokes it once for each
 * registered listener, and each time it passes the exception and that listener to one static
 * BasePreloadManager method. Kind 0 picks the first method and any other kind picks the second.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class PreloadListenerEvent implements ListenerSet.Event {
    public final int kind;
    public final PreloadException exception;

    public PreloadListenerEvent(PreloadException exception, int kind) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0:
                // obj must be a PreloadManagerListener, or the cast throws.
                BasePreloadManager.lI(exception, (PreloadManagerListener) obj);
                break;
            default:
                BasePreloadManager.Ij(exception, (PreloadManagerListener) obj);
                break;
        }
    }
}
