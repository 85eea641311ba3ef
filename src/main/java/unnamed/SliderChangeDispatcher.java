/*
 * Forwards a value change to a Slider.OnChangeListener, casting slider to Slider, which throws
 * ClassCastException for any other object.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public abstract class SliderChangeDispatcher {
	public SliderChangeDispatcher() {
	}

	public static void dispatchSliderChange(
			Slider.OnChangeListener listener,
			Object slider,
			float value,
			boolean fromUser) {

		listener.onValueChange(
				(Slider) slider,
				value,
				fromUser);
	}

}
