/*
 * Turns remote-control command strings into actions on the activity stored in currentActivity.
 * Navigation, channel and play keys go through sendKeyCode as Android key codes, search, home and
 * favorites post DeferredAction tasks, and volume keys adjust the audio stream at once. Posted
 * work runs on the main thread through mainHandler. The activity must be stored in currentActivity
 * beforehand; while the reference is empty every command returns false.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.valterel.code.PlayerActivity;

import java.lang.ref.WeakReference;

public abstract class RemoteKeyDispatcher {
    /**
     * Weak references, so a held activity can still be destroyed and collected; once cleared,
     * lookups return null and commands are refused.
     */
    public static WeakReference currentActivity;
    public static WeakReference playerActivityRef;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        currentActivity = new WeakReference<>(null);
        playerActivityRef = new WeakReference<>(null);
    }

    /**
     * Returns true when the command was queued or applied, not when the activity has acted on it;
     * unknown strings return false. A null key with no activity returns false, but with an
     * activity present the String switch throws NullPointerException.
     */
    public static boolean handleRemoteKey(String key) {
        final Activity activity = (Activity) currentActivity.get();
        if (activity == null) {
            return false;
        }
        Handler handler = mainHandler;
        switch (key) {
            case "UP":
                return sendKeyCode(19);
            case "DOWN":
                return sendKeyCode(20);
            case "LEFT":
                return sendKeyCode(21);
            case "RIGHT":
                return sendKeyCode(22);
            case "OK":
                return sendKeyCode(23);
            case "BACK":
                return sendKeyCode(4);
            case "MENU":
                return sendKeyCode(82);
            case "SEARCH":
                handler.post(new DeferredAction(activity, 8));
                return true;
            case "HOME":
                handler.post(new DeferredAction(activity, 6));
                return true;
            case "CHUP":
                return sendKeyCode(166);
            case "CHDOWN":
                return sendKeyCode(167);
            case "VOLUP":
                // Volume commands call AudioManager directly on the caller's thread: stream 3 is
                // the music stream, direction 1 raises and -1 lowers by one step, 101 toggles
                // mute, and flag 1 shows the system volume UI.
                AudioManager audioManager2 = (AudioManager) activity.getSystemService("audio");
                if (audioManager2 == null) {
                    return false;
                }
                audioManager2.adjustStreamVolume(3, 1, 1);
                return true;
            case "VOLDOWN":
                AudioManager audioManager3 = (AudioManager) activity.getSystemService("audio");
                if (audioManager3 == null) {
                    return false;
                }
                audioManager3.adjustStreamVolume(3, -1, 1);
                return true;
            case "MUTE":
                AudioManager audioManager4 = (AudioManager) activity.getSystemService("audio");
                if (audioManager4 == null) {
                    return false;
                }
                audioManager4.adjustStreamVolume(3, 101, 1);
                return true;
            case "PLAYPAUSE":
                return sendKeyCode(85);
            case "FAV":
                handler.post(new DeferredAction(activity, 7));
                return true;
            default:
                return false;
        }
    }

    public static void openRemoteSearch(Activity activity, String initialQuery) {
        // Does nothing while kids mode is on. Also stops if the current activity
        // shows the search itself; otherwise a new PlayerActivity opens with the query.
        if (KidsCatalogHelper.isKidsModeOn() || activity instanceof PlaybackListener && ((PlayerActivity) activity).openSearch(initialQuery)) {
            return;
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("INITIAL_MODE", 1);
        intent.putExtra("REMOTE_SEARCH", initialQuery);
        activity.startActivity(intent);
    }

    public static boolean sendKeyCode(int keyCode) {
        // Reads the reference again, so the method can also be called on its own; it returns true
        // as soon as the key task is posted.
        Activity activity = (Activity) currentActivity.get();
        if (activity == null) {
            return false;
        }
        mainHandler.post(new ViewKeyRunnable(activity, keyCode, 4));
        return true;
    }
}
