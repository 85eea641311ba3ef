/*
 * Forwards each lifecycle state change to one of two static helpers: kind 0 goes to
 * LifecycleController.ll with a controller and a Job, any other kind goes to MenuHostHelper.lI
 * with a menu host helper and a MenuProvider.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleEventDispatcher implements LifecycleEventObserver {
    public final int eventKind;
    /**
     * Held as Object, so the constructor caller must pair primary and secondary with the kind; a
     * mismatch throws ClassCastException only when an event arrives.
     */
    public final Object primary;
    public final Object secondary;

    public LifecycleEventDispatcher(int kind, Object primary, Object secondary) {
        this.eventKind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (eventKind) {
            case 0:
                LifecycleController.ll((LifecycleController) primary, (Job) secondary, lifecycleOwner, event);
                return;
            default:
                MenuHostHelper.lI((MenuHostHelper) primary, (MenuProvider) secondary, lifecycleOwner, event);
                return;
        }
    }
}
