/*
 * Static pass-throughs to Android platform calls: length and byte reads on a
 * MediaParser.InputReader, a cast to that type, and construction of WindowInsetsAnimation.Bounds.
 * None adds logic of its own.
 */
package unnamed;

import android.graphics.Insets;
import android.media.MediaParser;
import android.view.WindowInsetsAnimation;

import java.io.IOException;

// --- InputReaderCompat.java ---
public abstract class InputReaderCompat {

    public static long readerLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }

    public static MediaParser.InputReader asInputReader(Object value) {
        // A non-null value of another type throws ClassCastException, while null passes through.
        return (MediaParser.InputReader) value;
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static int readBytes(
            MediaParser.InputReader reader,
            byte[] buffer,
            int offset,
            int length) throws IOException {
        return reader.read(buffer, offset, length);
    }

    public static void doNothing() {
    }
}
