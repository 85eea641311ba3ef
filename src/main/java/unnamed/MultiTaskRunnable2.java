package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;
import androidx.media3.common.video.SurfaceHolderFrameWriter;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.galaxy8k.iptv.R;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.valterel.code.PlayerActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * One Runnable class for many posted actions. type picks the action, and target and argument are
 * cast to what that action needs. A mismatch throws ClassCastException when run() executes, not
 * when the task is created. Any type outside 0 to 18 runs the WifiLockManager action.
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
         Pattern pattern = PlayerActivity.PATTERN;
         ((PlayerActivity)this.target).handleText((String)this.argument);
         return;
      }
      case 1: {
         Pattern pattern = PlayerActivity.PATTERN;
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
      case 2:
         PlayerView.ll((PlayerView)this.target, (Bitmap)this.argument);
         return;
      case 3:
         PreloadMediaSource.II((PreloadMediaSource)this.target, (Timeline)this.argument);
         return;
      case 4:
         ProfileInstallerInitializer.ll((ProfileInstallerInitializer)this.target, (Context)this.argument);
         return;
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
      case 7:
         RemovalListeners.ll((RemovalListener)this.target, (RemovalNotification)this.argument);
         return;
      case 8:
         ResourcesCompat.FontCallback.ll((ResourcesCompat.FontCallback)this.target, (Typeface)this.argument);
         return;
      case 9:
         SimpleBasePlayer.jjj((SimpleBasePlayer)this.target, (ListenableFuture)this.argument);
         return;
      case 10:
         SphericalGLSurfaceView.lI((SphericalGLSurfaceView)this.target, (SurfaceTexture)this.argument);
         return;
      case 11:
         SurfaceHolderFrameWriter.ll((SurfaceHolderFrameWriter)this.target, (IOException)this.argument);
         return;
      case 12:
         Util.lI((SettableFuture)this.target, (ListenableFuture)this.argument);
         return;
      case 13:
         VideoRendererEventListener.EventDispatcher.jl((VideoRendererEventListener.EventDispatcher)this.target,
               (String)this.argument);
         return;
      case 14:
         VideoRendererEventListener.EventDispatcher.II((VideoRendererEventListener.EventDispatcher)this.target,
               (VideoSize)this.argument);
         return;
      case 15:
         VideoRendererEventListener.EventDispatcher.lI((VideoRendererEventListener.EventDispatcher)this.target,
               (Exception)this.argument);
         return;
      case 16:
         VideoRendererEventListener.EventDispatcher.jj((VideoRendererEventListener.EventDispatcher)this.target,
               (CodecParameters)this.argument);
         return;
      case 17:
         ViewTransition.ll((ViewTransition)this.target, (View[])this.argument);
         return;
      case 18:
         WakeLockManager.lI((WakeLockManager)this.target, (AtomicBoolean)this.argument);
         return;
      case 19: {
         Context context = (Context)this.target;
         ArrayList items = (ArrayList)this.argument;
         // Holding WatchNextUpdater.LOCK keeps runs of this action from overlapping with each
         // other. Any Throwable from the update is caught and dropped, so a failed update does not
         // reach the thread running this task.
         synchronized(WatchNextUpdater.LOCK) {
            try {
               WatchNextUpdater.updateWatchNext(context, items);
            } catch (Throwable e) {
               e.toString();
            }
            return;
         }
      }
      default:
         WifiLockManager.lI((WifiLockManager)this.target, (AtomicBoolean)this.argument);
      }

   }
}
