/*
 * Wraps a single TextView call that sets the requested frame rate to -1.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextViewHelper {
    public static void clearRequestedFrameRate(TextView view) {
        view.setRequestedFrameRate(-1.0F);
    }
}
