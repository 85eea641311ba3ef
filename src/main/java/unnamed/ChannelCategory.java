/*
 * A plain data holder for one channel category: its position (-1 until set), its name and URLs
 * (empty strings rather than null), and three separate lists of CategoryItem entries.
 */
package unnamed;

import java.util.ArrayList;

public final class ChannelCategory {
    public CatalogFileWriter parent;
    public int position = -1;
    public String name = "";
    public String url = "";
    public String logoUrl = "";
    public final ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    public final ArrayList<CategoryItem> subItems = new ArrayList<CategoryItem>();
    public final ArrayList<CategoryItem> children = new ArrayList<CategoryItem>();

    public ChannelCategory() {
    }
}
