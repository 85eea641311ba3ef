/*
 * Focus listener that replaces a view's background with a newly built rounded-rectangle
 * GradientDrawable on every focus change, in one of three looks chosen by style. Style 1 and the
 * default branch restyle a PlayerActivity field (searchBox or backToSeasonsView), not the view
 * passed to onFocusChange; style 2 restyles the TextView given to its constructor. Corner radius
 * and stroke width are scaled by the stored density, and focus changes both the fill color and the
 * stroke.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valterel.code.PlayerActivity;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final float density;
    /**
     * Holds either a PlayerActivity or a TextView, and style decides which cast onFocusChange
     * applies, so the activity constructor must be given a style other than 2.
     */
    public final KeyEvent.Callback target;
    public final int style;

    public FocusBackgroundListener(final PlayerActivity playerActivity, final float density, final int style) {
        super();
        this.style = style;
        target = playerActivity;
        this.density = density;
    }

    public FocusBackgroundListener(final float density, final TextView textView) {
        super();
        // Fixed at 2 so onFocusChange always takes the TextView branch for this constructor.
        style = 2;
        this.density = density;
        target = textView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (style) {
            // Taken for every style other than 1 and 2, for example 0.
            default: {
                final PlayerActivity activity = (PlayerActivity) target;
                final float density = this.density;
                final GradientDrawable background = new GradientDrawable();
                background.setShape(0);
                // With density 2.0 this gives a 32 px radius, and the 1.5 * density stroke below
                // becomes (int) 3.0 = 3 px.
                background.setCornerRadius(16.0f * density);
                background.setColor(hasFocus ? 0x44FFFFFF : 0x22FFFFFF);
                if (hasFocus) {
                    background.setStroke((int)(1.5f * density), -10778196);
                }
                activity.backToSeasonsView.setBackground(background);
                break;
            }
            case 2: {
                final float density = this.density;
                final GradientDrawable background = new GradientDrawable();
                background.setShape(0);
                background.setCornerRadius(16.0f * density);
                // Unfocused gets a zero color here, while the default branch keeps a non-zero fill
                // when unfocused.
                final int color = hasFocus ? 0x44FFFFFF : 0;
                background.setColor(color);
                if (hasFocus) {
                    background.setStroke((int)(1.5f * density), -10778196);
                }
                ((TextView)target).setBackground(background);
                break;
            }
            case 1: {
                final PlayerActivity activity2 = (PlayerActivity) target;
                final float density2 = this.density;
                final GradientDrawable background2 = new GradientDrawable();
                background2.setShape(0);
                background2.setCornerRadius(10.0f * density2);
                background2.setColor(hasFocus ? -14407372 : -14933976);
                // This branch draws a stroke in both states, 1 dp unfocused and 1.5 dp focused,
                // where the others draw one only on focus; with density 1.5 the widths are (int)
                // 1.5 = 1 px and (int) 2.25 = 2 px.
                float n = 1.0f;
                if (hasFocus) {
                    n = 1.5f;
                }
                background2.setStroke((int)(n * density2), hasFocus ? -1 : -14012616);
                activity2.searchBox.setBackground(background2);
                break;
            }
        }
    }
}
