/*
 * Returns the Lifecycle of a LifecycleRegistryOwner through one static call.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

// --- LifecycleHelper.java ---
public abstract class LifecycleHelper {

    public static Lifecycle lifecycleOf(LifecycleRegistryOwner owner) {
        return owner.getLifecycle();
    }
}
