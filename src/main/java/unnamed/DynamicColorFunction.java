/*
 * Function that maps a DynamicScheme to whatever one of 30 static MaterialDynamicColors methods
 * returns, with the method fixed by the selector given at construction. Each apply call casts its
 * argument to DynamicScheme and passes it along with the stored colors instance, so one class
 * covers many scheme-to-color lookups that differ only in the selector value.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * The raw Function type means apply takes and returns Object; an argument that is neither a
 * DynamicScheme nor null fails with ClassCastException at the cast.
 */
public final class DynamicColorFunction implements Function {
    /**
     * Values 0 to 28 each pick their own method; every other value, including negatives, picks IlO
     * in the default branch.
     */
    public final int selector;

    /**
     * Passed as the first argument to whichever method the selector picks.
     */
    public final MaterialDynamicColors colors;

    public DynamicColorFunction(MaterialDynamicColors colors, int selector) {
        this.selector = selector;
        this.colors = colors;
    }

    @Override
    public final Object apply(Object scheme) {
        switch (selector) {
            case 0:
                return MaterialDynamicColors.IljO(this.colors, (DynamicScheme) scheme);
            case 1:
                return MaterialDynamicColors.lOl(this.colors, (DynamicScheme) scheme);
            case 2:
                return MaterialDynamicColors.lOlj(this.colors, (DynamicScheme) scheme);
            case 3:
                return MaterialDynamicColors.Illj(this.colors, (DynamicScheme) scheme);
            case 4:
                return MaterialDynamicColors.lOOI(this.colors, (DynamicScheme) scheme);
            case 5:
                return MaterialDynamicColors.lIOj(this.colors, (DynamicScheme) scheme);
            case 6:
                return MaterialDynamicColors.jOl(this.colors, (DynamicScheme) scheme);
            case 7:
                return MaterialDynamicColors.Ol(this.colors, (DynamicScheme) scheme);
            case 8:
                return MaterialDynamicColors.lOOl(this.colors, (DynamicScheme) scheme);
            case 9:
                return MaterialDynamicColors.OOO(this.colors, (DynamicScheme) scheme);
            case 10:
                return MaterialDynamicColors.lIlO(this.colors, (DynamicScheme) scheme);
            case 11:
                return MaterialDynamicColors.lOI(this.colors, (DynamicScheme) scheme);
            case 12:
                return MaterialDynamicColors.ljO(this.colors, (DynamicScheme) scheme);
            case 13:
                return MaterialDynamicColors.Olj(this.colors, (DynamicScheme) scheme);
            case 14:
                return MaterialDynamicColors.IljI(this.colors, (DynamicScheme) scheme);
            case 15:
                return MaterialDynamicColors.ljIl(this.colors, (DynamicScheme) scheme);
            case 16:
                return MaterialDynamicColors.llII(this.colors, (DynamicScheme) scheme);
            case 17:
                return MaterialDynamicColors.ljl(this.colors, (DynamicScheme) scheme);
            case 18:
                return MaterialDynamicColors.lOlI(this.colors, (DynamicScheme) scheme);
            case 19:
                return MaterialDynamicColors.IOl(this.colors, (DynamicScheme) scheme);
            case 20:
                return MaterialDynamicColors.Oj(this.colors, (DynamicScheme) scheme);
            case 21:
                return MaterialDynamicColors.lIIO(this.colors, (DynamicScheme) scheme);
            case 22:
                return MaterialDynamicColors.lOIj(this.colors, (DynamicScheme) scheme);
            case 23:
                return MaterialDynamicColors.Ijj(this.colors, (DynamicScheme) scheme);
            case 24:
                return MaterialDynamicColors.lIl(this.colors, (DynamicScheme) scheme);
            case 25:
                return MaterialDynamicColors.IlIl(this.colors, (DynamicScheme) scheme);
            case 26:
                return MaterialDynamicColors.jjI(this.colors, (DynamicScheme) scheme);
            case 27:
                return MaterialDynamicColors.lIO(this.colors, (DynamicScheme) scheme);
            case 28:
                return MaterialDynamicColors.lIOl(this.colors, (DynamicScheme) scheme);
            // Reached for selector 29 and for any out-of-range value such as -1 or 100, so an
            // unexpected selector yields IlO's result instead of an error.
            default:
                return MaterialDynamicColors.IlO(this.colors, (DynamicScheme) scheme);
        }
    }
}
