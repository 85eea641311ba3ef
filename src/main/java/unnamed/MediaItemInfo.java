/*
 * Plain mutable holder for one media item's fields, with no logic or validation.
 */
package unnamed;

public final class MediaItemInfo {
    public long lastModified;
    public String name;
    public String title;
    public boolean favorite;
    public String poster;
    public String hash;
    public String id;
    public String type;
}
