/*
 * Runnable that performs one Toolbar action chosen by index: 0 collapses an expanded action view,
 * and any other value invalidates the toolbar's menu so it is rebuilt.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

/** Helper class to perform Toolbar actions. */
public final class ToolbarActionRunnable implements Runnable {
  public final Toolbar toolbar;
  public final int index;

  public ToolbarActionRunnable(Toolbar toolbar, int index) {
    this.index = index;
    this.toolbar = toolbar;
  }

  @Override
  public final void run() {
    switch (index) {
      case 0:
        toolbar.collapseActionView();
        break;
      default:
        toolbar.invalidateMenu();
        break;
    }
  }
}
