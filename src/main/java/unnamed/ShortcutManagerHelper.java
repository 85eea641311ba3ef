/*
 * Forwards a raw list of shortcuts to ShortcutManager.addDynamicShortcuts in one static call.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import java.util.List;

public abstract class ShortcutManagerHelper {
    public static void addDynamicShortcuts(ShortcutManager manager, List list) {
        manager.addDynamicShortcuts(list);
    }
}
