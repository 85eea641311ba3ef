/*
 * Wraps one of two actions on a LegacyPlayerControlView as a Runnable so it can be posted and run
 * later, with type, fixed at construction, choosing which action each run() takes.
 */
package unnamed;

import androidx.media3.ui.LegacyPlayerControlView;

public final class ControlViewRunnable implements Runnable {
   // 0: library callback on the view, otherwise: hide the view
   public final int type;
   public final LegacyPlayerControlView view;

   public ControlViewRunnable(LegacyPlayerControlView view, int type) {
      this.type = type;
      this.view = view;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         LegacyPlayerControlView.ll(this.view);
         break;
      default:
         this.view.hide();
      }

   }
}
