/*
 * Holds one static method taking a decoder, a callback and an executor; its body is empty.
 */
package unnamed;

import androidx.media3.decoder.Decoder;

import java.util.concurrent.Executor;

public abstract class DecoderHelper {
    public static void setDecoderCallback(Decoder decoder, Decoder.Callback callback, Executor executor) {}
}
