/*
 * Carries an event time, the media Format and a DecoderReuseEvaluation to each Media3
 * AnalyticsListener passed to invoke. variant chooses between two static DefaultAnalyticsCollector
 * methods, which receive the same three values plus the listener.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class DecoderReuseEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation reuseEvaluation;
    public final int variant;

    public DecoderReuseEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation reuseEvaluation, int i) {
        this.variant = i;
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = reuseEvaluation;
    }

    @Override
    public final void invoke(Object listener) {
        // Variant 0 uses the first method; every other value uses the second.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.lIO(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.jO(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) listener);
                break;
        }
    }
}
