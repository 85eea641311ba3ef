/*
 * Static helpers, one per AudioSink.Listener event: capability changes, sink errors, session id,
 * track setup and release, silence skipping, offload buffer emptying, position discontinuity and
 * underrun. Each body is empty, so no listener is called, no argument is read and no state is
 * kept.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkListenerEvents {
    public static void dispatchAudioCapabilitiesChanged(AudioSink.Listener l) {
    }

    public static void dispatchAudioSinkError(AudioSink.Listener l, Exception ex) {
    }

    public static void dispatchAudioSessionId(AudioSink.Listener l, int id) {
    }

    public static void dispatchAudioTrackInitialized(AudioSink.Listener l, AudioSink.AudioTrackConfig c) {
    }


    public static void dispatchSkipSilenceChanged(AudioSink.Listener l) {
    }


    public static void dispatchOffloadBufferEmptying(AudioSink.Listener l) {
    }

    public static void dispatchPositionDiscontinuity(AudioSink.Listener l) {
    }

    public static void dispatchUnderrun(AudioSink.Listener l, long ms) {
    }

    public static void dispatchAudioTrackReleased(AudioSink.Listener l, AudioSink.AudioTrackConfig c) {
    }
}
