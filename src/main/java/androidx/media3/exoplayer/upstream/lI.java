/*
 * Builds a CmcdConfiguration for a MediaItem from a fresh random UUID, the item's mediaId and a
 * new factory instance.
 */
package androidx.media3.exoplayer.upstream;

import androidx.media3.common.MediaItem;

import java.util.UUID;

public abstract class lI {
    public static CmcdConfiguration ll(MediaItem mediaItem) {
        String uuid = UUID.randomUUID().toString();
        String mediaId = mediaItem.mediaId;
        // A null mediaId becomes empty, so the constructor never receives null here.
        if (mediaId == null) {
            mediaId = "";
        }
        return new CmcdConfiguration(uuid, mediaId, new CmcdConfiguration$Factory$1());
    }
}
