/*
 * Holds a single static method that takes an HlsPlaylistTracker and a manifest playlist Uri and
 * has an empty body, so calling it changes nothing.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;

public abstract class PlaylistTrackerEvents {
    public static void notifyPlaylistChanged(HlsPlaylistTracker playlistTracker, Uri manifestPlaylistUri) {
    }
}
