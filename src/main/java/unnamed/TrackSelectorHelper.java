/*
 * Static helper that takes an invalidation listener and a renderer and does nothing with them.
 */
package unnamed;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public abstract class TrackSelectorHelper {

    public static void invalidateRenderer(TrackSelector.InvalidationListener invalidationListener, Renderer renderer) {
    }
}
