/*
 * Static bridges to an ImageDecoder. queueInput casts its Object argument to DecoderInputBuffer,
 * so any other type throws ClassCastException. dequeueOutput returns whatever the decoder hands
 * back.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.image.ImageDecoder;
import androidx.media3.exoplayer.image.ImageDecoderException;

public abstract class ImageDecoderHelper {
    public static void queueInput(ImageDecoder imageDecoder, Object obj) throws ImageDecoderException {
        imageDecoder.queueInputBuffer((DecoderInputBuffer) obj);
    }

    public static Object dequeueOutput(ImageDecoder imageDecoder) throws ImageDecoderException {
        return imageDecoder.dequeueOutputBuffer();
    }
}
