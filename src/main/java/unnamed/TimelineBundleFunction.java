/*
 * Turns a Bundle into an object as a Guava Function, passing the stored int and the bundle to
 * Timeline.ll when kind is 0, or to Timeline.lI for any other kind.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Timeline;

import com.google.common.base.Function;

public final class TimelineBundleFunction implements Function {
    public final int kind;
    public final int value;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Object window;
                window = Timeline.ll(this.value, (Bundle) obj);
                return window;
            default:
                Object period;
                period = Timeline.lI(this.value, (Bundle) obj);
                return period;
        }
    }

    /**
     * The arguments come in the order value, kind, the reverse of the field order, so swapping
     * them at a call site silently picks the other branch.
     */
    public TimelineBundleFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
