/*
 * Plays two unrelated callback roles over the same three fields. As a ListenerSet.Event it reads
 * insetState as an AnalyticsListener.EventTime and forwards the two ints to a
 * DefaultAnalyticsCollector static. As an OnApplyWindowInsetsListener it reads insetState as
 * MarginLayoutParams and returns whatever a SearchView static produces. Each instance suits only
 * one role; the other role's cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

public final class InsetsEventForwarder
        implements ListenerSet.Event,
        OnApplyWindowInsetsListener {

    /**
     * Its runtime type decides which of the two callbacks can be used.
     */
    public final Object insetState;
    public final int insetTop;
    public final int insetBottom;

    public InsetsEventForwarder(Object insetState, int insetTop, int insetBottom) {
        this.insetState = insetState;
        this.insetTop = insetTop;
        this.insetBottom = insetBottom;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        DefaultAnalyticsCollector.IjI(
                (AnalyticsListener.EventTime) insetState,
                insetTop,
                insetBottom,
                analyticsListener);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return SearchView.lI(
                (ViewGroup.MarginLayoutParams) insetState,
                insetTop,
                insetBottom,
                v,
                insets);
    }
}
