/*
 * Static helpers that ignore the adapter: one runs the task at once on the calling thread, the
 * other reports every listener as unsupported.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class CodecAdapterHelper {
    public static void runDirectly(MediaCodecAdapter adapter, Runnable task) { task.run(); }
    public static boolean isListenerSupported(MediaCodecAdapter adapter, MediaCodecAdapter.OnBufferAvailableListener listener) { return false; }
}
