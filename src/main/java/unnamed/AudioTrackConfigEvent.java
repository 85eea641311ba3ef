/*
 * Carries an event time and an audio track config to each Media3 AnalyticsListener that
 * ListenerSet calls invoke with. variant chooses which of two static DefaultAnalyticsCollector
 * methods receives them.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackConfigEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig config;
    public final int variant;

    public AudioTrackConfigEvent(AnalyticsListener.EventTime time, AudioSink.AudioTrackConfig config, int i) {
        this.variant = i;
        this.eventTime = time;
        this.config = config;
    }

    @Override
    public final void invoke(Object listener) {
        // Variant 0 goes to the first method; any other value goes to the second.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.IIl(this.eventTime, this.config, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.jlI(this.eventTime, this.config, (AnalyticsListener) listener);
                break;
        }
    }
}
