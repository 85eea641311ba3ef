/*
 * Chooses the source for media artwork and starts loading it through the given BitmapLoader,
 * returning the loader's future so callers can wait for the bitmap.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.BitmapLoader;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Loads artwork from embedded data if present, else from the artwork URI; null if neither.
 */
public abstract class ArtworkBitmapLoader {
    public static ListenableFuture loadArtwork(BitmapLoader bitmapLoader, MediaMetadata mediaMetadata) {
        ListenableFuture decodeBitmap;
        byte[] artworkData = mediaMetadata.artworkData;
        // Embedded bytes win even when an artwork URI is also set.
        if (artworkData != null) {
            decodeBitmap = bitmapLoader.decodeBitmap(artworkData);
        } else {
            Uri artworkUri = mediaMetadata.artworkUri;
            // With neither set the result is null rather than a failed future, so callers must
            // check for null.
            decodeBitmap = artworkUri != null ? bitmapLoader.loadBitmap(artworkUri) : null;
        }
        return decodeBitmap;
    }
}
