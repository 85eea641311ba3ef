/*
 * Single-call wrappers for newer view APIs: marking a text field as a handwriting delegate,
 * setting a surface view's lifecycle mode to 2, and creating a named surface sync group.
 */
package unnamed;

import android.view.SurfaceView;
import android.widget.EditText;
import android.window.SurfaceSyncGroup;

public abstract class ViewHelpers {
  public static void enableHandwriting(EditText text) {
    text.setIsHandwritingDelegate(true);
  }

  public static void setSurfaceLifecycle(SurfaceView view) {
    view.setSurfaceLifecycle(2);
  }

  public static SurfaceSyncGroup createSurfaceSyncGroup() {
    return new SurfaceSyncGroup("exo-sync-b-334901521");
  }

}
