/*
 * Static one-call wrappers over Android graphics and java.nio file APIs that adjust bitmap
 * decoding options, read color components, clip a canvas and walk a file tree.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.RectF;

import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class GraphicsHelper {

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void walkFileTree(final Path path, final Set set, final FileVisitor fileVisitor) {
        try {
            // A maximum depth of 1 visits only the start path and its direct entries; any thrown
            // exception, including IOException, is rethrown unchecked through sneakyThrow, so
            // callers need no throws clause.
            Files.walkFileTree(path, set, 1, fileVisitor);
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static float blueComponent(final Color color) {
        // Component index 2 is the third component of the color's model, which is blue in RGB
        // color spaces.
        return color.getComponent(2);
    }

    public static void clearPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clipOutRect(final Canvas canvas, final RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static float alphaComponent(final Color color) {
        // In an RGB color space the three color components occupy indices 0 to 2, so index 3 is
        // alpha.
        return color.getComponent(3);
    }

    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // declared RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
