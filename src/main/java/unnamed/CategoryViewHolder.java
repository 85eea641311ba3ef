/*
 * Caches one category row's views so getView can skip repeated findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryViewHolder {
    public ImageView imageView;
    public TextView indexView;
    public TextView infoView;
    public TextView nameView;
}
