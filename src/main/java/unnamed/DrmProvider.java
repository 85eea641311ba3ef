/*
 * Supplies DRM by building a framework-backed ExoMediaDrm for whichever scheme UUID the player
 * asks for.
 */
package unnamed;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import java.util.UUID;

// Returns the framework DRM.
public final class DrmProvider implements ExoMediaDrm.Provider {
    @Override
    public ExoMediaDrm acquireExoMediaDrm(UUID uUID) {
        return FrameworkMediaDrm.lI(uUID);
    }
}
