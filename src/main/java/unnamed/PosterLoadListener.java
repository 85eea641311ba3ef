/*
 * Glide request listener that swaps a poster image for a text fallback when the image fails to
 * load. The image view and text view it controls are fixed at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// --- PosterLoadListener.java ---
public final class PosterLoadListener implements RequestListener {

    public final ImageView imageView;
    public final TextView fallbackText;

    public PosterLoadListener(ImageView imageView, TextView fallbackText) {
        this.imageView = imageView;
        this.fallbackText = fallbackText;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ImageView imageView = this.imageView;
        imageView.setVisibility(View.GONE);
        fallbackText.setVisibility(View.VISIBLE);
        // Returning true marks the failure as handled, so Glide does not also pass it to the
        // target's own failure handling.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Returning false lets Glide put the loaded drawable into the target as usual; visibility
        // is not changed here.
        return false;
    }
}
