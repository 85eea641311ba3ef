/*
 * Touch handler for PlayerActivity whose mode picks the action: mode 0 resets the activity's
 * durationMs to 0, mode 1 steps to the previous channel and any other mode steps to the next.
 * Every mode returns true, so the event is reported as consumed for every action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valterel.code.PlayerActivity;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerTouchListener(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                this.activity.durationMs = 0L;
                return true;
            case 1:
                // Acts only on ACTION_DOWN, only while controlsLayout2 is not VISIBLE, and only
                // when navigateCandidate(-1) returns false; a true result skips the channel
                // change.
                if (motionEvent.getAction() == 0 && this.activity.controlsLayout2.getVisibility() != 0 && !this.activity.navigateCandidate(-1)) {
                    int index = this.activity.channelIndex;
                    // At index 0 nothing happens, so stepping back never wraps to the last
                    // channel.
                    if (index > 0) {
                        this.activity.channelIndex = index - 1;
                        this.activity.playChannel(false);
                        this.activity.setControlsVisibility(0);
                        // durationMs is read from getPlaybackTime only after the new channel has
                        // started and the controls are shown.
                        this.activity.durationMs = this.activity.getPlaybackTime();
                    }
                }
                return true;
            default:
                if (motionEvent.getAction() == 0 && this.activity.controlsLayout2.getVisibility() != 0 && !this.activity.navigateCandidate(1)) {
                    int nextIndex = this.activity.channelIndex + 1;
                    CategoryItem group = this.activity.currentEntry;
                    // A null currentEntry or an index already at the last video leaves the channel
                    // unchanged; for example, with 5 videos, index 4 stays at 4.
                    if (group != null && nextIndex < group.videos.size()) {
                        this.activity.channelIndex = nextIndex;
                        this.activity.playChannel(false);
                        this.activity.setControlsVisibility(0);
                        this.activity.durationMs = this.activity.getPlaybackTime();
                    }
                }
                return true;
        }
    }
}
