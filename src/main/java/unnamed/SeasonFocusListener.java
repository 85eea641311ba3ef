package unnamed;

import android.view.View;

/**
 * Focus listener of a season button in the details panel: besides the generic focus effect, a
 * focused season button shows that season's episodes.
 */
public final class SeasonFocusListener implements View.OnFocusChangeListener {
    public final DetailsPanel panel;
    public final int season;

    public SeasonFocusListener(DetailsPanel panel, int season) {
        this.panel = panel;
        this.season = season;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.05f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
        if (hasFocus && panel.selectedSeason != season) panel.selectSeason(season);
    }
}
