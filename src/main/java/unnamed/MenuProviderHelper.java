/*
 * Both helpers accept a MenuProvider and a Menu, have empty bodies and touch neither argument.
 */
package unnamed;

import android.view.Menu;

import androidx.core.view.MenuProvider;

public abstract class MenuProviderHelper {
   public static void onCreate(final MenuProvider provider, final Menu menu) {
   }

   public static void onPrepare(final MenuProvider provider, final Menu menu) {
   }
}
