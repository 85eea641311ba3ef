/*
 * Starts deferred playback on a PlayerActivity: it builds a LibVLC Media for a stored path, sets
 * its start position and plays it. Only kind 1 does anything. The second constructor can store any
 * other kind, and then run() returns without acting.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.valterel.code.PlayerActivity;

import org.videolan.libvlc.Media;

public final class PlaybackStartRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final String mediaPath;
    public final long sessionId;
    public final long position;
    public PlaybackStartRunnable(PlayerActivity owner, long sessionId, String path, long position) {
        kind = 1;
        this.owner = owner;
        this.sessionId = sessionId;
        this.mediaPath = path;
        this.position = position;
    }

    public PlaybackStartRunnable(Object obj, String str, long j, long j2, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.mediaPath = str;
        this.sessionId = j;
        this.position = j2;
    }

    public final void run() {
        switch (kind) {
            case 1: {
                String path = mediaPath;
                long j2 = position;
                PlayerActivity self = (PlayerActivity) owner;
                // Returns at once if the activity's bufferTime has changed since this runnable was
                // built, so an older request cannot replace newer media, or if the player or
                // LibVLC instance is already null.
                if (sessionId != self.bufferTime || self.mediaPlayer == null || self.libVlc == null) {
                    return;
                }
                try {
                    if (self.overlayView != null) self.overlayView.setVisibility(View.VISIBLE);
                    Media media = new Media(self.libVlc, Uri.parse(path));
                    // The position is in milliseconds and becomes seconds for the option, e.g.
                    // 90500 gives :start-time=90.5.
                    media.addOption(":start-time=" + (j2 / 1000.0));
                    self.applyNetworkCaching(media);
                    // Releases this method's reference to the Media right after handing it to the
                    // player.
                    self.mediaPlayer.setMedia(media); media.release();
                    self.fullscreen = false;
                    self.mediaPlayer.play(); self.showControls();
                    self.lastBuffer = j2;
                } catch (Exception ignored) {}
                return;
            }
        }
    }
}
