package unnamed;

import android.view.View;

/**
 * Runs the given action on each click. Every kind behaves the same; kind only tells the call
 * sites apart.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    public ClickAction(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) action.run();
    }
}
