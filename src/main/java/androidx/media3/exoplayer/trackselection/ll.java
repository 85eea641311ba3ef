/*
 * Comparator that routes each comparison to a DefaultTrackSelector helper chosen by the selector.
 * Selectors 0 to 3 compare two List arguments with the text, image, video or audio
 * compareSelections method; 4 and any other value compare two single VideoTrackInfo objects.
 */
package androidx.media3.exoplayer.trackselection;

import java.util.Comparator;
import java.util.List;

public final class ll implements Comparator {
    // Selects which comparison compare() dispatches to.
    public final int ll;

    public ll(int i) {
        this.ll = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.ll) {
            case 0:
                return DefaultTrackSelector.TextTrackInfo.compareSelections((List) first, (List) second);
            case 1:
                return DefaultTrackSelector.ImageTrackInfo.compareSelections((List) first, (List) second);
            case 2:
                return DefaultTrackSelector.VideoTrackInfo.compareSelections((List) first, (List) second);
            case 3:
                return DefaultTrackSelector.AudioTrackInfo.compareSelections((List) first, (List) second);
            case 4:
                // Selector 4 and the default both compare VideoTrackInfo pairs, but through
                // different methods, lI and ll.
                return DefaultTrackSelector.VideoTrackInfo.lI((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
            default:
                return DefaultTrackSelector.VideoTrackInfo.ll((DefaultTrackSelector.VideoTrackInfo) first, (DefaultTrackSelector.VideoTrackInfo) second);
        }
    }
}
