/*
 * Guava Function that maps a CuesWithTiming to the result of one of two static MergingCuesResolver
 * methods, lI for selector 0 and ll otherwise.
 */
package androidx.media3.exoplayer.text;

import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.base.Function;

public final class ll implements Function {
    // Selects which resolver method apply() dispatches to.
    public final int ll;

    public ll(int i) {
        this.ll = i;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        int i = this.ll;
        // Input is cast once before dispatch, so any other type throws ClassCastException.
        CuesWithTiming cuesWithTiming = (CuesWithTiming) input;
        switch (i) {
            case 0:
                return MergingCuesResolver.lI(cuesWithTiming);
            default:
                return MergingCuesResolver.ll(cuesWithTiming);
        }
    }
}
