package unnamed;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Helpers that set the tooltip text and content description of a support menu item.
 */
public abstract class MenuItemTooltips {

     /**
      * Both helpers return the MenuItem that the item's setter returns, so calls can be chained.
      */
     public static MenuItem setTooltip(SupportMenuItem item, CharSequence tooltipText) {
        return item.setTooltipText(tooltipText);
    }

     public static MenuItem setContentDescription(SupportMenuItem item, CharSequence contentDescription) {
        return item.setContentDescription(contentDescription);
    }
}
