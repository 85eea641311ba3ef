/*
 * Carries one load error, with its LoadEventInfo, MediaLoadData and IOException, to either of two
 * listener kinds. invoke reads source as an AnalyticsListener.EventTime and calls a
 * DefaultAnalyticsCollector static. accept reads it as a MediaSourceEventListener.EventDispatcher
 * and calls an EventDispatcher static. Only the path that matches the stored object can run
 * without a ClassCastException.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorEvent implements ListenerSet.Event, Consumer {
    // Either an AnalyticsListener.EventTime or a MediaSourceEventListener.EventDispatcher.
    public final Object source;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    /**
     * Passed unchanged to whichever method is called.
     */
    public final boolean flag;

    public LoadErrorEvent(Object source, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean flag) {
        this.source = source;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.flag = flag;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.IIO((AnalyticsListener.EventTime) this.source, this.loadEventInfo, this.mediaLoadData, this.error, this.flag, (AnalyticsListener) obj);
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher.lI((MediaSourceEventListener.EventDispatcher) this.source, this.loadEventInfo, this.mediaLoadData, this.error, this.flag, (MediaSourceEventListener) obj);
    }
}
