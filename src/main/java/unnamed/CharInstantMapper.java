/*
 * Exposes a set of InstantKt functions that take a char as one Kotlin Function1, with the mode
 * fixed at construction choosing which one invoke calls; modes 0 to 4 each have their own call and
 * every other mode goes to lO.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class CharInstantMapper implements Function1 {
    public final int mode;

    public CharInstantMapper(int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing happens before the mode is checked, so a null argument throws
        // NullPointerException and a non-Character one throws ClassCastException in every mode.
        char value = (Character) obj;
        switch (this.mode) {
            case 0:
                return InstantKt.lI(value);
            case 1:
                return InstantKt.Il(value);
            case 2:
                return InstantKt.lj(value);
            case 3:
                return InstantKt.ll(value);
            case 4:
                return InstantKt.II(value);
            default:
                return InstantKt.lO(value);
        }
    }
}
