/*
 * Resume button listener: stores the saved position and the current channel's id on the player,
 * then starts playback of the stored url.
 */
package unnamed;

import android.content.DialogInterface;

import com.valterel.code.PlayerActivity;

public final class PlayerResumeClickListener implements DialogInterface.OnClickListener {
	public final PlayerActivity activity;
	public final long position;
	public final String url;

	public PlayerResumeClickListener(
			PlayerActivity activity,
			long resumePosition,
			String mediaUrl) {

		this.activity = activity;
		this.position = resumePosition;
		this.url = mediaUrl;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		PlayerActivity activity = this.activity;

		activity.lastPlayTime = this.position;
		// currentChannel must be non-null when the button is clicked, or reading its id throws.
		activity.lastChannelId = activity.currentChannel.id;
		activity.startPlayback(this.url);
	}
}
