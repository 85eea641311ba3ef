/*
 * Handles the keyboard action key of a text field in one of two ways chosen by mode. Both ways
 * report the event as consumed.
 */
package unnamed;

import android.view.KeyEvent;

import com.valterel.code.PlayerActivity;

// Editor action handler: mode 0 posts a delayed task for a text view, otherwise focuses the player grid.
public final class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public EditorActionListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0:
                android.widget.TextView tv = (android.widget.TextView) target;
                // Waits 300 ms before running the task on the stored text view, posted through the
                // view that fired the action.
                v.postDelayed(new ViewAnimationTask(tv, 1), 300);
                return true;
            default:
                PlayerActivity activity = (PlayerActivity) target;
                activity.gridView.requestFocus();
                // On an empty grid, selecting row 0 is skipped, but focus still moves to it.
                if (activity.gridView.getCount() > 0) {
                    activity.gridView.setSelection(0);
                }
                return true;
        }
    }
}
