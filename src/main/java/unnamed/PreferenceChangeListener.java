/*
 * Applies a choice from HomeActivity's language or font-size picker. The picked index is compared
 * with the index that was current when the picker was built. Only a change is written to the
 * user_info preferences, after which the activity finishes and restarts itself with no transition
 * animation.
 */
package unnamed;

import android.content.Intent;

import com.valterel.code.HomeActivity;

// Language/font-size picker callbacks; the two IntCallback bodies switched by kind (language dialog / font-size dialog)
public final class PreferenceChangeListener implements IntCallback {
    private final HomeActivity activity;
    private final int kind;
    private final int current;

    public PreferenceChangeListener(HomeActivity activity, int current, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.current = current;
    }

    @Override
    public final void accept2(int which) {
        int savedIdx = this.current;
        HomeActivity act = activity;
        switch (kind) {
            case 0:
                int sdk = HomeActivity.startIndex;
                if (which != savedIdx) {
                    // which indexes languageCodes directly, so it must be within that array; a
                    // null entry is stored as an empty string.
                    String code = KidsCatalogHelper.languageCodes[which];
                    // commit writes synchronously, so the new value is on disk before the activity
                    // is restarted.
                    act.getSharedPreferences("user_info", 0).edit().putString("app_lang", code != null ? code : "").commit();
                    act.finish();
                    // Calling overridePendingTransition(0, 0) after both finish and startActivity
                    // turns off the exit and enter animations.
                    act.overridePendingTransition(0, 0);
                    act.startActivity(new Intent(act, act.getClass()));
                    act.overridePendingTransition(0, 0);
                }
                break;
            default:
                int sdk2 = HomeActivity.startIndex;
                if (which != savedIdx) {
                    // Same flow as kind 0, but it stores a float from fontScales under
                    // app_font_scale.
                    float val = KidsCatalogHelper.fontScales[which];
                    act.getSharedPreferences("user_info", 0).edit().putFloat("app_font_scale", val).commit();
                    act.finish();
                    act.overridePendingTransition(0, 0);
                    act.startActivity(new Intent(act, act.getClass()));
                    act.overridePendingTransition(0, 0);
                }
                break;
        }
    }
}
