/*
 * Long-pressing a row in an adapter view toggles the favorite state of the item at that position
 * in the PlayerActivity the listener was built with.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valterel.code.PlayerActivity;

public final class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PlayerActivity activity;

    public ChannelLongClickListener(PlayerActivity activity) { this.activity = activity; }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning true consumes the long press, so the adapter view does not also report a
        // normal item click for the same touch.
        activity.toggleFavorite(position);
        return true;
    }
}
