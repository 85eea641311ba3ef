/*
 * Turns a completed touch into a performClick on the touched view and reports every event as
 * handled. Modes 1 to 8 click inline. Mode 0 leaves the labelled block and clicks at the shared
 * tail. Any mode outside 0 to 8 matches no case and falls straight to that tail, so it clicks on
 * every event, not just on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

// Forwards a finished touch (ACTION_UP) to the view as a click
public final class ClickTouchListener implements View.OnTouchListener {
    /**
     * Modes 0 to 8 click only on ACTION_UP. Any other value clicks on down, move and up events
     * alike.
     */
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
        // Set to 1 for ACTION_UP and 0 for anything else.
        int n;
        label5:
        {
            switch (mode) {
                case 0:
                    // getAction() is compared whole, so only a plain ACTION_UP matches.
                    // ACTION_CANCEL or a secondary pointer lifting never triggers a click.
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        // Jumps past the rest of the switch to the click at the tail.
                        break label5;
                    }
                    return true;
                case 1:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 2:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    // Returning true keeps the view's own touch handling from clicking a second
                    // time after this listener has clicked.
                    return true;
                case 3:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 4:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 5:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 6:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 7:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
                case 8:
                    n = motionEvent.getAction() == MotionEvent.ACTION_UP ? 1 : 0;
                    if (n != 0) {
                        view.performClick();
                    }
                    return true;
            }
        }
        // Reached by mode 0 on ACTION_UP and by every unmatched mode on any event. Example: mode 9
        // with a down, two moves and an up performs four clicks.
        view.performClick();
        return true;
    }
}
