/*
 * Builds a dialog in code. The constructor lays out a vertical container holding a bold white
 * title, a grey message and a horizontal button row aligned to the end, then wraps it in an
 * AlertDialog that is created but not shown. Callers add buttons through addButton, which gives
 * each one a state-aware background and appends it to the row, and then call showWithButton to
 * display the dialog. The message view and the dialog are public fields that callers can reach.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * AlertDialog with a header (title + message) and a right-aligned row of buttons.
 */
public final class ProgressDialogHolder {
    public final Activity activity;
    /**
     * Display density, read once in the constructor; dp, the corner radius and the stroke width
     * all scale by it.
     */
    public final float density;
    public final AlertDialog dialog;
    public final LinearLayout contentLayout;
    public final TextView messageView;
    public final LinearLayout buttonRow;

    public ProgressDialogHolder(Activity activity, String title, String message) {
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;

        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in dp and converted by truncation; at density 2.0, 22 becomes 44 px and
        // 18 becomes 36 px.
        contentLayout.setPadding(dp(22), dp(18), dp(22), dp(12));

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(17f);
        // Passing the current typeface keeps its family and only adds bold.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        contentLayout.addView(titleView);

        messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.LTGRAY);
        messageView.setTextSize(14f);
        messageView.setPadding(0, dp(10), 0, dp(16));
        contentLayout.addView(messageView);

        buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.END pushes buttons to the trailing edge, which is the right edge in
        // left-to-right layouts.
        buttonRow.setGravity(Gravity.END);
        contentLayout.addView(buttonRow);

        // The builder sets only the custom view, so no built-in title, message or buttons appear;
        // create builds the dialog without showing it.
        dialog = new AlertDialog.Builder(activity)
            .setView(contentLayout)
            .create();
    }

    /**
     * Shows the dialog first, then posts an ActionRunnable with selector 3 to the button's message
     * queue, so that action runs on a later pass of the queue rather than inline.
     */
    public final void showWithButton(Button button) {
        dialog.show();
        button.post(new ActionRunnable(button, 3));
    }

    public final Button addButton(String text, Runnable onClick) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setAllCaps(false);
        // Only horizontal padding changes; top and bottom keep the values the button already has.
        button.setPadding(dp(16), button.getPaddingTop(), dp(16), button.getPaddingBottom());

        GradientDrawable normal = new GradientDrawable();
        // Opaque ARGB colours: 0xFF in the high byte is full alpha.
        normal.setColor(0xFF2A3540);
        normal.setCornerRadius(6f * density);
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(0xFF2979FF);
        // Stroke width truncates like dp: at density 1.5 it is 3 px.
        focused.setStroke((int) (2f * density), Color.WHITE);
        focused.setCornerRadius(6f * density);
        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, in insertion order. Focused
        // and pressed therefore come before the empty catch-all; if the catch-all came first, it
        // would match every state.
        sld.addState(new int[]{ android.R.attr.state_focused }, focused);
        sld.addState(new int[]{ android.R.attr.state_pressed }, focused);
        sld.addState(new int[]{}, normal);
        button.setBackground(sld);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp start margin separates each button from the one before it, and the first button
        // from the row edge.
        lp.setMarginStart(dp(10));
        button.setLayoutParams(lp);
        // ClickAction2 receives selector 0, this holder and the caller's Runnable, and handles the
        // click.
        button.setOnClickListener(new ClickAction2(0, this, onClick));
        buttonRow.addView(button);
        return button;
    }

    /**
     * The cast truncates toward zero, so 1 dp at density 0.75 gives 0 px.
     */
    private int dp(int dp) {
        return (int) (dp * density);
    }
}
