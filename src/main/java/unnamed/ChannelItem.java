/*
 * Mutable record for one list entry, filled elsewhere and read by the channel list adapter.
 */
package unnamed;

// ─────────────────────────────────────────────────────────────────────────────
// MODELS
// ─────────────────────────────────────────────────────────────────────────────
public final class ChannelItem {
    public int id;
    public String name;
    public String url;
    public String streamUrl;
    public boolean favorite = false;
    public String rating;
    public String posterUrl = "";
    public String quality = "";
    public String logoUrl = "";
    public int categoryId = 0;
    public int type; // 0 = live channel
    public String extra;
    public String info;
    public String groupName;
    public String genre;
    /**
     * Boxed, yet the adapter unboxes it in a comparison, so it must not be null.
     */
    public Long startTime = 0L;
    public long endTime = 0L;
    public Long lastUpdated = 0L;
}
