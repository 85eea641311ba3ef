/*
 * One Comparator class with three orderings chosen by kind, and the arguments must match the kind
 * or the casts throw.
 */
package unnamed;

import com.valterel.code.HomeActivityV2;

import java.util.Comparator;

// Comparators selected by kind.
public final class SwitchComparator implements Comparator {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (kind) {
            case 4:
                ChannelItem a = (ChannelItem) obj1;
                ChannelItem b = (ChannelItem) obj2;
                int defaultMode = HomeActivityV2.defaultMode;
                // Items with a logo first, then by descending id
                boolean aHasLogo = a.logoUrl != null && !a.logoUrl.isEmpty();
                boolean bHasLogo = b.logoUrl != null && !b.logoUrl.isEmpty();
                // With equal logo status, the higher id comes first; ids 3 and 9 sort as 9, then
                // 3.
                if (aHasLogo == bHasLogo) return Integer.compare(b.id, a.id);
                // An item with a logo sorts before one without, whatever the ids.
                return aHasLogo ? -1 : 1;
            case 7:
                // Ascending Double order, where NaN sorts last and -0.0 before 0.0; a null throws.
                return ((Double) obj1).compareTo((Double) obj2);
            default:
                PlaybackProgressState p1 = (PlaybackProgressState) obj1;
                // Arguments are swapped so later watchedAt values come first; 2000 sorts before
                // 1000.
                return Long.compare(
                        ((PlaybackProgressState) obj2).watchedAt,
                        p1.watchedAt
                );
        }
    }
}
