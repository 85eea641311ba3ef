package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * One Runnable class for many posted actions. type picks the action, and target and argument are
 * cast to what that action needs. A mismatch throws ClassCastException when run() executes, not
 * when the task is created.
 */
public final class MultiTaskRunnable2 implements Runnable {
   // Selects which action run() performs on target and argument
   public final int type;
   public final Object target;
   public final Object argument;

   public MultiTaskRunnable2(int type, Object target, Object argument) {
      this.type = type;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0: {
         Pattern pattern = PlayerActivity.SEASON_PATTERN;
         ((PlayerActivity)this.target).openSearch((String)this.argument);
         return;
      }
      case 1: {
         Pattern pattern = PlayerActivity.SEASON_PATTERN;
         PlayerActivity activity = (PlayerActivity)this.target;

         // Turn subtitles off
         try {
            // An exception from the player is swallowed, so the dialog below is still dismissed.
            activity.mediaPlayer.setSpuTrack(-1);
         } catch (Exception ignored) {
         }

         ((AlertDialog)this.argument).dismiss();
         return;
      }
      case 5: {
         Activity activity = (Activity)this.target;
         View currentFocus = activity.getCurrentFocus();
         String text = (String)this.argument;
         if (currentFocus instanceof EditText) {
            EditText editText = (EditText)currentFocus;
            editText.setText(text);
            // Setting the selection at the text length puts the cursor after the inserted text.
            editText.setSelection(editText.getText().length());
         } else {
            RemoteKeyDispatcher.openRemoteSearch(activity, text);
         }
         return;
      }
      case 6: {
         ServerSocket serverSocket = RemoteServer.serverSocket;
         SharedPreferences prefs = AppState.prefs;
         // Without prefs the setting is not cleared and the server is not stopped, but the dialog
         // is still dismissed and the toast still shown.
         if (prefs != null) {
            prefs.edit().putBoolean("remote_on", false).apply();
            RemoteServer.stopServer();
         }

         ((AlertDialog)this.target).dismiss();
         Context context = (Activity)this.argument;
         // Duration 0 is Toast.LENGTH_SHORT.
         Toast.makeText(context, context.getString(R.string.remote_off_done), 0).show();
         return;
      }
      case 19: {
         Context context = (Context)this.target;
         ArrayList items = (ArrayList)this.argument;
         // Holding HistoryManager.LOCK keeps runs of this action from overlapping with each
         // other. Any Throwable from the update is caught and dropped, so a failed update does not
         // reach the thread running this task.
         synchronized(HistoryManager.LOCK) {
            try {
               HistoryManager.updateWatchNext(context, items);
            } catch (Throwable e) {
            }
            return;
         }
      }
      }

   }
}
