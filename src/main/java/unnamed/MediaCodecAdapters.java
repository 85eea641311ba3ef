/*
 * Returns the standard Media3 codec adapter factory built for a given context, so callers get
 * codec adapters without building the factory themselves.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public abstract class MediaCodecAdapters {
  public static MediaCodecAdapter.Factory createAdapterFactory(Context context) {
    return new DefaultMediaCodecAdapterFactory(context);
  }

  static {
    MediaCodecAdapter.Factory factory = MediaCodecAdapter.Factory.DEFAULT;
  }
}
