/*
 * Serves as both a listener event and a future resolver. As an event it sends its int and two
 * objects to a static analytics collector method for kind 0, or to a static simple-player method
 * with two position infos for any other kind. As a resolver it ignores kind and hands the first
 * object, the second and the int with the completer to the HLS interstitials ads loader.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;

// Shared listener event / future resolver carrying two objects and an int; kind selects the callback.
public final class PositionChangeEvent implements ListenerSet.Event, CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final int value;
    public final Object first;
    public final Object second;

    /**
     * Sets kind 2, so invoke takes the player-listener branch with these two position infos.
     */
    public PositionChangeEvent(Player.PositionInfo first, Player.PositionInfo second, int value) {
        this.kind = 2;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    public PositionChangeEvent(Object first, Object second, int value, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.value = value;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Requires first to be an ads loader; kind has no effect here.
        return HlsInterstitialsAdsLoader.lj((HlsInterstitialsAdsLoader) first, second, value, completer);
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 0: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.Oll((AnalyticsListener.EventTime) first, (MediaItem) second, value, listener);
                break;
            }
            default: {
                Player.Listener listener = (Player.Listener) obj;
                SimpleBasePlayer.lOl(value, (Player.PositionInfo) first, (Player.PositionInfo) second, listener);
                break;
            }
        }
    }
}
