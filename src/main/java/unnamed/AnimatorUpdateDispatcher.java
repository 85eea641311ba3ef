/*
 * Relays each ValueAnimator frame to a static update helper for one of three view types, chosen by
 * the selector given at construction. One listener class thus serves a time bar, a drawer layout
 * or a rounded-corner container.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

/**
 * Forwards ValueAnimator.AnimatorUpdateListener onAnimationUpdate calls.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Must match the selector: a DefaultTimeBar for 0, a DrawerLayout for 1, and a
     * ClippableRoundedCornerLayout otherwise. A mismatch throws ClassCastException on the first
     * frame.
     */
    public final View target;
    public final int tag;

    public AnimatorUpdateDispatcher(View target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (tag) {
            case 0:
                DefaultTimeBar.ll((DefaultTimeBar) target, animation);
                return;
            case 1:
                DrawerLayoutUtils.ll((DrawerLayout) target, animation);
                return;
            // Selectors 2 and above, and negatives, reach this branch.
            default:
                MaterialMainContainerBackHelper.ll((ClippableRoundedCornerLayout) target, animation);
        }
    }
}
