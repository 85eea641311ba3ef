/*
 * Polls once per second after a seek to detect playback that has stopped moving. After 12 s
 * without progress it shows a toast. After 45 s it restarts the stream at the seek position while
 * the activity's retry counter stays at 3 or below; past that it hides loading and shows an error
 * toast. A moving position or a newer seek ends the polling.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

// Stall/seek watchdog, monitors buffering during seek operation.
public final class SeekWatchdog implements Runnable {
    public final PlayerActivity activity;
    public final long seekId;
    /**
     * Single-element arrays shared with the code that starts polling, so each rerun sees the
     * updated position and warning flag. A negative position means no sample has been taken yet.
     */
    public final long[] lastPosition;
    public final long startTime;
    public final boolean[] warned;
    public final long seekPosition;

    public SeekWatchdog(PlayerActivity activity, long seekId, long[] lastPosition, long startTime, boolean[] warned, long seekPosition) {
        this.activity = activity;
        this.seekId = seekId;
        this.lastPosition = lastPosition;
        this.startTime = startTime;
        this.warned = warned;
        this.seekPosition = seekPosition;
    }

    public void run() {
        // Stops when a newer seek has replaced the id this watchdog was created for.
        if (activity.bufferTime != seekId) return;
        long position;
        try {
            position = activity.mediaPlayer.getTime();
        } catch (Exception e) {
            return;
        }
        // Keep watching only while the position has not moved
        if (lastPosition[0] < 0L || Math.abs(position - lastPosition[0]) <= 300L) {
            lastPosition[0] = position;
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (!warned[0] && elapsed >= 12000L) {
                warned[0] = true;
                Toast.makeText(activity, activity.getString(R.string.seek_still_loading), Toast.LENGTH_LONG).show();
            }
            if (elapsed >= 45000L) {
                String savedUrl = activity.currentUrl;
                if (savedUrl != null && activity.mediaPlayer != null && activity.libVlc != null) {
                    // The counter lives on the activity, so it limits restarts across watchdogs,
                    // not only this one.
                    if (++activity.bufferCount <= 3) {
                        long tid = activity.bufferTime;
                        activity.stopPlayback3();
                        activity.delayHandler.postDelayed(new PlaybackStartRunnable(activity, tid, savedUrl, seekPosition), 1500L);
                    } else {
                        if (activity.loadingBar != null)
                            activity.loadingBar.setVisibility(View.GONE);
                        Toast.makeText(activity, activity.getString(R.string.seek_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Reschedules itself. Once the position moves more than 300 ms, nothing posts it
                // again and the chain ends.
                activity.delayHandler.postDelayed(this, 1000L);
            }
        }
    }
}
