/*
 * Runnable that applies one of four actions to a TextView by code: 0 requests focus and 1 performs
 * a click. Code 2 and any other value make the view visible and fade it from transparent to
 * opaque, over 600 ms for 2 and 500 ms for the rest.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valterel.code.SplashActivity;

public final class ViewAnimationTask implements Runnable {
   public final int action;
   public final TextView view;

   public ViewAnimationTask(final TextView view, final int action) {
      this.action = action;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            this.view.requestFocus();
            break;
         case 1:
            this.view.performClick();
            break;
         case 2:
            int defaultMode = SplashActivity.DEFAULT_FLAG;
            Animation fadeInLong = new AlphaAnimation(0.0F, 1.0F);
            fadeInLong.setDuration(600L);
            // Visibility is set before the animation starts, so the fade runs on a shown view
            // rather than an invisible one.
            this.view.setVisibility(View.VISIBLE);
            this.view.startAnimation(fadeInLong);
            break;
         default:
            defaultMode = SplashActivity.DEFAULT_FLAG;
            Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(500L);
            this.view.setVisibility(View.VISIBLE);
            this.view.startAnimation(fadeIn);
      }
   }
}
