/*
 * Adapts the platform back callback to one of three targets chosen by mode: 0 calls a
 * MaterialBackHandler, 1 passes a Kotlin Function0 to a static dispatcher helper, and any other
 * value runs a Runnable.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

// Back callback: mode 0 material back handler, mode 1 dispatcher function, otherwise a Runnable.
public final class BackInvokedCallback implements android.window.OnBackInvokedCallback {
    public final int mode;
    /**
     * Its real type must match mode, or onBackInvoked throws ClassCastException.
     */
    public final Object target;

    public BackInvokedCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        switch (mode) {
            case 0: ((MaterialBackHandler) target).handleBackInvoked(); break;
            case 1: OnBackPressedDispatcher.Api33Impl.ll((Function0) target); break;
            default: ((Runnable) target).run(); break;
        }
    }
}
