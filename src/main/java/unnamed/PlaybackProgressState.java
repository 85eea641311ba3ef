package unnamed;

/** One watch-history entry: the item, its place in the player's lists, how far and when it was watched. */
public final class PlaybackProgressState {
    public long position;
    public long length;
    public long watchedAt;
    public String name;
    public int categoryId = 0;
    public int channelSubPosition;
    public int channelIndex;
    public int channelNumber;
    public int categoryIndex;
    public int channelId;
    public int type;

    public final int getPercentWatched() {
        if (length <= 0 || position <= 0) {
            return 0;
        }

        // The multiply happens in long before the cast; for example, 1500 of 2000 ms gives 75.
        // The clamp caps the result at 100 when position exceeds length.
        int percent = (int) (position * 100 / length);
        return Math.max(0, Math.min(100, percent));
    }

    public final boolean isNearlyComplete() {
        if (length <= 0 || position <= 0) {
            return false;
        }

        // Integer division rounds the threshold down: 1000 ms gives 950, and 99 gives 94.
        return position >= (length * 95 / 100);
    }
}
