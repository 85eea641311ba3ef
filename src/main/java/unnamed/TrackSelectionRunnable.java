/*
 * Applies a chosen libVLC track to the player activity's media player and closes the choice
 * dialog: kind 0 sets the audio track and any other kind sets the subtitle (SPU) track, both by
 * the track's id.
 */
package unnamed;

import android.app.AlertDialog;

import com.valterel.code.PlayerActivity;

import org.videolan.libvlc.MediaPlayer;

public final class TrackSelectionRunnable implements Runnable {
    public final int actionKind;
    public final AlertDialog dialog;
    public final PlayerActivity playerActivity;
    public final MediaPlayer.TrackDescription track;

    public TrackSelectionRunnable(PlayerActivity playerActivity, MediaPlayer.TrackDescription track, AlertDialog dialog, int actionKind) {
        this.actionKind = actionKind;
        this.playerActivity = playerActivity;
        this.track = track;
        this.dialog = dialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (actionKind) {
            case 0:
                // Any exception from the track switch is caught and dropped, so the dismiss below
                // still runs and the caller gets no sign of failure.
                try {
                    playerActivity.mediaPlayer.setAudioTrack(track.id);
                } catch (Exception e) {
                }
                dialog.dismiss();
                return;
            default:
                try {
                    playerActivity.mediaPlayer.setSpuTrack(track.id);
                } catch (Exception e) {
                }
                dialog.dismiss();
                return;
        }
    }
}
