/*
 * Maps a DynamicScheme to the result of one static MaterialDynamicColors accessor, chosen by an
 * integer fixed at construction. An instance is a plain java.util.function.Function, so one scheme
 * can be passed to several instances to read several accessors.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Raw Function type: input and output are Object, so type errors show up only at runtime.
 */
public final class DynamicColorFunction2 implements Function {
    /**
     * Selects the accessor. The field is final, so an instance always calls the same one.
     */
    public final int kind;

    public DynamicColorFunction2(int kind) {
        this.kind = kind;
    }

    public final Object apply(Object obj) {
        // Input that is not a DynamicScheme fails here with ClassCastException before any branch
        // is chosen.
        DynamicScheme scheme = (DynamicScheme) obj;
        // Kinds 0 through 28 each map to their own accessor, and the accessor's result is returned
        // unchanged. For example, kind 4 returns MaterialDynamicColors.OO(scheme).
        switch (kind) {
            case 0: {
                return MaterialDynamicColors.llll(scheme);
            }
            case 1: {
                return MaterialDynamicColors.IOO(scheme);
            }
            case 2: {
                return MaterialDynamicColors.IlOl(scheme);
            }
            case 3: {
                return MaterialDynamicColors.OII(scheme);
            }
            case 4: {
                return MaterialDynamicColors.OO(scheme);
            }
            case 5: {
                return MaterialDynamicColors.ljjO(scheme);
            }
            case 6: {
                return MaterialDynamicColors.IlII(scheme);
            }
            case 7: {
                return MaterialDynamicColors.jjj(scheme);
            }
            case 8: {
                return MaterialDynamicColors.OOI(scheme);
            }
            case 9: {
                return MaterialDynamicColors.jlj(scheme);
            }
            case 10: {
                return MaterialDynamicColors.lIIl(scheme);
            }
            case 11: {
                return MaterialDynamicColors.Ilj(scheme);
            }
            case 12: {
                return MaterialDynamicColors.IlI(scheme);
            }
            case 13: {
                return MaterialDynamicColors.lIj(scheme);
            }
            case 14: {
                return MaterialDynamicColors.lOjj(scheme);
            }
            case 15: {
                return MaterialDynamicColors.lOll(scheme);
            }
            case 16: {
                return MaterialDynamicColors.llOO(scheme);
            }
            case 17: {
                return MaterialDynamicColors.lllI(scheme);
            }
            case 18: {
                return MaterialDynamicColors.ljll(scheme);
            }
            case 19: {
                return MaterialDynamicColors.lll(scheme);
            }
            case 20: {
                return MaterialDynamicColors.ljI(scheme);
            }
            case 21: {
                return MaterialDynamicColors.lOOj(scheme);
            }
            case 22: {
                return MaterialDynamicColors.ljIj(scheme);
            }
            case 23: {
                return MaterialDynamicColors.ljlO(scheme);
            }
            case 24: {
                return MaterialDynamicColors.lljj(scheme);
            }
            case 25: {
                return MaterialDynamicColors.ljlI(scheme);
            }
            case 26: {
                return MaterialDynamicColors.ljlj(scheme);
            }
            case 27: {
                return MaterialDynamicColors.ljj(scheme);
            }
            case 28: {
                return MaterialDynamicColors.llIj(scheme);
            }
            // Every other kind lands here, including 29, negatives and anything larger, so no kind
            // is rejected.
            default: {
                return MaterialDynamicColors.lljO(scheme);
            }
        }
    }
}
