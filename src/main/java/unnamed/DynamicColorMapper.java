/*
 * Turns a number into one of the MaterialDynamicColors accessors behind a
 * java.util.function.Function, so a caller can pick a color role once and apply it to any
 * DynamicScheme later. The constructor keeps the type, and every apply() call reads it. apply()
 * casts its argument to DynamicScheme and returns whatever the chosen accessor gives back.
 * Instances keep no other state, so one mapper can be reused across schemes.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Function is used as a raw type, so the compiler checks neither the input nor the result; both
 * are plain Object here.
 */
public final class DynamicColorMapper implements Function {
   // Selects which dynamic color accessor apply() uses
   public final int type;

   public DynamicColorMapper(int type) {
      this.type = type;
   }

   @Override
   public final Object apply(Object value) {
      // A non-null argument of any other type fails this cast with ClassCastException before any
      // accessor is reached.
      DynamicScheme scheme = (DynamicScheme)value;
      switch(this.type) {
      case 0:
         return MaterialDynamicColors.IlIO(scheme);
      case 1:
         return MaterialDynamicColors.llO(scheme);
      case 2:
         return MaterialDynamicColors.lOlO(scheme);
      case 3:
         return MaterialDynamicColors.jIl(scheme);
      case 4:
         return MaterialDynamicColors.IlOO(scheme);
      case 5:
         return MaterialDynamicColors.lIjO(scheme);
      case 6:
         return MaterialDynamicColors.Ojj(scheme);
      case 7:
         return MaterialDynamicColors.lOIO(scheme);
      case 8:
         return MaterialDynamicColors.Ij(scheme);
      case 9:
         return MaterialDynamicColors.ljOl(scheme);
      case 10:
         return MaterialDynamicColors.IIj(scheme);
      case 11:
         return MaterialDynamicColors.jIj(scheme);
      case 12:
         return MaterialDynamicColors.lljl(scheme);
      case 13:
         return MaterialDynamicColors.lljI(scheme);
      case 14:
         return MaterialDynamicColors.IOj(scheme);
      case 15:
         return MaterialDynamicColors.lIjl(scheme);
      case 16:
         return MaterialDynamicColors.lOOO(scheme);
      case 17:
         return MaterialDynamicColors.ljIO(scheme);
      case 18:
         return MaterialDynamicColors.lj(scheme);
      case 19:
         return MaterialDynamicColors.llOl(scheme);
      case 20:
         return MaterialDynamicColors.jOI(scheme);
      case 21:
         return MaterialDynamicColors.lOjI(scheme);
      case 22:
         return MaterialDynamicColors.IllO(scheme);
      case 23:
         return MaterialDynamicColors.lI(scheme);
      case 24:
         return MaterialDynamicColors.jOO(scheme);
      case 25:
         return MaterialDynamicColors.lIIj(scheme);
      case 26:
         return MaterialDynamicColors.lOO(scheme);
      case 27:
         return MaterialDynamicColors.lIlI(scheme);
      case 28:
         return MaterialDynamicColors.ljOj(scheme);
      // Types 0 to 28 each have their own case; every other value, negatives included, lands here
      // instead of failing.
      default:
         return MaterialDynamicColors.llOI(scheme);
      }
   }
}
