/*
 * Static helpers that cap an ImageWriter builder at two images and block until a sync fence
 * signals.
 */
package unnamed;

import android.hardware.SyncFence;
import android.media.ImageWriter;

public abstract class ImageWriterHelper {
    public static ImageWriter.Builder withMaxImages(ImageWriter.Builder builder) {
        return builder.setMaxImages(2);
    }

    public static void awaitFence(SyncFence syncFence) {
        // Blocks the calling thread with no timeout until the fence signals.
        syncFence.awaitForever();
    }
}
