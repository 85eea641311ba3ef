/*
 * Runs one of several PlayerActivity UI actions, fixed at construction by an activity, an integer
 * argument and a selector. run reads only these three final fields and then works directly on the
 * activity's lists, player and flags, so it must run on the thread that owns those views. Cases 0,
 * 2, 4 and the default move focus or selection in the channel list, grid or category list. Cases 1
 * and 5 pass the argument on to activity methods. Case 3 mutes, pauses, resumes and refreshes
 * picture-in-picture parameters through two flags that the loss and gain branches share.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

import org.videolan.libvlc.MediaPlayer;

// PlayerActivity actions that take a position argument; kind selects the action.
// kind 3 handles audio focus changes (value: -2=AUDIOFOCUS_LOSS_TRANSIENT, 1=AUDIOFOCUS_GAIN;
// other values are ignored).
public final class ChannelSelectTask implements Runnable {
    private final PlayerActivity activity;
    private final int position;
    private final int kind;

    public ChannelSelectTask(PlayerActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // Depending on kind, the constructor argument is used as a list position, a mode, an
        // audio-focus code or an offset.
        int sdk = position;
        PlayerActivity a = activity;
        switch (kind) {
            case 0:
                a.channelList.setSelection(sdk);
                a.channelList.requestFocus();
                break;
            case 1:
                Pattern uuid = PlayerActivity.SEASON_PATTERN;
                a.setListMode(sdk);
                break;
            case 2:
                a.gridView.requestFocus();
                // A negative position only requests focus and leaves the grid's current selection
                // unchanged.
                if (sdk >= 0) {
                    a.gridView.setSelection(sdk);
                }
                break;
            case 3:
                Pattern uuid2 = PlayerActivity.SEASON_PATTERN;
                if (sdk == -2) {
                    // AUDIOFOCUS_LOSS_TRANSIENT: content type 0 is muted, others are paused.
                    a.fadeStart = SystemClock.uptimeMillis();
                    // Picture-in-picture is entered only when all four conditions hold, so an
                    // activity already in PiP mode is left alone.
                    if (a.dragging && a.isPipSupported()
                            && a.shouldShowControls() && !a.isInPipMode()) {
                        a.enterPictureInPicture();
                    }
                    // Only a playing player is muted or paused, and the flag set below tells the
                    // gain branch later whether to undo it.
                    if (a.isMediaPlaying()) {
                        if (a.contentType == 0) {
                            try {
                                // The player field may be null, so it is read once into a local
                                // and checked; if the volume call throws, audioFocusHeld stays
                                // unset and a later gain will not restore the volume.
                                MediaPlayer mp = a.mediaPlayer;
                                if (mp != null) {
                                    mp.setVolume(0);   // mute
                                }
                                a.audioFocusHeld = true;
                            } catch (Exception ignored) {
                            }
                        } else {
                            // Content types other than 0 get handleOk instead of a mute, and
                            // audioPaused records this so that gain only acts on what this branch
                            // did.
                            a.handleOk();
                            a.audioPaused = true;
                        }
                        a.updatePictureInPictureParams();
                    }
                } else if (sdk == 1) {
                    // AUDIOFOCUS_GAIN
                    if (a.audioFocusHeld) {
                        try {
                            MediaPlayer mp = a.mediaPlayer;
                            if (mp != null) {
                                mp.setVolume(100);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // handleOk is called again only if the loss branch paused playback and the
                    // player is not already playing.
                    if (a.audioPaused && !a.isMediaPlaying()) {
                        a.handleOk();
                    }
                    // Both flags are cleared on every gain, so the next loss starts from a clean
                    // state.
                    a.audioFocusHeld = false;
                    a.audioPaused = false;
                    a.updatePictureInPictureParams();
                }
                break;
            case 4:
                ListView catList = a.catList;
                // Scrolls to, checks and then clicks the category at position, passing position as
                // the row id and a null view to the click listener.
                catList.setSelection(sdk);
                a.catList.setItemChecked(sdk, true);
                a.catItemListener.onItemClick(a.catList, null, sdk, sdk);
                // When the category panel is hidden, the list is removed from layout and
                // hideKeyboardAndRefresh(0) runs after the click.
                if (a.categoryHidden) {
                    a.catList.setVisibility(View.GONE);
                    a.hideKeyboardAndRefresh(0);
                }
                break;
            case 5:
                Pattern uuid5 = PlayerActivity.SEASON_PATTERN;
                // Passes the argument plus one, e.g. an argument of 2 calls
                // hideKeyboardAndRefresh(3).
                a.hideKeyboardAndRefresh(sdk + 1);
                break;
            default:
                // The default branch does on the channel grid what case 4 does on the category
                // list: select, check, then fire the channel item listener with the position as
                // row id.
                GridView gridView = a.gridView;
                gridView.setSelection(sdk);
                a.gridView.setItemChecked(sdk, true);
                a.chnItemListener.onItemClick(a.gridView, null, sdk, sdk);
                break;
        }
    }
}
