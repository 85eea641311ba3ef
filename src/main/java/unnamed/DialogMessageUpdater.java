/*
 * Sets an AlertDialog's message text when run; every type performs the same setMessage call.
 */
package unnamed;

import android.app.AlertDialog;

import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;

public final class DialogMessageUpdater implements Runnable {
	public final int type;
	public final AlertDialog dialog;
	public final String message;

	public DialogMessageUpdater(AlertDialog dlg, String text, int type) {
		this.type = type;
		this.dialog = dlg;
		this.message = text;
	}

	@Override
	public final void run() {
		String text = this.message;
		AlertDialog dlg = this.dialog;
		switch (this.type) {
			case 0:
				int idx = HomeActivity.startIndex;
				// Any Exception from setMessage is swallowed, so a failed update never escapes
				// run.
				try {
					dlg.setMessage(text);
				} catch (Exception e) {
				}

				return;
			default:
				int j = HomeActivityV2.DEFAULT_FLAG;
				try {
					dlg.setMessage(text);
				} catch (Exception e2) {
				}
		}
	}
}
