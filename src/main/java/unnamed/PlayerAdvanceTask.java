/*
 * Posted task that calls scrollToGroup again for the same group index and position, with the retry
 * count raised by one.
 */
package unnamed;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

public final class PlayerAdvanceTask implements Runnable {
    public final PlayerActivity activity;
    public final int groupIndex;
      public final int position;
      public final int retry;
    @Override
    public final void run() {
    Pattern pattern = PlayerActivity.SEASON_PATTERN;
    // Each re-post carries a higher count: a task built with retry 2 passes 3.
    int i = this.retry + 1;
    this.activity.scrollToGroup(this.groupIndex, this.position, i);
    }
    public PlayerAdvanceTask(PlayerActivity playerActivity, int groupIndex, int pos, int retry) { this.activity = playerActivity; this.groupIndex = groupIndex; this.position = pos; this.retry = retry; }
}
