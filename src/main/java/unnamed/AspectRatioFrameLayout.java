package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height is fixed at 9/16 of the width given by the measure spec.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Measures with an exact height of width * 9 / 16.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer division truncates: width 1920 gives 1080, and width 100 gives 56.
        int ratioHeight = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
        // 1073741824 is MeasureSpec.EXACTLY, so children are measured at exactly this height.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(ratioHeight, 1073741824)
        );
    }

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }
}
