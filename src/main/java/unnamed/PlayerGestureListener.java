/*
 * Turns vertical drags on the player screen into volume or brightness changes, and taps into
 * showing or hiding the controls, writing the results into PlayerActivity fields and views. A drag
 * that starts in the right quarter of the screen width steps STREAM_MUSIC volume, and one that
 * starts in the left quarter steps window brightness. Drags in the middle half go to the default
 * handling. Both drag branches set gestureIcon, show volumeBrightnessPanel and resize percentBar
 * to a fraction of the operation_full view's width.
 */
package unnamed;

import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final PlayerActivity activity;


    public PlayerGestureListener(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        // x and y are where the drag started, and event2 is the current point, so offsets are
        // measured from the start of the drag.
        final float x = event.getX();
        final float y = event.getY();
        final PlayerActivity playerActivity = activity;
        final DisplayMetrics displayMetrics = playerActivity.getBaseContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        if (x > 3.0d * width / 4.0d) {
            // Volume control on right side
            int stepHeight = (height / 2) / playerActivity.maxVolume;
            // Both positions count whole steps by integer division, one from the offset minus
            // distanceY and one from the offset itself; with a 64 px step, an offset of -60 and
            // distanceY 10 give old -70 / 64 = -1 and new 0, so the volume rises by one.
            int old_pos_of_thumb = (int)((event2.getY() - y - distanceY) / stepHeight);
            int new_pos_of_thumb = (int)((event2.getY() - y) / stepHeight);
            if (old_pos_of_thumb != new_pos_of_thumb) {
                final int diff = new_pos_of_thumb - old_pos_of_thumb;
                if (diff != 0) {
                    // The result is kept within 0 to maxVolume.
                    playerActivity.currentVolume += diff;
                    if (playerActivity.currentVolume > playerActivity.maxVolume) {
                        playerActivity.currentVolume = playerActivity.maxVolume;
                    }
                    else {
                        if (playerActivity.currentVolume < 0) {
                            playerActivity.currentVolume = 0;
                        }
                    }
                    playerActivity.gestureIcon.setImageResource(R.drawable.video_volumn_bg);
                    playerActivity.volumeBrightnessPanel.setVisibility(View.VISIBLE);
                    // Flag 0 sets the stream volume without showing the system volume UI.
                    playerActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, playerActivity.currentVolume, 0);
                    final ViewGroup.LayoutParams layoutParams = playerActivity.percentBar.getLayoutParams();
                    // Multiplying before dividing keeps integer math from truncating to 0: a 300
                    // px bar at volume 7 of 15 gives 300 * 7 / 15 = 140 px.
                    layoutParams.width = playerActivity.findViewById(R.id.operation_full).getLayoutParams().width * playerActivity.currentVolume / playerActivity.maxVolume;
                    playerActivity.percentBar.setLayoutParams(layoutParams);
                }
            }
            return true;
        }
        else if (x < width / 4.0) {
            // Brightness control on left side
            int old_pos_of_thumb = (int)(((event2.getY() - y - distanceY) * 200.0f) / height);
            int new_pos_of_thumb = (int)(((event2.getY() - y) * 200.0f) / height);
            if (old_pos_of_thumb != new_pos_of_thumb) {
                final int diff = new_pos_of_thumb - old_pos_of_thumb;
                if (diff != 0) {
                    // Kept within 0.01 to 1.0.
                    playerActivity.brightness += 0.01f * diff;
                    if (playerActivity.brightness > 1.0f) {
                        playerActivity.brightness = 1.0f;
                    }
                    else {
                        if (playerActivity.brightness < 0.01f) {
                            playerActivity.brightness = 0.01f;
                        }
                    }
                    playerActivity.gestureIcon.setImageResource(R.drawable.video_brightness_bg);
                    playerActivity.volumeBrightnessPanel.setVisibility(View.VISIBLE);
                    final WindowManager.LayoutParams attributes = playerActivity.getWindow().getAttributes();
                    attributes.screenBrightness = playerActivity.brightness;
                    // The changed attributes take effect only once they are passed back through
                    // setAttributes.
                    playerActivity.getWindow().setAttributes(attributes);
                    final ViewGroup.LayoutParams layoutParams2 = playerActivity.percentBar.getLayoutParams();
                    // A 300 px bar at brightness 0.5 becomes 150 px wide.
                    layoutParams2.width = (int)(playerActivity.findViewById(R.id.operation_full).getLayoutParams().width * playerActivity.brightness);
                    playerActivity.percentBar.setLayoutParams(layoutParams2);
                }
            }
            return true;
        }
        // Drags in the middle half are left to the default handler, which returns false.
        return super.onScroll(event, event2, distanceX, distanceY);
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        PlayerActivity playerActivity = activity;
        // While controlsLayout2 is showing, a tap swaps it for the main controls, only when a
        // channel is set, and does not toggle anything else.
        if (playerActivity.controlsLayout2.getVisibility() == View.VISIBLE) {
            if (playerActivity.currentChannel != null) {
                playerActivity.controlsLayout2.setVisibility(View.GONE);
                playerActivity.setControlsVisibility(View.VISIBLE);
                // durationMs is refreshed from getPlaybackTime each time a tap shows the controls.
                playerActivity.durationMs = playerActivity.getPlaybackTime();
            }
            return false;
        }

        if (playerActivity.currentChannel == null) {
            return false;
        }

        // Toggle the controls
        if (playerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
            playerActivity.setControlsVisibility(View.GONE);
        }
        else {
            playerActivity.setControlsVisibility(View.VISIBLE);
            playerActivity.durationMs = playerActivity.getPlaybackTime();
            // Focus the menu icon
            if (playerActivity.menuIcon != null) {
                playerActivity.menuIcon.requestFocus();
            }
        }

        // Every path returns false, so the tap is never reported as consumed.
        return false;
    }
}
