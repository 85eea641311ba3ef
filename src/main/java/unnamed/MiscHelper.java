/*
 * Static helpers that build a MediaCodec crypto pattern, make a spliterator over a Guava
 * ImmutableCollection, and read GL framebuffer pixels.
 */
package unnamed;

import android.media.MediaCodec;
import android.opengl.GLES30;

import com.google.common.collect.ImmutableCollection;

import java.util.Spliterator;
import java.util.Spliterators;

public abstract class MiscHelper {

    public static MediaCodec.CryptoInfo.Pattern getBypassSkipSampleCryptoInfoPattern() {
        // A pattern of zero encrypted blocks and zero skipped blocks.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static Spliterator spliteratorOf(final ImmutableCollection immutableCollection) {
        return Spliterators.spliterator(immutableCollection, 1296);
    }

    public static void readPixels(final int n, final int n2) {
        // Reads an n by n2 region starting at the framebuffer origin; the final 0 is an offset
        // into the bound pixel-pack buffer, not a client array.
        GLES30.glReadPixels(0, 0, n, n2, 6408, 5121, 0);
    }
}
