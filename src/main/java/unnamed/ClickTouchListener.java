package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.KidsHomeActivity;
import com.valterel.code.PlayerActivity;

import java.util.regex.Pattern;

// Forwards a finished touch (action 1 = ACTION_UP) to the view as a click
public final class ClickTouchListener implements View.OnTouchListener {
    public final int mode;

    public ClickTouchListener(int mode) {
        this.mode = mode;
    }

    /**
     * Every mode consumes all events, including down and move events that
     * cause no click.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n;
        label5:
        {
            // Mode 0 clicks through the shared code after the labelled block. Modes 1 to 8 call
            // performClick inline.
            switch (mode) {
                case 0:
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        break label5;
                    }
                    // Mode 0 still consumes events that are not an up, so the view's own touch
                    // handling never sees them.
                    return true;
                case 1:
                    n = HomeActivity.startIndex;
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 2:
                    n = HomeActivity.startIndex;
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    // Returning true keeps the view's own touch handling from clicking a second
                    // time after this listener has clicked.
                    return true;
                case 3:
                    n = HomeActivityV2.defaultMode;
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 4:
                    n = HomeActivityV2.defaultMode;
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 5:
                    n = KidsHomeActivity.defaultMode;
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 6:
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 7:
                    Pattern pattern = PlayerActivity.SEASON_PATTERN;
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 8:
                    n = motionEvent.getAction() == 1 ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
            }
        }
        // This is reached only from mode 0 on an up event.
        view.performClick();
        return true;
    }
}
