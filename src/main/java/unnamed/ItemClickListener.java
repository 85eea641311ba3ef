/*
 * Sends a channel list tap to the activity's own item listener and then hides the overlay.
 */
package unnamed;

import com.valterel.code.PlayerActivity;

// Channel list item click handler, simple delegation.
public final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final PlayerActivity activity;

    public ItemClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int pos, long id) {
        activity.chnItemListener.onItemClick(adapterView, view, pos, id);
        // Hiding comes after the click is handled, so the overlay stays up while the handler runs.
        activity.hideOverlay();
    }
}
