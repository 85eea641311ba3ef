/*
 * Casts the object to RangeSlider and forwards the value and the fromUser flag to the listener's
 * onValueChange.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderValueHelper {

    public static void dispatchValueChange(RangeSlider.OnChangeListener listener, Object obj, float value, boolean fromUser) {
        listener.onValueChange((RangeSlider) obj, value, fromUser);
    }
}
