/*
 * Static one-call wrappers around framework constructors and setters for notification messaging
 * styles, actions, people and media session remote user info. Each method passes its arguments
 * straight through, and the setters return nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.media.session.MediaSessionManager;

/**
 * Wrappers for notification and media session framework constructors and setters.
 */
public abstract class NotificationFactory {
    public static Notification.MessagingStyle createMessagingStyle(Person p) {
        return new Notification.MessagingStyle(p);
    }

    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long ts, Person sender) {
        // ts is the message time in milliseconds, as the MessagingStyle.Message constructor
        // expects.
        return new Notification.MessagingStyle.Message(text, ts, sender);
    }

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String pkg, int pid, int uid) {
        // pid and uid identify the remote process alongside its package name.
        return new MediaSessionManager.RemoteUserInfo(pkg, pid, uid);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int action) {
        // action is one of the Notification.Action semantic action constants.
        builder.setSemanticAction(action);
    }

    public static void setGroupConversation(Notification.MessagingStyle style, boolean isGroup) {
        style.setGroupConversation(isGroup);
    }

    public static void addPerson(Notification.Builder builder, Person p) {
        builder.addPerson(p);
    }
}
