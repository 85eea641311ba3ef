/*
 * Holds either of two event payloads in shared untyped fields. The first constructor fixes variant
 * 0 and stores a position change: two Player.PositionInfo values and an int reason. The second
 * stores a dispatcher or event time with LoadEventInfo, MediaLoadData, an int and the caller's
 * variant. invoke switches on variant; accept ignores variant and always reads the second layout.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class LoadEventForwarder implements ListenerSet.Event, Consumer {
    /**
     * 0 is only valid for objects from the first constructor. A second-constructor object with
     * variant 0 would fail when casting LoadEventInfo to PositionInfo.
     */
    public final int variant;
    public final Object eventTime;
    public final Object extraData;
    public final int index;
    public final Object payload;

    /**
     * reason goes into index, the old position into payload and the new one into extraData.
     */
    public LoadEventForwarder(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.variant = 0;
        this.eventTime = eventTime;
        this.index = reason;
        this.payload = oldPosition;
        this.extraData = newPosition;
    }

    public LoadEventForwarder(Object dispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int isLoading, int variant) {
        this.variant = variant;
        this.eventTime = dispatcher;
        this.payload = loadEventInfo;
        this.extraData = mediaLoadData;
        this.index = isLoading;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        switch (this.variant) {
            case 0:
                int reason = this.index;
                Player.PositionInfo positionInfo = (Player.PositionInfo) this.payload;
                Player.PositionInfo positionInfo2 = (Player.PositionInfo) this.extraData;
                // Here reason is passed before the positions, the reverse of the constructor's
                // order.
                DefaultAnalyticsCollector.Ijl((AnalyticsListener.EventTime) this.eventTime, reason, positionInfo, positionInfo2, (AnalyticsListener) listener);
                break;
            default:
                LoadEventInfo loadEventInfo = (LoadEventInfo) this.payload;
                MediaLoadData mediaLoadData = (MediaLoadData) this.extraData;
                DefaultAnalyticsCollector.lll((AnalyticsListener.EventTime) this.eventTime, loadEventInfo, mediaLoadData, this.index, (AnalyticsListener) listener);
                break;
        }
    }

    /**
     * Works only for objects from the second constructor that were given an EventDispatcher; from
     * the first constructor, the EventTime cast fails.
     */
    @Override // androidx.media3.common.util.Consumer
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher.lj((MediaSourceEventListener.EventDispatcher) this.eventTime, (LoadEventInfo) this.payload, (MediaLoadData) this.extraData, this.index, (MediaSourceEventListener) listener);
    }
}
