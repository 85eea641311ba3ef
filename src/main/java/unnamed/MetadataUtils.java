/*
 * Metadata.Entry hooks that supply nothing: toFormat and toBytes return null, and populateBuilder
 * leaves the builder unchanged.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public abstract class MetadataUtils {

     public static Format toFormat(Metadata.Entry entry) {
        return null;
    }

     public static void populateBuilder(Metadata.Entry entry, MediaMetadata.Builder builder) {}

     public static byte[] toBytes(Metadata.Entry entry) {
        return null;
    }
}
