/*
 * Dialog click handler for the home screen; the action fixed at construction selects logout (0),
 * clearing favorites (1), clearing watch history (2) or exiting (any other value). The which
 * argument is never read, so the action does not depend on the button pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.LoginActivity;

import java.io.File;

// Click listener for the home screen confirmation dialogs; the action tag
// selects logout, clearing favorites, clearing history or exiting the app.
public final class ResetClickListener implements DialogInterface.OnClickListener {

   public final int action;
   public final HomeActivityV2 activity;

   public ResetClickListener(HomeActivityV2 activity, int action) {
      super();
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      HomeActivityV2 act = this.activity;
      switch (this.action) {
         case 0: {
            // Logout: clear the catalog cache, stored login and session state, then go to login.
            Context ctx = act.getApplicationContext();
            try {
               // Deleting the catalog file and the ApiClient cache keeps a later login from
               // reusing the previous account's channel and series lists.
               new File(ctx.getFilesDir(), "catalog.json").delete();
            } catch (Exception e) {
               // cache delete is best-effort
            }
            ApiClient.cache.clear();
            // commit writes synchronously, so the stored login is removed before the switch to
            // LoginActivity below.
            AppState.prefs.edit()
               .remove("active_code")
               .remove("xt_user")
               .remove("xt_pass")
               .remove("login_mode")
               .commit();
            // Empty strings rather than null: ApiClient.buildParams and performRequest send an
            // empty value for both, so either works for them.
            AppState.loginCode = "";
            AppState.hash = "";
            AppState.sessionToken = "";
            AppState.authKey = "";
            AppState.accountType = 0;
            // Wipe the in-memory per-session lists too.
            AppState.pendingList.clear();
            AppState.downloadQueue.clear();
            AppState.vodList.clear();
            Intent intent = new Intent(act, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back from
            // the login screen cannot return here.
            intent.setFlags(
               Intent.FLAG_ACTIVITY_NEW_TASK
               | Intent.FLAG_ACTIVITY_CLEAR_TOP
               | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            act.startActivity(intent);
            act.finish();
            return;
         }
         case 1: {
            // Clear favorites.
            AppState.favorites.clear();
            AppState.favoriteData.clear();
            // Both favorite collections are cleared before saving, so the stored copy is empty as
            // well.
            AppState.saveFavorites();
            Toast.makeText(act, act.getString(R.string.fav_cleared), Toast.LENGTH_SHORT).show();
            return;
         }
         case 2: {
            // Clear watch history.
            act.getClass();
            AppState.watchHistory.clear();
            AppState.saveWatchHistory();
            // The hero section is rebuilt from the now empty history and the watch-next sync
            // restarted.
            act.bindHeroSection();
            HistoryManager.startWatchNextSync(act);
            Toast.makeText(act, act.getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
            return;
         }
         default: {
            // Exit the app.
            act.finishAffinity();
            // Ending the process after finishAffinity means static state such as AppState does not
            // carry over into a later launch.
            System.exit(0);
            return;
         }
      }
   }
}
