package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.galaxy8k.iptv.R;

// Runnable for the remote pairing: case 0 shows the paired toast, the
// default case stops the remote server.
public final class PairedToastRunnable implements Runnable {

   public final int kind;

   public PairedToastRunnable(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // Runs the holder's task and shows the paired toast, if a holder is registered.
            PairingHolder holder = (PairingHolder) RemoteKeyDispatcher.playerActivityRef.get();
            if (holder != null) {
               // The holder's task runs before the toast is shown.
               holder.task.run();
               Context ctx = holder.activity;
               Toast.makeText(ctx, ctx.getString(R.string.remote_paired_toast), Toast.LENGTH_SHORT).show();
            }
            return;
         }
         default: {
            // Every kind other than 0, negatives included, stops the server.
            RemoteServer.stopServer();
            return;
         }
      }
   }
}
