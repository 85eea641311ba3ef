/*
 * Counts the app's started activities in RemoteServer.activityCount and uses that count to drive
 * the remote server. Each start cancels any pending RemoteServer.stopRunnable and, when the
 * "remote_on" preference is true, calls RemoteServer.startServer. The stop that brings the count
 * to zero posts stopRunnable on the main handler 5000 ms later. Resume and pause keep
 * RemoteKeyDispatcher.currentActivity weakly pointing at the foreground activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
            @Override
            public void onActivityStarted(Activity a) {
                // Locks RemoteServer.class, the same monitor as RemoteServer's static synchronized
                // methods, so this update cannot interleave with them.
                synchronized (RemoteServer.class) {
                    RemoteServer.activityCount++;
                }
                // Removes a post made by an earlier onActivityStopped, so moving between
                // activities within 5000 ms never lets stopRunnable run.
                RemoteServer.mainHandler.removeCallbacks(RemoteServer.stopRunnable);
                SharedPreferences prefs = AppState.prefs;
                // The preference object is read once; a null value skips the start entirely.
                if (prefs != null && prefs.getBoolean("remote_on", false)) {
                    RemoteServer.startServer();
                }
            }
            @Override
            public void onActivityStopped(Activity a) {
                boolean schedule;
                synchronized (RemoteServer.class) {
                    // Clamped at zero, so an unmatched stop cannot make the count negative: a
                    // count of 0 stays 0 and still schedules.
                    RemoteServer.activityCount = Math.max(0, RemoteServer.activityCount - 1);
                    // The decision is taken under the lock, but the post happens outside it.
                    schedule = (RemoteServer.activityCount == 0);
                }
                if (schedule) {
                    RemoteServer.mainHandler.postDelayed(RemoteServer.stopRunnable, 5000);
                }
            }
            @Override
            public void onActivityResumed(Activity a) {
                RemoteKeyDispatcher.currentActivity = new WeakReference<>(a);
            }
            @Override
            public void onActivityPaused(Activity a) {
                // Clears the reference only if the paused activity is the recorded one, so a late
                // pause of an older activity cannot wipe the reference the next resume already
                // set.
                if (RemoteKeyDispatcher.currentActivity.get() == a) {
                    RemoteKeyDispatcher.currentActivity = new WeakReference<>(null);
                }
            }
            @Override
            public void onActivityCreated(Activity a, Bundle s) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle s) {
            }
            @Override
            public void onActivityDestroyed(Activity a) {
            }
}
