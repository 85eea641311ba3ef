/*
 * Passes each String it is given to one of two IntentSanitizer functions through an androidx
 * Consumer: mode 0 calls ll and every other mode calls lI. A non-String argument fails at the
 * cast.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizerConsumer implements Consumer {
    public final int mode;

    public IntentSanitizerConsumer(int mode) {
        this.mode = mode;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                IntentSanitizer.ll((String) obj);
                return;
            default:
                IntentSanitizer.lI((String) obj);
                return;
        }
    }
}
