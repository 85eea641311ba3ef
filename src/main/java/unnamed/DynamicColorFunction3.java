/*
 * Function mapping a DynamicScheme to one MaterialDynamicColors result, picked by an index fixed
 * at construction; apply casts its argument, so any other input throws ClassCastException.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction3 implements Function {
    /**
     * Meaningful values are 0 to 28, each naming one call; every other value ends in the default
     * branch.
     */
    public final int colorIndex;

    /**
     * The index is not checked here, so an out-of-range value shows only later, as the default
     * result from apply.
     */
    public DynamicColorFunction3(int index) {
        super();
        this.colorIndex = index;
    }

    @Override
    public final Object apply(Object arg) {
        var dynamicScheme = (DynamicScheme) arg;
        // The switch is an expression, so each branch yields its call's value directly; nothing is
        // cached and the call runs again on every apply.
        return switch (this.colorIndex) {
            case 0 -> MaterialDynamicColors.lIlj(dynamicScheme);
            case 1 -> MaterialDynamicColors.IOI(dynamicScheme);
            case 2 -> MaterialDynamicColors.IlIj(dynamicScheme);
            case 3 -> MaterialDynamicColors.jll(dynamicScheme);
            case 4 -> MaterialDynamicColors.llI(dynamicScheme);
            case 5 -> MaterialDynamicColors.lOII(dynamicScheme);
            case 6 -> MaterialDynamicColors.jIO(dynamicScheme);
            case 7 -> MaterialDynamicColors.jOj(dynamicScheme);
            case 8 -> MaterialDynamicColors.Ojl(dynamicScheme);
            case 9 -> MaterialDynamicColors.Ijl(dynamicScheme);
            case 10 -> MaterialDynamicColors.OjO(dynamicScheme);
            case 11 -> MaterialDynamicColors.OIl(dynamicScheme);
            case 12 -> MaterialDynamicColors.lIjI(dynamicScheme);
            case 13 -> MaterialDynamicColors.llIO(dynamicScheme);
            case 14 -> MaterialDynamicColors.lOj(dynamicScheme);
            case 15 -> MaterialDynamicColors.ljOO(dynamicScheme);
            case 16 -> MaterialDynamicColors.IIlI(dynamicScheme);
            case 17 -> MaterialDynamicColors.Illl(dynamicScheme);
            case 18 -> MaterialDynamicColors.jj(dynamicScheme);
            case 19 -> MaterialDynamicColors.lIjj(dynamicScheme);
            case 20 -> MaterialDynamicColors.llIl(dynamicScheme);
            case 21 -> MaterialDynamicColors.jI(dynamicScheme);
            case 22 -> MaterialDynamicColors.ljjj(dynamicScheme);
            case 23 -> MaterialDynamicColors.IlOj(dynamicScheme);
            case 24 -> MaterialDynamicColors.lII(dynamicScheme);
            case 25 -> MaterialDynamicColors.jlO(dynamicScheme);
            case 26 -> MaterialDynamicColors.Oll(dynamicScheme);
            case 27 -> MaterialDynamicColors.lOjl(dynamicScheme);
            case 28 -> MaterialDynamicColors.ljjI(dynamicScheme);
            // Reached for 29 and above and for negative indexes too, so a wrong index quietly
            // returns this result instead of failing.
            default -> MaterialDynamicColors.llOj(dynamicScheme);
        };
    }
}
