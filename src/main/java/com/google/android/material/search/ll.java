/*
 * Builds a ValueAnimator update listener around one target object and a code. Each frame passes
 * the animator and the target to a static SearchBarAnimationHelper or SearchViewAnimationHelper
 * method.
 */
package com.google.android.material.search;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.google.android.material.internal.FadeThroughDrawable;

public final class ll implements ValueAnimator.AnimatorUpdateListener {
    // Selects which update handler is applied to the target.
    public final int ll;
    /**
     * Target handed to the handler on each frame; its runtime type has to match the cast used by
     * the chosen code.
     */
    public final Object lI;

    public ll(Object obj, int i) {
        this.ll = i;
        this.lI = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The field is held as Object, so a target of the wrong type fails with ClassCastException
        // on the first frame rather than at construction.
        switch (this.ll) {
            case 0:
                SearchBarAnimationHelper.ll(valueAnimator, (View) this.lI);
                return;
            case 1:
                SearchViewAnimationHelper.lj((DrawerArrowDrawable) this.lI, valueAnimator);
                return;
            default:
                SearchViewAnimationHelper.Il((FadeThroughDrawable) this.lI, valueAnimator);
                return;
        }
    }
}
