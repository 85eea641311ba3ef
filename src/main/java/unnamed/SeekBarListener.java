/*
 * Sets PlayerActivity.isSeeking while the user drags the bar. On release it reads the progress as
 * a percentage of durationSeconds and seeks to that point in milliseconds.
 */
package unnamed;

import android.widget.SeekBar;

import com.valterel.code.PlayerActivity;

/**
 * Seek bar listener: tracks isSeeking and seeks to the chosen percentage of the duration.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayerActivity activity;

    public SeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override public final void onProgressChanged(SeekBar sb, int p, boolean b) { }
    @Override public final void onStartTrackingTouch(SeekBar sb) { activity.isSeeking = true; }
    @Override public final void onStopTrackingTouch(SeekBar sb) {
        activity.isSeeking = false;
        int progress = sb.getProgress();
        // Example: durationSeconds 600 and progress 25 give 150 seconds, then seekTo(150000);
        // multiplying before dividing in long arithmetic keeps the precision.
        int seekTarget = (int) (activity.durationSeconds * progress / 100L);
        sb.setProgress(progress);
        activity.seekTo(seekTarget * 1000L);
    }
}
