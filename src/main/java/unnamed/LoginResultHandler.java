/*
 * Runs on LoginActivity's handler after CatalogLoadTask and routes the login flow from three
 * inputs. A license result other than 1 hides the loading view and shows the denied message for 0
 * or the error message otherwise. A valid cache opens the kids or regular home screen and finishes
 * login. Any other case hides loading and falls back to Xtream login or activation-code
 * submission, depending on allowNetwork.
 */
package unnamed;

import android.content.Intent;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.KidsHomeActivity;
import com.valterel.code.LoginActivity;

public final class LoginResultHandler implements Runnable {
	public final boolean valid;
	public final boolean allowNetwork;
	public final LoginActivity activity;
	public final int result;

	public LoginResultHandler(
			LoginActivity activity,
			int result,
			boolean valid,
			boolean allowNetwork) {

		this.activity = activity;
		this.result = result;
		this.valid = valid;
		this.allowNetwork = allowNetwork;
	}

	@Override
	public final void run() {
		int debugFlag = LoginActivity.DEFAULT_FLAG;

		LoginActivity activity = this.activity;
		int result = this.result;

		// For example, result 2 shows gate_error and stops here without trying the cache or a
		// login.
		if (result != 1) {
			activity.setLoadingVisible(false);

			String message = activity.getString(
					result == 0
							? R.string.gate_denied
							: R.string.gate_error);

			activity.messageView.setText(message);
			return;
		}

		if (this.valid) {
			// In Xtream mode, server probes start first, given the cache age from
			// KidsCatalogHelper.
			if (AppState.isXtreamMode()) {
				activity.startServerProbes(
						KidsCatalogHelper.catalogAgeMillis(activity));
			}

			Intent intent = new Intent(
					activity,
					KidsCatalogHelper.isKidsModeOn()
							? KidsHomeActivity.class
							: HomeActivityV2.class);

			// Extras are copied before startActivity so the home screen receives them; finish then
			// removes login from the back stack.
			activity.copyInitialExtras(intent);
			activity.startActivity(intent);
			activity.finish();
			return;
		}

		activity.setLoadingVisible(false);

		if (this.allowNetwork) {
			activity.submitXtreamLogin();
		} else {
			activity.submitActivationCode();
		}
	}
}
