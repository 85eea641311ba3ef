package unnamed;

/** The details panel's "continue" button: plays episode e of season s from positionMs. */
public final class ContinueClickListener implements Runnable {
    public final DetailsPanel panel;
    public final int season;
    public final int episode;
    public final long positionMs;

    public ContinueClickListener(DetailsPanel panel, int season, int episode, long positionMs) {
        this.panel = panel;
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        panel.playerHolder.playItemAt(season, episode, positionMs);
    }
}
