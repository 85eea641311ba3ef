/*
 * Builds SimpleBasePlayer.PositionSupplier objects, either from a single long through
 * PlayerPositionSupplier2 or as a supplier that advances from a start position at a given speed by
 * measuring elapsed realtime.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.SimpleBasePlayer;

/** Internal utility class for creating position suppliers. */
public abstract class PositionUtils {

    static {
        SimpleBasePlayer.PositionSupplier zero = SimpleBasePlayer.PositionSupplier.ZERO;
    }

    public static SimpleBasePlayer.PositionSupplier mapping(long j) {
        return new PlayerPositionSupplier2(j);
    }

    public static SimpleBasePlayer.PositionSupplier speedSupplier(long initialPositionMs, float speed) {
        // The start time is taken once, at creation; e.g. start 10000 ms at speed 2 reads 12000 ms
        // one second later.
        long speedStartTimeMs = SystemClock.elapsedRealtime();
        return () -> {
            long elapsedMs = SystemClock.elapsedRealtime() - speedStartTimeMs;
            return initialPositionMs + (long) (speed * (float) elapsedMs);
        };
    }

    public static long clamp(long j) {
        return j;
    }
}
