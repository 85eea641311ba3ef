/*
 * Runnable that carries out the kids home screen's actions by code. Codes 0, 1 and 2 open
 * PlayerActivity with that same number as the INITIAL_MODE extra. Code 3 shows a PIN prompt whose
 * follow-up is a new instance with code 4. Code 4 and any other value leave kids mode: they write
 * kids_on false when preferences exist, start a watch-next sync, launch HomeActivityV2 with added
 * flags and finish the kids activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.valterel.code.HomeActivityV2;
import com.valterel.code.KidsHomeActivity;
import com.valterel.code.PlayerActivity;

public final class KidsModeRunnable implements Runnable {
   public final int action;
   public final KidsHomeActivity activity;

   public KidsModeRunnable(final KidsHomeActivity activity, final int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            int defaultMode = KidsHomeActivity.defaultMode;
            Intent intent = new Intent(this.activity, PlayerActivity.class);
            intent.putExtra("INITIAL_MODE", 0);
            this.activity.startActivity(intent);
            break;
         case 1:
            defaultMode = KidsHomeActivity.defaultMode;
            Intent intent2 = new Intent(this.activity, PlayerActivity.class);
            intent2.putExtra("INITIAL_MODE", 1);
            this.activity.startActivity(intent2);
            break;
         case 2:
            defaultMode = KidsHomeActivity.defaultMode;
            Intent intent3 = new Intent(this.activity, PlayerActivity.class);
            intent3.putExtra("INITIAL_MODE", 2);
            this.activity.startActivity(intent3);
            break;
         case 3:
            defaultMode = KidsHomeActivity.defaultMode;
            // The exit is not run here; it is wrapped as action 4 and handed to the PIN helper, so
            // leaving kids mode runs only if that helper invokes it.
            KidsCatalogHelper.showPinEntry(this.activity, new KidsModeRunnable(this.activity, 4));
            break;
         default:
            defaultMode = KidsHomeActivity.defaultMode;
            SharedPreferences prefs = AppState.prefs;
            // Preferences may be null; the flag write is then skipped, but the sync, the launch
            // and finish still run.
            if (prefs != null) {
               prefs.edit().putBoolean("kids_on", false).apply();
            }

            HistoryManager.startWatchNextSync(this.activity);
            Intent exitIntent = new Intent(this.activity, HomeActivityV2.class);
            exitIntent.addFlags(268468224);
            this.activity.startActivity(exitIntent);
            // Finishing after startActivity removes the kids screen, so Back does not return to
            // it.
            this.activity.finish();
      }
   }
}
