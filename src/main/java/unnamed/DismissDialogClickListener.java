/*
 * Click listener that dismisses the dialog held at index 0 of a shared array. Both mode branches
 * end in that same dismiss call.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;

public final class DismissDialogClickListener implements View.OnClickListener {
   public final int mode;
   /**
    * The array is read at click time, so index 0 may be filled after construction. It must be
    * non-null when clicked or dismiss throws.
    */
   public final AlertDialog[] dialogs;

   public DismissDialogClickListener(final AlertDialog[] dialogs, final int mode) {
      this.mode = mode;
      this.dialogs = dialogs;
   }

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            int startIndex = HomeActivity.startIndex;
            this.dialogs[0].dismiss();
            break;
         default:
            int defaultMode = HomeActivityV2.defaultMode;
            this.dialogs[0].dismiss();
      }
   }
}
