/*
 * Never forwards the MotionEvent to the TouchTracker.Listener and always returns false, reporting
 * the event as not handled.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.media3.exoplayer.video.spherical.TouchTracker;

/** Utils for handling {@link TouchTracker.Listener} callbacks. */
public abstract class TouchTrackerListeners {

  public static boolean dispatchTouchEvent(
      TouchTracker.Listener touchTrackerListener, MotionEvent ev) {
    return false;
  }
}
