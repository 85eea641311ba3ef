/*
 * A no-op: the policy and delay value are ignored.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public abstract class LoadErrorPolicyHelper {
    public static void setRetryDelay(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long value) {}
}
