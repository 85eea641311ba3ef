/*
 * In mode 0, clears the player's resume state (position 0, channel id -1) and starts playback of
 * the url held in data; any other mode does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.valterel.code.PlayerActivity;

/**
 * Mode 0 expects a PlayerActivity target and a url as data.
 */
public final class PlayerDialogClickListener implements android.content.DialogInterface.OnClickListener {
	public final Object target;
	public final int mode;
	public final Object data;

	public PlayerDialogClickListener(int mode, Object target, Object data) {
		this.mode = mode;
		this.target = target;
		this.data = data;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n) {
		switch (this.mode) {
			case 0:
				PlayerActivity activity = (PlayerActivity) this.target;

				// Set before startPlayback, the reverse of PlayerResumeClickListener, which fills
				// these fields with a saved position and the current channel id.
				activity.lastPlayTime = 0L;
				activity.lastChannelId = -1;

				activity.startPlayback((String) this.data);
				return;
		}
	}
}
