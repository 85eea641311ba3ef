package unnamed;

import java.util.ArrayList;

public final class ChannelCategory {
    public CatalogFileWriter parent;
    /**
     * position is -1 until assigned; text fields start empty rather than null, and the lists are
     * final and never replaced.
     */
    public int position = -1;
    public String name = "";
    public String url = "";
    public String logoUrl = "";
    public final ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
    public final ArrayList<ChannelCategory> subItems = new ArrayList<ChannelCategory>();
    public final ArrayList<ChannelCategory> children = new ArrayList<ChannelCategory>();

    public ChannelCategory() {
    }
}
