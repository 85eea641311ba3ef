/*
 * Converts between AudioSink's two configure styles and gives fixed answers to other sink queries.
 * configureFromConfig unpacks an AudioSinkConfig into the three-argument call, and
 * configureWithBuilder builds a config from loose arguments and lets its failures escape
 * unchecked. Offload support is always the unsupported default, capabilities are always null,
 * setAudioOutputProvider always throws and the remaining setters have empty bodies.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.AudioSink;

import com.google.common.primitives.ImmutableIntArray;

public abstract class AudioSinkUtil {
    public static void configureFromConfig(AudioSink s, AudioSink.AudioSinkConfig c) throws AudioSink.ConfigurationException {
        // A null channel mapping stays null; otherwise the immutable array is turned into a plain
        // int[] for the older signature.
        s.configure(c.format, c.preferredBufferSizeOverride, (c.outputChannelMapping == null) ? null : c.outputChannelMapping.toArray());
    }

    public static AudioOffloadSupport getOffloadSupport(AudioSink s, Format f) {
        return AudioOffloadSupport.DEFAULT_UNSUPPORTED;
    }

    public static AudioCapabilities getAudioCapabilities(AudioSink s) {
        return null;
    }


    public static void setAudioOutputProvider(AudioSink s, AudioOutputProvider p) {
        throw new UnsupportedOperationException("AudioSink doesn't support setAudioOutputProvider");
    }

    public static void setSkipSilenceEnabled(AudioSink s, int sessionId) {
    }

    public static void setPlaybackSpeedPosition(AudioSink s, long timeUs) {
    }

    public static void setPreferredDevice(AudioSink s, AudioDeviceInfo d) {
    }

    public static void setPlayerId(AudioSink s, PlayerId id) {
    }

    public static void reset(AudioSink s) {
    }

    public static void setClock(AudioSink s, Clock c) {
    }

    public static void setAudioSessionIdAndChannels(AudioSink s, int a, int b) {
    }

    public static void setAudioSessionId(AudioSink s, int id) {
    }

    public static void configureWithBuilder(AudioSink s, Format f, int x, int[] i) {
        try {
            // A null int[] becomes a null mapping; otherwise it is copied into an
            // ImmutableIntArray, so later writes to i do not reach the config.
            s.configure(new AudioSink.AudioSinkConfig.Builder(f).setPreferredBufferSizeOverride(x).setOutputChannelMapping((i == null) ? null : ImmutableIntArray.copyOf(i)).build());
        } catch (Throwable t) {
            // Any Throwable, including the checked ConfigurationException, is rethrown as is and
            // not wrapped. The throw keyword is needed only for flow analysis, because sneakyThrow
            // never returns.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so t leaves with its own type.
        throw (T) t;
    }
}
