/*
 * Static helpers for audio renderer events, one per event, each taking an
 * AudioRendererEventListener and then the event's data. The events cover decoder errors, setup and
 * release, codec parameters, session id, audio track setup and release, sink errors, underruns,
 * silence skipping, enable and disable with decoder counters, input format changes and sink buffer
 * writes. Every body is empty, so a call reads none of its arguments, reaches no listener and
 * returns at once.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

/**
 * Abstract and without fields, so no instance state exists and callers use only the static
 * methods.
 */
public abstract class AudioRendererEventHelper {
    public static void dispatchDecoderError(AudioRendererEventListener l, Exception ex) {
    }

    public static void dispatchDecoderInitialized(AudioRendererEventListener l, String name, long ms, long ms2) {
    }

    public static void dispatchDecoderReleased(AudioRendererEventListener l, String name) {
    }

    public static void dispatchCodecParameters(AudioRendererEventListener l, CodecParameters p) {
    }

    public static void dispatchAudioSessionId(AudioRendererEventListener l, int id) {
    }

    public static void dispatchAudioTrackInitialized(AudioRendererEventListener l, AudioSink.AudioTrackConfig c) {
    }

    public static void dispatchAudioTrackReleased(AudioRendererEventListener l, AudioSink.AudioTrackConfig c) {
    }

    public static void dispatchAudioSinkError(AudioRendererEventListener l, Exception ex) {
    }

    public static void dispatchUnderrun(AudioRendererEventListener l, int bufferSize, long positionUs, long elapsedMs) {
    }

    public static void dispatchSkipSilenceChanged(AudioRendererEventListener l, boolean skipSilenceEnabled) {
    }

    public static void dispatchEnabled(AudioRendererEventListener l, DecoderCounters c) {
    }

    public static void dispatchDisabled(AudioRendererEventListener l, DecoderCounters c) {
    }

    public static void dispatchInputFormatChanged(AudioRendererEventListener l, Format f, DecoderReuseEvaluation r) {
    }

    public static void dispatchAudioSinkBufferWritten(AudioRendererEventListener l, long x) {
    }
}
