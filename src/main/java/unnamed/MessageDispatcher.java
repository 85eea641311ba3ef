/*
 * Routes Handler messages to one of six owners chosen at construction: kinds 0 to 4 select
 * ConcatenatingMediaSource, ConcatenatingMediaSource2, DownloadManager, ListenerSet and
 * PlayerNotificationManager, and any other value selects StuckPlayerDetector. target is cast to
 * the type its kind names, so a mismatched pair fails with ClassCastException on the first
 * message. handleMessage returns whatever the chosen static method returns, which tells the
 * Handler whether the message was handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.StuckPlayerDetector;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.ui.PlayerNotificationManager;

public final class MessageDispatcher implements Handler.Callback {
    public final int kind;

    public final Object target;

    public MessageDispatcher(Object obj, int index) {
        this.kind = index;
        this.target = obj;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                return ConcatenatingMediaSource.lI((ConcatenatingMediaSource) this.target, message);
            case 1:
                return ConcatenatingMediaSource2.lI((ConcatenatingMediaSource2) this.target, message);
            case 2:
                return DownloadManager.lI((DownloadManager) this.target, message);
            case 3:
                return ListenerSet.lI((ListenerSet) this.target, message);
            case 4:
                return PlayerNotificationManager.ll((PlayerNotificationManager) this.target, message);
            default:
                return StuckPlayerDetector.ll((StuckPlayerDetector) this.target, message);
        }
    }
}
