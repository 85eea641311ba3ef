/*
 * Returns the Bundle it is given as the same reference, null included.
 */
package unnamed;

import android.os.Bundle;

public abstract class BundleHelper {
   public static Bundle identity(final Bundle bundle) {
      return bundle;
   }
}
