/*
 * Runs one of many argument-free PlayerActivity steps chosen by kind, mostly focus requests,
 * overlay and control visibility, scaling, seeking and forwarded category clicks. Case 0 counts
 * attempts in saveCount and on each try posts case 15 through runOnUiThread. Once the counter has
 * reached 10 it resets it and posts case 14 instead of retrying. Case 8 uses up a pending seek
 * position kept in lastKeyTime. Every branch reads and writes activity fields directly, so those
 * fields must be set before the task runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

// PlayerActivity actions without arguments; kind selects the action
// (0 = reconnect attempt, 14/15 = hide/show the loading bar).
public final class DelayedTask implements Runnable {
    private final PlayerActivity activity;
    private final int kind;

    public DelayedTask(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity a = activity;
        switch (kind) {
            case 0:
                // overlayHideTask is cleared first, so it is null even when the method returns
                // early below.
                a.overlayHideTask = null;
                // With no current channel the method returns without counting an attempt or
                // playing.
                if (a.currentChannel != null) {
                    // Example: saveCount 9 is raised to 10 and playback is tried again; the next
                    // run sees 10, resets it to 0 and gives up.
                    if (a.saveCount >= 10) {
                        a.saveCount = 0;
                        a.runOnUiThread(new DelayedTask(a, 14));
                        break;
                    } else {
                        a.saveCount = a.saveCount + 1;
                        a.runOnUiThread(new DelayedTask(a, 15));
                        // For content type other than 0, remember the position to resume from
                        if (a.contentType != 0) {
                            // A negative lastPosition falls back to hideDelay; e.g. lastPosition
                            // -1 with hideDelay 5000 gives savePos 5000.
                            long savePos = a.lastPosition < 0 ? a.hideDelay : a.lastPosition;
                            // Positions of 3000 or less are not stored, so lastPlayTime and
                            // lastChannelId keep their previous values.
                            if (savePos > 3000) {
                                a.lastPlayTime = savePos;
                                a.lastChannelId = a.currentChannel.id;
                            }
                        }
                        // playChannel runs on every attempt that does not give up, after any
                        // resume position has been recorded.
                        a.playChannel(false);
                        break;
                    }
                }
                return;

            case 1:
                Pattern uuidPattern = PlayerActivity.SEASON_PATTERN;
                a.enterFullscreen();
                break;

            case 2:
                a.gridView.requestFocus();
                break;

            case 3:
                Pattern uuidPattern2 = PlayerActivity.SEASON_PATTERN;
                a.applyVideoScale();
                break;

            case 4:
                Pattern uuidPattern3 = PlayerActivity.SEASON_PATTERN;
                CategoryListAdapter catAdapter = a.catAdapter;
                if (catAdapter != null) {
                    // The adapter's highlighted row follows activeMode, and notifyDataSetChanged
                    // redraws the rows; this is skipped while no adapter exists.
                    catAdapter.selectedPosition = a.activeMode;
                    catAdapter.notifyDataSetChanged();
                }
                break;

            case 5:
                a.gridView.requestFocus();
                break;

            case 6:
                a.gridView.requestFocus();
                break;

            case 7:
                Pattern uuidPattern4 = PlayerActivity.SEASON_PATTERN;
                a.focusControls();
                break;

            case 8:
                Pattern uuidPattern5 = PlayerActivity.SEASON_PATTERN;
                // Pending delayHandler callbacks are dropped before the seek is applied.
                a.delayHandler.removeCallbacksAndMessages(null);
                // Apply the pending seek position, if any
                long seekPos = a.lastKeyTime;
                // lastKeyTime is reset to -1 before seeking, so running this case again without a
                // new value does nothing.
                a.lastKeyTime = -1;
                if (seekPos >= 0) {
                    // isSeeking is cleared only when a seek is actually applied.
                    a.isSeeking = false;
                    a.seekTo(seekPos);
                }
                break;

            case 9:
                Pattern uuidPattern6 = PlayerActivity.SEASON_PATTERN;
                a.hideOverlay();
                break;

            case 10:
                // Acts only while controls are visible; it then flips both visibility flags and
                // hides the loading bar if one exists.
                if (a.controlsVisible) {
                    a.controlsVisible = false;
                    a.controlsHidden = true;
                    View loadingBar = a.loadingBar;
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                }
                break;

            case 11:
                a.gridView.requestFocus();
                break;

            case 12:
                // Cases 12 and 19 click category row 1, and case 13 and the default click row 0;
                // each passes a null view and uses the row as the id.
                a.catItemListener.onItemClick(a.catList, null, 1, 1);
                break;

            case 13:
                a.catItemListener.onItemClick(a.catList, null, 0, 0);
                break;

            case 14:
                a.loadingBar.setVisibility(View.GONE);
                // This branch is reached when case 0 posts it after the attempts run out.
                Toast.makeText(a, a.getString(R.string.reconnect_gave_up), Toast.LENGTH_LONG).show();
                break;

            case 15:
                a.loadingBar.setVisibility(View.VISIBLE);
                break;

            case 16:
                Pattern uuidPattern7 = PlayerActivity.SEASON_PATTERN;
                a.playSelectedChannel();
                break;

            case 17:
                Pattern uuidPattern8 = PlayerActivity.SEASON_PATTERN;
                a.removeOverlayView();
                a.setControlsVisibility(View.VISIBLE);
                break;

            case 18:
                Pattern uuidPattern9 = PlayerActivity.SEASON_PATTERN;
                // The soft keyboard is hidden for the search box's window, and a missing input
                // service is skipped.
                InputMethodManager imm = (InputMethodManager)
                        a.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(a.searchBox.getWindowToken(), 0);
                }
                break;

            case 19:
                a.catItemListener.onItemClick(a.catList, null, 1, 1);
                break;

            default:
                a.catItemListener.onItemClick(a.catList, null, 0, 0);
                break;
        }
    }
}
