/*
 * Sizes the video output window once its surfaces exist. It uses the secondary video surface in
 * favorites mode and the full window otherwise, and ignores surface destruction.
 */
package unnamed;

import com.valterel.code.PlayerActivity;

import org.videolan.libvlc.interfaces.IVLCVout;

// Sets the Vout window size to the surface (or whole window) dimensions on creation.
public final class VoutSurfaceCallback implements IVLCVout.Callback {
    public final PlayerActivity activity;
    public final IVLCVout vout;

    public VoutSurfaceCallback(PlayerActivity activity, IVLCVout vout) {
        this.activity = activity;
        this.vout = vout;
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {
        // Falls back to the whole window when that surface reports width 0, as it does before it
        // has been laid out.
        if (activity.favoritesMode && activity.videoSurface2.getWidth() > 0) {
            this.vout.setWindowSize(activity.videoSurface2.getWidth(),
                    activity.videoSurface2.getHeight());
        } else {
            this.vout.setWindowSize(activity.getWindow().getDecorView().getWidth(),
                    activity.getWindow().getDecorView().getHeight());
        }
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {
    }
}
