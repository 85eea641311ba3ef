package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

/**
 * Returns the AudioTrack channel config for a channel count; the provider is not used.
 */
public abstract class AudioTrackChannelHelper {
    public static int channelConfig(DefaultAudioSink.AudioTrackProvider provider, int channelCount) {
        // The provider is ignored. The result depends only on channelCount.
        return Util.getAudioTrackChannelConfig(channelCount);
    }
}
