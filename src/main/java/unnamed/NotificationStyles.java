/*
 * Creates the two platform decorated notification styles and forwards a title and messages to a
 * MessagingStyle. Each factory call returns a new style object, and the setters change only the
 * style passed in.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationStyles {
    public static Notification.DecoratedMediaCustomViewStyle mediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static void setConversationTitle(Notification.MessagingStyle messagingStyle, CharSequence charSequence) {
        messagingStyle.setConversationTitle(charSequence);
    }

    /**
     * Messages are appended to the given style, so calling this twice with the same message adds
     * it twice.
     */
    public static void addMessage(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
        messagingStyle.addMessage(message);
    }

    public static Notification.DecoratedCustomViewStyle decoratedCustomViewStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
