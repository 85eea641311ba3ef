/*
 * Periodic stall check for a PlayerActivity's VLC player. Each run compares the playback time and
 * the media's read-byte count with the values saved on the activity. When both stay unchanged for
 * 15 seconds of unpaused, untouched playback, it asks the activity to reconnect after 300 ms. It
 * reposts itself every 2 seconds on hideHandler, but the early return ends the loop when there is
 * no player or channel, or when the content type is 0.
 */
package unnamed;

import android.os.SystemClock;

import com.valterel.code.PlayerActivity;

import org.videolan.libvlc.interfaces.IMedia;

public final class PlaybackWatchdog implements Runnable {
    public final PlayerActivity activity;

    public PlaybackWatchdog(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        if (activity.mediaPlayer == null || activity.contentType == 0 || activity.currentChannel == null) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        boolean dpadIdle = !activity.controlsVisible && activity.lastKeyTime < 0 && activity.lastPosition < 0;
        
        // Any state in which playback is not expected to advance resets the stall timer, so a
        // stall only counts time spent actually playing.
        if (activity.isPaused || !dpadIdle || activity.skipNextResume || !activity.mediaPlayer.isPlaying()) {
            activity.lastRetry = now;
        } else {
            long currentTime = -1;
            try {
                currentTime = activity.mediaPlayer.getTime();
            } catch (Exception e) {
                // ignore
            }

            // -1 marks unavailable stats; two runs that both get -1 for time and bytes still count
            // as unchanged.
            int readBytes = -1;
            try {
                IMedia media = activity.mediaPlayer.getMedia();
                if (media != null) {
                    IMedia.Stats stats = media.getStats();
                    if (stats != null) {
                        readBytes = stats.readBytes;
                    }
                    // The IMedia returned by getMedia is released once its stats have been read.
                    media.release();
                }
            } catch (Exception e) {
                // ignore
            }

            // Playback looks stalled when neither position nor read bytes moved
            if (currentTime == activity.retryDelay && readBytes == activity.retryCount) {
                // For example, with values unchanged since lastRetry at 0 s, the runs at 2 to 14 s
                // do nothing, and the run at 16 s schedules a reconnect and restarts the 15 s
                // window.
                if (now - activity.lastRetry >= 15000L) {
                    activity.lastRetry = now;
                    activity.scheduleReconnect(300L);
                }
            } else {
                activity.retryDelay = currentTime;
                activity.retryCount = readBytes;
                activity.lastRetry = now;
            }
        }

        activity.hideHandler.postDelayed(this, 2000L);
    }
}
