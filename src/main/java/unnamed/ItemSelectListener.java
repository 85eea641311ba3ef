/*
 * Records the selected position of a PlayerActivity list in an activity field. Kind 0 stores it in
 * lastCategory and, in mode 2, also sets AppState.fallbackCategory from favorites2 and shows that
 * group. Any other kind stores channelIndex2 and refreshes the side panel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valterel.code.PlayerActivity;

// OnItemSelectedListener for PlayerActivity's lists.
// kind: 0 category list (in mode 2 also shows the selected group without saving it),
//       1 channel index + side panel update.
public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    private final PlayerActivity activity;
    private final int kind;

    public ItemSelectListener(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                PlayerActivity pa5 = activity;
                pa5.lastCategory = position;
                if (pa5.activeMode == 2) {
                    // Positions outside favorites2 skip the group update, but lastCategory has
                    // already been set to them above.
                    if (position >= 0 && position < pa5.favorites2.size()) {
                        CategoryItem newFb = (CategoryItem) pa5.favorites2.get(position);
                        AppState.fallbackCategory = newFb;
                        pa5.showGroup(newFb, false);
                    }
                }
                break;
            default:
                PlayerActivity pa6 = activity;
                pa6.channelIndex2 = position;
                pa6.updateSidePanel();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Nothing happens when the selection clears, so the stored position fields keep their last
        // values.
        int ignored = kind;
    }

}
