package unnamed;

import android.app.Notification;

import androidx.media3.ui.PlayerNotificationManager;

public abstract class NotificationListenerHelper {
    /**
     * Both callbacks ignore their arguments and do nothing.
     */
    public static void onNotificationPosted(PlayerNotificationManager.NotificationListener notificationListener, int i, Notification notification, boolean ongoing) {}

    public static void onNotificationCancelled(PlayerNotificationManager.NotificationListener notificationListener, int i, boolean dismissedByUser) {}
}
