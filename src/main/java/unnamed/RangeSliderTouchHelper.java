/*
 * Static helpers that cast an untyped object to RangeSlider and forward it to a touch listener's
 * start or stop callback; an argument of any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderTouchHelper {

    public static void dispatchTouchStop(RangeSlider.OnSliderTouchListener listener, Object obj) {
        listener.onStopTrackingTouch((RangeSlider) obj);
    }

    public static void dispatchTouchStart(RangeSlider.OnSliderTouchListener listener, Object obj) {
        listener.onStartTrackingTouch((RangeSlider) obj);
    }
}
