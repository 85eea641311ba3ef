/*
 * Takes the text typed into a kids-profile PIN dialog and either checks it against the stored
 * salted hash or begins creating a new PIN. The argument order of the constructor picks the mode:
 * (Runnable, Activity) verifies and (Activity, Runnable) creates. The retry count and lock time
 * are static fields on KidsCatalogHelper, so every instance shares them.
 */
package unnamed;

import android.app.Activity;

import com.galaxy8k.iptv.R;

/**
 * Callback dla StringCallback w PIN dialog kids profile:
 * Case mode=0: verify PIN (check lockout, salted hash check, 60 s lockout after 5 fails)
 * Other modes: create PIN (validate 4 chars, ask confirm)
 */
public final class KidsPinCallback implements StringCallback {

    /**
     * 0 means verify and any other value means create; the constructors only ever set 0 or 1.
     */
    public final int mode;
    public final Activity activity;
    public final Runnable onSuccess;

    public KidsPinCallback(Activity activity_, Runnable onSuccess_) {
        this.mode = 1; this.activity = activity_; this.onSuccess = onSuccess_;
    }

    public KidsPinCallback(Runnable onSuccess_, Activity activity_) {
        this.mode = 0; this.onSuccess = onSuccess_; this.activity = activity_;
    }

    @Override
    public final void onResult(String s) {
        switch (this.mode) {
            case 0:
                // Verify PIN flow
                if (AppState.prefs != null && KidsCatalogHelper.getPinLockSecondsLeft() <= 0) {
                    String salt = AppState.prefs.getString("kids_pin_salt", "");
                    String hashInput = KidsCatalogHelper.hashPair(salt, s);
                    String storedHash = AppState.prefs.getString("kids_pin_hash", "-");
                    if (hashInput.equals(storedHash)) {
                        KidsCatalogHelper.retryCount = 0;
                        onSuccess.run();
                        return;
                    }
                    // Example: with retryCount at 4, a wrong PIN raises it to 5, which resets it
                    // to 0 and sets pinLockUntil one minute ahead, so the block below shows the
                    // locked message instead of asking again.
                    KidsCatalogHelper.retryCount++;
                    if (KidsCatalogHelper.retryCount >= 5) {
                        KidsCatalogHelper.retryCount = 0;
                        KidsCatalogHelper.pinLockUntil = 60000L + System.currentTimeMillis();
                    }
                }
                {
                    // Reached after every failed check and whenever a lock is active. A wrong PIN
                    // with no lock reopens the entry dialog, while a running lock only reports the
                    // seconds left.
                    int secondsLeft = KidsCatalogHelper.getPinLockSecondsLeft();
                    if (secondsLeft > 0) {
                        KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_pin_locked, Integer.valueOf(secondsLeft)));
                    } else {
                        KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_pin_wrong));
                        KidsCatalogHelper.showPinEntry(activity, onSuccess);
                    }
                }
                return;
            default:
                // Create PIN flow
                if (s.length() != 4) {
                    KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_pin_four));
                    KidsCatalogHelper.showPinCreate(activity, onSuccess);
                } else {
                    String confirmTitle = activity.getString(R.string.kids_pin_confirm);
                    // The first entry travels inside MultiCallback to the confirmation dialog,
                    // together with the activity and the success action.
                    KidsCatalogHelper.showPinDialog(activity, confirmTitle, new MultiCallback(s, activity, onSuccess));
                }
                return;
        }
    }
}
