/*
 * Forwards each frame of a ValueAnimator to one of three static library methods, picked by the
 * kind given at construction. The two stored objects are cast to the types that branch expects, so
 * kind and objects must be supplied together.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

// Animator update listener that dispatches on kind to one of the library callbacks.
public final class AnimatorUpdateDispatcher2 implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 selects the app bar and shape drawable pair, 1 the expand-collapse helper and rect; any
     * other value takes the view animator branch.
     */
    public final int kind;

    public final Object first, second;

    public AnimatorUpdateDispatcher2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                AppBarLayout.ll((AppBarLayout) first, (MaterialShapeDrawable) second, valueAnimator);
                break;
            case 1:
                ExpandCollapseAnimationHelper.ll((ExpandCollapseAnimationHelper) first, (Rect) second, valueAnimator);
                break;
            default:
                ViewPropertyAnimatorCompat.ll((ViewPropertyAnimatorUpdateListener) first, (View) second, valueAnimator);
                break;
        }
    }
}
