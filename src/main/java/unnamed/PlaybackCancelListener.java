/*
 * On dialog cancel, puts the captured playback position back into the player activity and records
 * the current channel's id as the last channel. It then restarts playback of the captured media
 * path.
 */
package unnamed;

import android.content.DialogInterface;

import com.valterel.code.PlayerActivity;

public final class PlaybackCancelListener implements DialogInterface.OnCancelListener {
   public final PlayerActivity player;
   public final long position;
   public final String mediaPath;

   public PlaybackCancelListener(final PlayerActivity player, final long position, final String mediaPath) {
      this.player = player;
      this.position = position;
      this.mediaPath = mediaPath;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.player.lastPlayTime = this.position;
      PlayerActivity activity = this.player;
      // currentChannel must be non-null at cancel time, or this dereference throws before playback
      // restarts.
      activity.lastChannelId = activity.currentChannel.id;
      this.player.startPlayback(this.mediaPath);
   }
}
