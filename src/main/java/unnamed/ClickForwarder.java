/*
 * Click listener that holds a row, a column and an item id from creation. On each click it asks
 * the details panel's player holder to play that item. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final DetailsPanel owner;
    public final int row;
    public final int column;
    public final long itemId;

    public ClickForwarder(final DetailsPanel owner, final int row, final int column, final long itemId) {
        this.owner = owner;
        this.row = row;
        this.column = column;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.playerHolder.playItemAt(this.row, this.column, this.itemId);
    }
}
