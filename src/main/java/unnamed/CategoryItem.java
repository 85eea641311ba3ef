/*
 * Mutable data holder for one node of a category tree, holding nested subcategories and channel
 * items in list order plus playback bookkeeping. Fields are public and unsynchronized; filter,
 * both lists and position start as empty or zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CategoryItem {
    public String sourceUrl;
    public int sortIndex;
    public int parentId;
    public int startIndex;
    public long lastWatched;
    public int type;
    public String description;
    public String name;
    public int categoryId;
    public String filter = "";
    public ArrayList<CategoryItem> subcategories = new ArrayList<>();
    public ArrayList<ChannelItem> videos = new ArrayList<>();
    public PlayerNavigator session;
    public long position = 0;
    public LinkedHashMap extras;
}
