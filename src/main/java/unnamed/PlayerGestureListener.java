package unnamed;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

/**
 * Vertical drags on the right quarter of the screen change volume and on the left quarter change
 * window brightness. The middle half goes to the default handling.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final PlayerActivity activity;


    public PlayerGestureListener(final PlayerActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float f, float f2) {
        // Side and start point come from the down event, so the side is fixed where the drag
        // began.
        final float x = event.getX();
        final float y = event.getY();
        event2.getRawY();
        final PlayerActivity playerActivity = activity;
        final DisplayMetrics displayMetrics = playerActivity.getBaseContext().getResources().getDisplayMetrics();
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        if (x > 3.0d * width / 4.0d) {
            // Volume control on right side
            int focus = (height / 2) / playerActivity.lastFocus;
            int old_pos_of_thumb = (int)((event2.getY() - y - f2) / focus);
            int new_pos_of_tumb = (int)((event2.getY() - y) / focus);
            // Volume changes only when this scroll event crosses a step boundary, by the number of
            // steps crossed.
            if (old_pos_of_thumb != new_pos_of_tumb) {
                final int diff = new_pos_of_tumb - old_pos_of_thumb;
                if (diff != 0) {
                    final PlayerActivity pa2 = playerActivity;
                    // The result is kept within 0 to lastFocus.
                    pa2.currentVolume += diff;
                    final int maxVol = playerActivity.lastFocus;
                    if (pa2.currentVolume > maxVol) {
                        pa2.currentVolume = maxVol;
                    }
                    else {
                        if (pa2.currentVolume < 0) {
                            pa2.currentVolume = 0;
                        }
                    }
                    playerActivity.logoImage.setImageResource(R.drawable.video_volumn_bg);
                    playerActivity.bottomBar.setVisibility(View.VISIBLE);
                    // Stream 3 is the music stream
                    playerActivity.audioManager.setStreamVolume(3, playerActivity.currentVolume, 0);
                    final ViewGroup.LayoutParams layoutParams = playerActivity.thumbnailView.getLayoutParams();
                    // Multiplying before dividing keeps integer precision: a 300 px bar at volume
                    // 5 of 15 gives 100 px.
                    layoutParams.width = playerActivity.findViewById(R.id.operation_full).getLayoutParams().width * playerActivity.currentVolume / playerActivity.lastFocus;
                    playerActivity.thumbnailView.setLayoutParams(layoutParams);
                }
                else {
                    playerActivity.getClass();
                }
            }
            return true;
        }
        else if (x < width / 4.0) {
            // Brightness control on left side
            int old_pos_of_thumb = (int)(((event2.getY() - y - f2) * 200.0f) / height);
            int new_pos_of_thumb = (int)(((event2.getY() - y) * 200.0f) / height);
            if (old_pos_of_thumb != new_pos_of_thumb) {
                final int diff = new_pos_of_thumb - old_pos_of_thumb;
                if (diff != 0) {
                    // aspectRatio holds the brightness here, kept within 0.01 to 1.0.
                    playerActivity.aspectRatio += 0.01f * diff;
                    if (playerActivity.aspectRatio > 1.0f) {
                        playerActivity.aspectRatio = 1.0f;
                    }
                    else {
                        if (playerActivity.aspectRatio < 0.01f) {
                            playerActivity.aspectRatio = 0.01f;
                        }
                    }
                    playerActivity.logoImage.setImageResource(R.drawable.video_brightness_bg);
                    playerActivity.bottomBar.setVisibility(View.VISIBLE);
                    final WindowManager.LayoutParams attributes = playerActivity.getWindow().getAttributes();
                    attributes.screenBrightness = playerActivity.aspectRatio;
                    playerActivity.getWindow().setAttributes(attributes);
                    final ViewGroup.LayoutParams layoutParams2 = playerActivity.thumbnailView.getLayoutParams();
                    layoutParams2.width = (int)(playerActivity.findViewById(R.id.operation_full).getLayoutParams().width * playerActivity.aspectRatio);
                    playerActivity.thumbnailView.setLayoutParams(layoutParams2);
                }
                else {
                    playerActivity.getClass();
                }
            }
            return true;
        }
        return super.onScroll(event, event2, f, f2);
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        PlayerActivity playerActivity = activity;
        if (playerActivity.controlsLayout2.getVisibility() == View.VISIBLE) {
            if (playerActivity.currentChannel != null) {
                playerActivity.controlsLayout2.setVisibility(View.GONE);
                playerActivity.setControlsVisibility(View.VISIBLE);
                // Records the playback time at the moment the controls are shown.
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

        return false;
    }
}
