/*
 * Adapts java.util.function.Function so one class can stand for eighteen mappings, picked by the
 * selector given at construction. Selectors 0 to 16 each pass the input, cast to DynamicScheme, to
 * one static MaterialDynamicColors method and return the result. Every other selector treats the
 * input as an ImmutableTable.Builder and returns the built table.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.common.collect.ImmutableTable;

import java.util.function.Function;

// --- DynamicColorMapper3.java ---
public final class DynamicColorMapper3 implements Function {

    public final int selector;

    public DynamicColorMapper3(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object input) {
        // The cast depends on the selector, so a mismatched input fails with ClassCastException,
        // for example a DynamicScheme given with selector 17 or a negative selector.
        switch (selector) {
            case 0: return MaterialDynamicColors.jlI((DynamicScheme) input);
            case 1: return MaterialDynamicColors.lOIl((DynamicScheme) input);
            case 2: return MaterialDynamicColors.IjO((DynamicScheme) input);
            case 3: return MaterialDynamicColors.OIO((DynamicScheme) input);
            case 4: return MaterialDynamicColors.OjI((DynamicScheme) input);
            case 5: return MaterialDynamicColors.III((DynamicScheme) input);
            case 6: return MaterialDynamicColors.Iljj((DynamicScheme) input);
            case 7: return MaterialDynamicColors.IjI((DynamicScheme) input);
            case 8: return MaterialDynamicColors.lO((DynamicScheme) input);
            case 9: return MaterialDynamicColors.IIl((DynamicScheme) input);
            case 10: return MaterialDynamicColors.lIll((DynamicScheme) input);
            case 11: return MaterialDynamicColors.lIII((DynamicScheme) input);
            case 12: return MaterialDynamicColors.OlO((DynamicScheme) input);
            case 13: return MaterialDynamicColors.jjO((DynamicScheme) input);
            case 14: return MaterialDynamicColors.Iljl((DynamicScheme) input);
            case 15: return MaterialDynamicColors.IllI((DynamicScheme) input);
            case 16: return MaterialDynamicColors.lIOO((DynamicScheme) input);
            default:
                return ((ImmutableTable.Builder) input).build();
        }
    }
}
