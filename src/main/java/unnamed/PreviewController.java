package unnamed;

import android.view.View;

/**
 * The mini live preview in the browse overlay: panel is the preview box (mini_preview) and
 * container the frame inside it that the video surfaces are laid over (mini_video).
 */
public final class PreviewController {
    public final View panel;
    public final View container;
    public boolean previewMode;

    public PreviewController(View panel, View container) {
        this.panel = panel;
        this.container = container;
    }

    /** Shows the preview box while the video plays in it, and hides it again afterwards. */
    public void setPreviewMode(boolean on) {
        previewMode = on;
        if (panel != null) panel.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
