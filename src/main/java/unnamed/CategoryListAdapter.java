/*
 * Adapts a list of CategoryItem objects to a BaseAdapter. It inflates a category row and reuses
 * rows through a CategoryViewHolder stored as the view tag. Each row shows the name and an info
 * count: ids -3 and -4 hide the count, -1 counts favourites, -2 counts history, and other items
 * sum their videos and subcategories. The favourite and history counts are read for
 * selectedPosition and depend on kids mode.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class CategoryListAdapter extends BaseAdapter {
    public final PlayerActivity activity;
    public final ArrayList items;
    /**
     * Key passed to the favourites prefix, the kids item lookup and the history lookup; it stays
     * -1 until a caller assigns it.
     */
    public int selectedPosition = -1;

    public CategoryListAdapter(PlayerActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // The cast means items must hold only CategoryItem objects; getView casts the same way.
        return (CategoryItem) this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return (long) i;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // View lookups run once per newly inflated row and are reused through the tag when Android
        // recycles the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_category, parent, false);
            holder = new CategoryViewHolder();
            holder.imageView = convertView.findViewById(R.id.tv_category_image);
            holder.indexView = convertView.findViewById(R.id.tv_category_index);
            holder.nameView = convertView.findViewById(R.id.tv_category_name);
            holder.infoView = convertView.findViewById(R.id.tv_category_info);
            TextView yearView = convertView.findViewById(R.id.tv_category_year);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        CategoryItem item = (CategoryItem) this.items.get(position);
        TextView textView = holder.nameView;
        String str = item.name;
        // A null name shows as empty text rather than throwing.
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        // -1 is ARGB 0xFFFFFFFF, opaque white, and it is set on every call because a recycled row
        // may carry another colour.
        holder.nameView.setTextColor(-1);

        TextView infoView = holder.infoView;
        // The layout may lack the info view, so a null lookup skips count handling entirely.
        if (infoView != null) {
            int categoryId = item.categoryId;
            if (categoryId == -3 || categoryId == -4) { // hide item count
                // 8 is View.GONE.
                infoView.setVisibility(8);
            } else if (categoryId == -1 || categoryId == -2) {
                boolean isKidsModeOn = KidsCatalogHelper.isKidsModeOn();
                int count = 0;
                if (item.categoryId == -1) {
                    int i = this.selectedPosition;
                    if (!isKidsModeOn) {
                        // favourites are stored as "<position>:<id>"
                        String prefix = i + ":";
                        for (String fav : (HashSet<String>) AppState.favorites) {
                            if (fav.startsWith(prefix)) {
                                count++;
                            }
                        }
                    } else {
                        count = KidsCatalogHelper.getKidsItems(i).size();
                    }
                } else {
                    int i2 = this.selectedPosition;
                    if (!isKidsModeOn) {
                        // Outside kids mode every history entry for the position counts.
                        ArrayList<PlaybackProgressState> history = AppState.getHistoryByType(i2);
                        count = history.size();
                    } else {
                        // In kids mode an entry counts if channelId is a kids channel for this
                        // position, or categoryId is positive and is one.
                        for (PlaybackProgressState state : (ArrayList<PlaybackProgressState>) AppState.getHistoryByType(i2)) {
                            if (KidsCatalogHelper.isKidsChannel(i2, state.channelId)
                                    || (state.categoryId > 0 && KidsCatalogHelper.isKidsChannel(i2, state.categoryId))) {
                                count++;
                            }
                        }
                    }
                }
                holder.infoView.setText(String.valueOf(count));
                // 0 is View.VISIBLE; it is set explicitly because a recycled row may have been
                // hidden by a -3 or -4 item.
                holder.infoView.setVisibility(0);
            } else {
                // Example: 5 videos and 2 subcategories display "7".
                int size = item.videos.size()
                        + item.subcategories.size();
                holder.infoView.setText(String.valueOf(size));
                holder.infoView.setVisibility(0);
            }
        }

        View indexView = holder.indexView;
        if (indexView != null) {
            indexView.setVisibility(8);
        }

        ImageView imageView = holder.imageView; // category icons are always hidden
        if (imageView != null) {
            imageView.setVisibility(8);
        }

        return convertView;
    }
}
