/*
 * Forwards touch start and stop to a slider touch listener. The slider arrives as Object and is
 * cast, so a non-Slider argument throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public abstract class SliderTouchDispatch {
   public static void startTracking(final Slider.OnSliderTouchListener listener, final Object slider) {
      listener.onStartTrackingTouch((Slider) slider);
   }

   public static void stopTracking(final Slider.OnSliderTouchListener listener, final Object slider) {
      listener.onStopTrackingTouch((Slider) slider);
   }
}
