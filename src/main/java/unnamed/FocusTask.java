/*
 * Runnable that moves focus inside a LinearLayout: action 0 focuses the layout itself, and any
 * other value focuses its first child.
 */
package unnamed;

import android.widget.LinearLayout;

public final class FocusTask implements Runnable {
   public final int action;
   public final LinearLayout layout;

   public FocusTask(final LinearLayout layout, final int action) {
      this.action = action;
      this.layout = layout;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            this.layout.requestFocus();
            break;
         default:
            // getChildAt(0) is null on an empty layout, so the layout needs a child by the time
            // this runs.
            this.layout.getChildAt(0).requestFocus();
      }
   }
}
