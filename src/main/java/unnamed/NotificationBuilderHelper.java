/*
 * Static one-line wrappers over Notification builder, action and MessagingStyle APIs, plus two
 * helpers for streams and Optionals.
 */
package unnamed;

import android.app.Notification;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Optional;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class NotificationBuilderHelper {
    /**
     * Builds a sequential stream (false) whose characteristics are 16, which is
     * Spliterator.ORDERED, over the supplier acting as a Spliterator.
     */
    public static Stream streamOf(ObjectSupplier supplier) { return StreamSupport.stream(supplier, 16, false); }
    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean enable) { builder.setAllowGeneratedReplies(enable); }
    public static Notification.MessagingStyle newMessagingStyle(CharSequence name) { return new Notification.MessagingStyle(name); }
    /**
     * The arguments pass straight through in the constructor's order: text, timestamp, sender.
     */
    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, CharSequence sender) { return new Notification.MessagingStyle.Message(text, timestamp, sender); }
    public static void setMessageData(Notification.MessagingStyle.Message message, String mimeType, Uri uri) { message.setData(mimeType, uri); }
    /**
     * Both noOp methods have empty bodies and do nothing when called.
     */
    public static void noOpLegacy() {    }
    public static void noOpLegacyAlt() {    }
    public static void setCustomContentView(Notification.Builder builder, RemoteViews content) { builder.setCustomContentView(content); }
    public static void setCustomBigContentView(Notification.Builder builder, RemoteViews content) { builder.setCustomBigContentView(content); }
    public static void setCustomHeadsUpContentView(Notification.Builder builder, RemoteViews content) { builder.setCustomHeadsUpContentView(content); }
    public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] history) { builder.setRemoteInputHistory(history); }
    /**
     * Returns null when the Optional is empty, otherwise the value it holds.
     */
    public static Object orElseNull(Optional<?> optional) { return optional.orElse(null); }
}
