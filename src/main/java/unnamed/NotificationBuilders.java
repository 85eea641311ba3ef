/*
 * Static wrappers that build notification channels, channel groups and channel-bound builders and
 * set a few builder options, plus two methods with empty bodies.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.Context;

public abstract class NotificationBuilders {
    public static void noOp() {
    }

    /**
     * NotificationChannelGroup, NotificationChannel and the channel-id Builder constructor exist
     * from Android API 26, so these must only run on such devices.
     */
    public static NotificationChannelGroup createNotificationChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void noOpSecond() {
    }

    public static void addHistoricMessage(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
        messagingStyle.addHistoricMessage(message);
    }

    /**
     * setColorized, setGroupAlertBehavior and MessagingStyle.addHistoricMessage also need API 26
     * or higher.
     */
    public static void setColorized(Notification.Builder builder, boolean isColorized) {
        builder.setColorized(isColorized);
    }

    public static void setGroupAlertBehavior(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }
}
