package unnamed;

/** State class for tracking playback progress and network statistics. */
public final class PlaybackProgressState {
    public long bytesLoaded;
    public long contentLength;
    public long startTimeMillis;
    public String url;
    public int retries = 0;
    public int errorCode;
    public int videoWidth;
    public int videoHeight;
    public int bitrate;
    public int droppedFrames;
    public int status;

    public final int getPercentLoaded() {
        if (contentLength <= 0 || bytesLoaded <= 0) {
            return 0;
        }

        // The multiply happens in long before the cast; for example, 1500 of 2000 bytes gives 75.
        // The clamp caps the result at 100 when bytesLoaded exceeds contentLength.
        int percent = (int) (bytesLoaded * 100 / contentLength);
        return Math.max(0, Math.min(100, percent));
    }

    public final boolean isNearlyComplete() {
        if (contentLength <= 0 || bytesLoaded <= 0) {
            return false;
        }

        // Integer division rounds the threshold down: 1000 bytes gives 950, and 99 gives 94.
        return bytesLoaded >= (contentLength * 95 / 100);
    }
}
