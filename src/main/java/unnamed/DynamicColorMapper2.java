/*
 * Maps a DynamicScheme to a result by calling one of ten static MaterialDynamicColors helpers,
 * chosen by the index fixed at construction, with the stored colors instance and the scheme;
 * indices outside 0 to 9 fall back to colors.highestSurface.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Implements the raw Function type, so apply accepts any Object and casts it; passing anything but
 * a DynamicScheme throws ClassCastException when apply runs, not when the mapper is built.
 */
public final class DynamicColorMapper2 implements Function {
    public final int functionIndex;
    public final MaterialDynamicColors colors;

    public DynamicColorMapper2(MaterialDynamicColors colors, int functionIndex) {
        this.functionIndex = functionIndex;
        this.colors = colors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object dynamicScheme) {
        // Example: an index of 3 always routes to lOjO, while 10 or -1 reach the default branch
        // and call highestSurface instead.
        switch (functionIndex) {
            case 0:
                return MaterialDynamicColors.ljjl(colors, (DynamicScheme) dynamicScheme);
            case 1:
                return MaterialDynamicColors.ljOI(colors, (DynamicScheme) dynamicScheme);
            case 2:
                return MaterialDynamicColors.IO(colors, (DynamicScheme) dynamicScheme);
            case 3:
                return MaterialDynamicColors.lOjO(colors, (DynamicScheme) dynamicScheme);
            case 4:
                return MaterialDynamicColors.OOj(colors, (DynamicScheme) dynamicScheme);
            case 5:
                return MaterialDynamicColors.lIOI(colors, (DynamicScheme) dynamicScheme);
            case 6:
                return MaterialDynamicColors.OIj(colors, (DynamicScheme) dynamicScheme);
            case 7:
                return MaterialDynamicColors.ll(colors, (DynamicScheme) dynamicScheme);
            case 8:
                return MaterialDynamicColors.II(colors, (DynamicScheme) dynamicScheme);
            case 9:
                return MaterialDynamicColors.OOl(colors, (DynamicScheme) dynamicScheme);
            default:
                return colors.highestSurface((DynamicScheme) dynamicScheme);
        }
    }
}
