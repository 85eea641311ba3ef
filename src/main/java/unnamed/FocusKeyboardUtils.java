package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

/**
 * Utility class for managing EditText focus and keyboard visibility.
 */
public abstract class FocusKeyboardUtils {
    /**
     * Attach focus listeners to multiple EditTexts. When focus is lost from
     * all,
     * hide the keyboard automatically.
     */
    public static void attachFocusKeyboard(final EditText... editTexts) {
        // Returns early on an empty array, which also keeps editTexts[0] below from going out of
        // bounds.
        if (editTexts.length == 0) {
            return;
        }

        // Shared focus listener
        final View.OnFocusChangeListener focusListener = new FocusChangeListener(editTexts, 0);
        // One shared listener, so a focus change on any field checks all of them together.
        for (final EditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusListener);
        }

        // Delayed task for the first view
        final EditText firstEditTexts = editTexts[0];
        // Runs on the UI thread 100 ms after attaching, on the first field only.
        final EditTextRunnable editTextRunnable = new EditTextRunnable(firstEditTexts, 0);
        firstEditTexts.postDelayed(editTextRunnable, 100);
    }

    /**
     * Check if any of the EditTexts still have focus, and if none, hide keyboard.
     */
    public static void hideKeyboardIfNoneFocused(final EditText[] editTexts, final View v, final boolean hasFocus) {
        // Checks focus at callback time; if any field in the group still holds focus, the keyboard
        // stays open.
        for (final EditText editText : editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        // Hides the keyboard using the view whose focus changed.
        ViewUtils.hideKeyboard(v, false);
    }

    /**
     * Request focus and show the keyboard for a view.
     */
    public static void showKeyboardFor(final View editText) {
        ViewUtils.requestFocusAndShowKeyboard(editText, false);
    }
}
