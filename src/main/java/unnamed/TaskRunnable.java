package unnamed;

import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;

import com.google.common.base.Predicate;

import java.util.HashSet;

/**
 * Kinds 0 to 2 forward to media3 handlers, and any other kind toggles a checkbox entry. Casts of
 * holder, first, second and third depend on kind.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object holder;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(int kind, Object holder, Object first, Object second, Object third) {
        this.kind = kind;
        this.holder = holder;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BasePreloadManager.jl((BasePreloadManager) holder, (MediaItem) first, (Predicate) second, (PreloadException) third);
                break;
            case 1:
                BasePreloadManager.jI((BasePreloadManager) holder, (MediaSource) first, (Predicate) second, (PreloadException) third);
                break;
            case 2:
                HlsInterstitialsAdsLoader.IO((HlsInterstitialsAdsLoader) holder, first, (String) second, (CallbackToFutureAdapter.Completer) third);
                break;
            default:
                // Toggle the key in the set and refresh the checkbox label
                HashSet selected = (HashSet) holder;
                String key = (String) first;
                // remove returns false only when the key was absent, so a single call flips
                // membership either way.
                if (!selected.remove(key)) {
                    selected.add(key);
                }
                TextView[] labels = (TextView[]) second;
                // Only the first TextView in the array is updated, so the array must hold at least
                // one.
                TextView textView = labels[0];
                StringBuilder sb = new StringBuilder();
                // Shows a checked box for a selected key and an empty box otherwise, then two
                // spaces and the label from third.
                sb.append(selected.contains(key) ? "\u2611  " : "\u2610  ");
                sb.append((String) third);
                textView.setText(sb.toString());
                break;
        }
    }
}
