/*
 * Runnable that holds a diagnostics callback with its code and data, so the report can be
 * delivered later as a task. Mode 0 passes them to ProfileInstaller.ll, and any other mode to
 * ProfileInstaller.lI.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileDiagnosticsTask implements Runnable {
   public final int mode;
   public final ProfileInstaller.DiagnosticsCallback callback;
   public final int code;
   public final Object data;

   public ProfileDiagnosticsTask(final ProfileInstaller.DiagnosticsCallback callback, final int code, final Object data, final int mode) {
      this.mode = mode;
      this.callback = callback;
      this.code = code;
      this.data = data;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            ProfileInstaller.ll(this.callback, this.code, this.data);
            break;
         default:
            ProfileInstaller.lI(this.callback, this.code, this.data);
      }
   }
}
