/*
 * Static renderer hooks. Four of the five are no-ops, or return false for pending work, and only
 * the wakeup interval depends on renderer state.
 */
package unnamed;

import androidx.media3.exoplayer.Renderer;

public abstract class RendererHelper {
    public static void onPlaybackSpeedChanged(Renderer renderer, float speed, float targetSpeed) {
    }

    public static void onRendererReleased(Renderer renderer) {
    }

    public static void onRendererDisabled(Renderer renderer) {
    }

    public static boolean hasPendingWork(Renderer renderer, long positionUs) {
        return false;
    }

    public static long getWakeupIntervalUs(Renderer renderer, long positionUs, long elapsedRealtimeUs) {
        // State 1 is Renderer.STATE_ENABLED. An enabled but not started renderer that is ready or
        // ended waits 1,000,000 µs (1 s), and any other case waits 10,000 µs (10 ms).
        return (renderer.getState() == 1 && (renderer.isReady() || renderer.isEnded())) ? 1000000L : 10000L;
    }
}
