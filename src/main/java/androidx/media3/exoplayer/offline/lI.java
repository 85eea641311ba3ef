/*
 * Adapts a static comparison of two Download objects on DownloadManager.InternalHandler into a
 * Comparator by casting both arguments before delegating.
 */
package androidx.media3.exoplayer.offline;

import java.util.Comparator;

public final class lI implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return DownloadManager.InternalHandler.ll((Download) first, (Download) second);
    }
}
