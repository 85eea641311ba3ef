/*
 * Runnable that passes its enabled and force flags to a static method on either a wake-lock
 * manager or a wifi-lock manager, chosen by lockType.
 */
package unnamed;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;

/** Helper class to update locks. */
public final class LockUpdateRunnable implements Runnable {

  public final boolean enabled;
  public final boolean force;
  public final Object lockManager; // WakeLockManager or WifiLockManager
  public final int lockType;

  public LockUpdateRunnable(
      Object lockManager, boolean enabled, boolean force, int lockType) {
    this.lockType = lockType;
    this.lockManager = lockManager;
    this.enabled = enabled;
    this.force = force;
  }

  @Override
  public final void run() {
    // lockType 0 expects a WakeLockManager in lockManager and any other value expects a
    // WifiLockManager; a mismatched object makes the cast throw.
    switch (lockType) {
      case 0:
        WakeLockManager.lj((WakeLockManager) lockManager, enabled, force);
        break;
      default:
        WifiLockManager.lj((WifiLockManager) lockManager, enabled, force);
        break;
    }
  }
}
