/*
 * Executor whose kind, fixed at construction, picks where each runnable goes: 0 and 1 to static
 * helpers on the Guava service classes, 2 to Handler.post, 3 to runInBackground, 4 to
 * HandlerWrapper.post, and any other value to SimpleBasePlayer.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.HandlerWrapper;

import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.AbstractIdleService;

import java.util.concurrent.Executor;

// Executor that forwards runnables to one of several targets, chosen by kind.
public final class DispatchExecutor implements Executor {

   public final int kind;
   /**
    * Held as Object and cast on every execute call, so a target of the wrong class throws
    * ClassCastException only when the first runnable is submitted.
    */
   public final Object target;

   public DispatchExecutor(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void execute(Runnable command) {
      switch (this.kind) {
         case 0:
            AbstractExecutionThreadService.ll((AbstractExecutionThreadService) this.target, command);
            return;
         case 1:
            AbstractIdleService.ll((AbstractIdleService) this.target, command);
            return;
         case 2:
         {
            Handler h = (Handler) this.target;
            h.post(command);
            return;
         }
         case 3:
            ((BackgroundThreadStateHandler) this.target).runInBackground(command);
            return;
         case 4:
            ((HandlerWrapper) this.target).post(command);
            return;
         default:
            SimpleBasePlayer.llj((SimpleBasePlayer) this.target, command);
            return;
      }
   }
}
