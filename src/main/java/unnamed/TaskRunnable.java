package unnamed;

import android.widget.TextView;

import java.util.HashSet;

/**
 * Kinds other than 0 to 2 toggle a checkbox entry. Casts of
 * holder, first, second and third depend on kind.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object holder;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(int kind, Object holder, Object first, Object second, Object third) {
        this.kind = kind;
        this.holder = holder;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Toggle the key in the set and refresh the checkbox label
                HashSet selected = (HashSet) holder;
                String key = (String) first;
                // remove returns false only when the key was absent, so a single call flips
                // membership either way.
                if (!selected.remove(key)) {
                    selected.add(key);
                }
                TextView[] labels = (TextView[]) second;
                // Only the first TextView in the array is updated, so the array must hold at least
                // one.
                TextView textView = labels[0];
                StringBuilder sb = new StringBuilder();
                // Shows a checked box for a selected key and an empty box otherwise, then two
                // spaces and the label from third.
                sb.append(selected.contains(key) ? "\u2611  " : "\u2610  ");
                sb.append((String) third);
                textView.setText(sb.toString());
                break;
        }
    }
}
