/*
 * Static wrappers that each make one direct platform call for image writers and back-navigation
 * callbacks, with no state of their own.
 */
package unnamed;

import android.media.ImageWriter;
import android.view.Surface;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class CallbackHelper {

    public static ImageWriter.Builder imageWriterBuilder(final Surface surface) {
        return new ImageWriter.Builder(surface);
    }

    public static void noOp() {
    }

    public static void registerBackCallback(final OnBackInvokedDispatcher onBackInvokedDispatcher, final androidx.appcompat.app.ll callback) {
        // 1000000 is the platform's PRIORITY_OVERLAY value, so this callback is dispatched ahead
        // of callbacks registered at default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static OnBackInvokedCallback asBackCallback(final Object o) {
        return (OnBackInvokedCallback) o;
    }
}
