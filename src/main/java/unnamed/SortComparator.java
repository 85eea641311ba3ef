/*
 * Orders playback records or media items for sorting. The kind chosen at construction picks which
 * type both arguments are cast to and which fields are compared.
 */
package unnamed;

import java.util.Comparator;

/**
 * kind 0: newest start time first.
 * Any other kind: favorites first, then ascending by last modification.
 */
public final class SortComparator implements Comparator {
    /**
     * 0 compares PlaybackProgressState values; any other value compares MediaItemInfo values.
     * Passing objects of the other type fails with a ClassCastException.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                PlaybackProgressState bookProgressInfo0 = (PlaybackProgressState) o1;
                PlaybackProgressState bookProgressInfo1 = (PlaybackProgressState) o2;
                long startTimeMillis0 = bookProgressInfo0.watchedAt;
                long startTimeMillis1 = bookProgressInfo1.watchedAt;
                // Example: watchedAt 2000 against 1000 returns -1, so the larger timestamp sorts
                // first. Equal values return 0. Explicit comparisons are used instead of
                // subtracting the longs, so no difference can overflow.
                return startTimeMillis1 < startTimeMillis0 ? -1 : (startTimeMillis1 > startTimeMillis0 ? 1 : 0);
            }
            default: {
                MediaItemInfo bookInfo0 = (MediaItemInfo) o1;
                MediaItemInfo bookInfo1 = (MediaItemInfo) o2;
                // The favorite flag decides first. Only when both items are favorites, or neither
                // is, does the lastModified comparison apply.
                if (bookInfo0.favorite != bookInfo1.favorite) {
                    return bookInfo0.favorite ? -1 : 1;
                }
                long lastModified0 = bookInfo0.lastModified;
                long lastModified1 = bookInfo1.lastModified;
                return lastModified0 < lastModified1 ? -1 : (lastModified0 > lastModified1 ? 1 : 0);
            }
        }
    }
}
