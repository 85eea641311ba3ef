/*
 * Static entry points that take a buffer-available listener; both bodies are empty, so calling
 * them does nothing.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class MediaCodecListeners {
  public static void onBufferAvailableRelease(MediaCodecAdapter.OnBufferAvailableListener listener) {
  }

  public static void onBufferAvailable(MediaCodecAdapter.OnBufferAvailableListener listener) {
  }

}
