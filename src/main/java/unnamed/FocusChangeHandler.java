package unnamed;

// Focus visual feedback; factor is the display density.
public final class FocusChangeHandler implements android.view.View.OnFocusChangeListener {
    public final int mode;
    public final float factor;

    public FocusChangeHandler(float factor, int mode) {
        this.mode = mode;
        this.factor = factor;
    }

    @Override
    public void onFocusChange(android.view.View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                // Mode 0: rounded background with a border while focused
                android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
                // With factor 2.0 the radius is 12 px and the stroke 4 px. Unfocused views get the
                // same shape with no border.
                gd.setCornerRadius(6 * factor);
                if (hasFocus) {
                    gd.setStroke((int)(2 * factor), 0xFF2DD9CE);
                }
                view.setBackground(gd);
                break;
            default:
                // Other modes: scale + elevation while focused
                view.setScaleX(hasFocus ? 1.08f : 1.0f);
                view.setScaleY(hasFocus ? 1.08f : 1.0f);
                view.setElevation(hasFocus ? 8 * factor : 0);
                break;
        }
    }
}
