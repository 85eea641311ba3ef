/*
 * Defers a call that passes one boolean to a static helper, where kind picks both the helper and
 * the type that target is cast to: EventDispatcher for 0, DownloadHelper for 1, PreCacheHelper for
 * 2. Any other kind treats target as a View, and a target of the wrong type fails with
 * ClassCastException when run.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

import com.google.android.material.internal.ViewUtils;

public final class RunnableFlagDispatch implements Runnable {
    public final int kind;
    public final Object target;

    public final boolean flag;

    public RunnableFlagDispatch(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                AudioRendererEventListener.EventDispatcher.ll((AudioRendererEventListener.EventDispatcher) target, flag);
                break;
            }
            case 1: {
                DownloadHelper.lO((DownloadHelper) target, flag);
                break;
            }
            case 2: {
                PreCacheHelper.lj((PreCacheHelper) target, flag);
                break;
            }
            default: {
                ViewUtils.ll((android.view.View) target, flag);
            }
        }
    }
}
