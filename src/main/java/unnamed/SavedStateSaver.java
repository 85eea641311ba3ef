/*
 * Supplies a saved-state Bundle when the SavedStateRegistry asks: kind 0 treats owner as a
 * ComponentActivity and calls its lI, and any other kind treats it as a SavedStateHandle and calls
 * ll. A mismatched owner throws ClassCastException at save time.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;

    public final Object owner;

    public SavedStateSaver(Object obj, int index) {
        this.kind = index;
        this.owner = obj;
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.lI((ComponentActivity) this.owner);
            default:
                return SavedStateHandle.ll((SavedStateHandle) this.owner);
        }
    }
}
