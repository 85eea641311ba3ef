/*
 * Receives an image loaded through Glide and sets it as the background of the player activity's
 * backdrop view. If that view is null, nothing happens. When the load is cleared, the current
 * background stays in place.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valterel.code.PlayerActivity;

public final class BackgroundImageTarget extends CustomTarget {
    public final PlayerActivity activity;

    public BackgroundImageTarget(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The cast assumes the load was requested as a Drawable; any other resource type throws
        // here.
        Drawable image = (Drawable) resource;
        View view;

        view = activity.backdropView;
        if (view != null) {
            view.setBackground(image);
        }
    }
}
