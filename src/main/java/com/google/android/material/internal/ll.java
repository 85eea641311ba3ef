/*
 * Adapts one int code into a MultiViewUpdateListener.Listener. On each animation frame it passes
 * the animator and the view to one of four static MultiViewUpdateListener methods, chosen by the
 * code fixed at construction.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

public final class ll implements MultiViewUpdateListener.Listener {
    // Selects which MultiViewUpdateListener update handler is invoked.
    public final int ll;

    public ll(int i) {
        this.ll = i;
    }

    @Override // com.google.android.material.internal.MultiViewUpdateListener.Listener
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        // Codes 0, 1 and 2 pick lO, ll and lI. Any other value, negative ones included, falls
        // through to lj, so a code out of range never throws.
        switch (this.ll) {
            case 0:
                MultiViewUpdateListener.lO(valueAnimator, view);
                return;
            case 1:
                MultiViewUpdateListener.ll(valueAnimator, view);
                return;
            case 2:
                MultiViewUpdateListener.lI(valueAnimator, view);
                return;
            default:
                MultiViewUpdateListener.lj(valueAnimator, view);
                return;
        }
    }
}
