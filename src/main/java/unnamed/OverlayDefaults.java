/*
 * Static accessors that return fixed overlay defaults: alpha values of 1.0, a rotation of 0.0, and
 * the frame-anchor and scale constants declared on OverlaySettings. The settings argument is never
 * read, so each method returns the same value for any input, including null.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.OverlaySettings;

public abstract class OverlayDefaults {
  public static float getDefaultAlpha(OverlaySettings overlaySettings) {
    return 1.0F;
  }

  public static float getDefaultOverlayAlpha(OverlaySettings overlaySettings) {
    return 1.0F;
  }

  public static Pair getDefaultOverlayFrameAnchor(OverlaySettings overlaySettings) {
    return OverlaySettings.DEFAULT_OVERLAY_FRAME_ANCHOR;
  }

  public static Pair getDefaultBackgroundFrameAnchor(OverlaySettings overlaySettings) {
    return OverlaySettings.DEFAULT_BACKGROUND_FRAME_ANCHOR;
  }

  public static float getDefaultRotation(OverlaySettings overlaySettings) {
    return 0.0F;
  }

  public static Pair getDefaultScale(OverlaySettings overlaySettings) {
    return OverlaySettings.DEFAULT_SCALE;
  }

}
