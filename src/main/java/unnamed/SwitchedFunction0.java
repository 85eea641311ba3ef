/*
 * Kotlin no-argument function that returns the result of one of two static library methods: kind 0
 * uses a long time source, any other kind a component activity.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

// Shared Function0 that dispatches on kind to one of two library callbacks.
public final class SwitchedFunction0 implements Function0 {
    public final int kind;
    /**
     * Must match kind, because invoke casts it to that branch's type.
     */
    public final Object target;

    public SwitchedFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AbstractLongTimeSource.ll((AbstractLongTimeSource) target);
            default:
                return ComponentActivity.lj((ComponentActivity) target);
        }
    }
}
