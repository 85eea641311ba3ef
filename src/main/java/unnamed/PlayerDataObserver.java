/*
 * Data set observer that refreshes the player activity's header on both change and invalidation,
 * so either adapter signal leads to the same refreshHeader call.
 */
package unnamed;

import android.database.DataSetObserver;

import com.valterel.code.PlayerActivity;

public final class PlayerDataObserver extends DataSetObserver {
   public final PlayerActivity activity;

   public PlayerDataObserver(final PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged() {
      PlayerActivity.refreshHeader(this.activity);
   }

   @Override
   public final void onInvalidated() {
      PlayerActivity.refreshHeader(this.activity);
   }
}
