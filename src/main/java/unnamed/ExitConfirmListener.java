/*
 * Runs the confirmed action of one of four dialogs, chosen by kind, on the given HomeActivity.
 * Logout deletes the cached catalog file, clears the ApiClient cache and the static AppState
 * session fields and lists, removes the stored credentials and opens LoginActivity as a fresh
 * task. The history and favorites branches clear their AppState collections, save them and show a
 * toast. Exit commits preferences and ends the process.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivity;
import com.valterel.code.LoginActivity;

import java.io.File;

/**
 * Positive listeners of HomeActivity's alert dialogs. kind: 0 logout,
 * 1 clear watch history, 2 clear favorites, 3 exit app.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final HomeActivity activity;

    public ExitConfirmListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeActivity a = activity;
        switch (kind) {
            case 0:
                // Logout: delete the cached catalog and clear the session state
                int sdk = HomeActivity.startIndex;
                Context ctx = a.getApplicationContext();
                // A failure to delete the catalog file is ignored, so logout continues.
                try {
                    new File(ctx.getFilesDir(), "catalog.json").delete();
                } catch (Exception ignored) {
                }
                ApiClient.cache.clear();
                // commit writes the removals synchronously, before this activity is replaced.
                AppState.prefs.edit()
                        .remove("active_code").remove("xt_user").remove("xt_pass")
                        .remove("login_mode").commit();
                AppState.loginCode = "";
                AppState.hash = "";
                AppState.sessionToken = "";
                AppState.authKey = "";
                AppState.accountType = 0;
                AppState.pendingList.clear();
                AppState.downloadQueue.clear();
                AppState.vodList.clear();
                Intent intent = new Intent(a, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK makes LoginActivity the only activity in the
                // new task, and finish then closes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                a.startActivity(intent);
                a.finish();
                break;
            case 1:
                // Clear watch history
                int sdk2 = HomeActivity.startIndex;
                AppState.watchHistory.clear();
                // The history is saved right after clearing, so storage matches memory before the
                // continue-watching row is refreshed and Watch Next sync starts.
                AppState.saveWatchHistory();
                a.refreshContinueWatching();
                HistoryManager.startWatchNextSync(a);
                Toast.makeText(a, a.getString(R.string.history_cleared), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Clear favorites
                int sdk3 = HomeActivity.startIndex;
                AppState.favorites.clear();
                AppState.favoriteData.clear();
                AppState.saveFavorites();
                Toast.makeText(a, a.getString(R.string.fav_cleared), Toast.LENGTH_SHORT).show();
                break;
            default:
                // Exit the app completely
                int sdk4 = HomeActivity.startIndex;
                // Flush pending preference writes before exiting.
                try {
                    SharedPreferences prefs = AppState.prefs;
                    if (prefs != null) prefs.edit().commit();
                } catch (Exception ignored) {
                }
                // finishAffinity closes this task's activities before System.exit ends the
                // process, so the break after it is never reached.
                a.finishAffinity();
                System.exit(0);
                break;
        }
    }
}
