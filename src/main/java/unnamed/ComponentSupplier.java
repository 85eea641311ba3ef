/*
 * Acts as a Guava Supplier whose get() builds or fetches one of seven objects, chosen by an
 * integer kind fixed at construction, so one class can serve as several lazily called factories.
 */
package unnamed;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ComponentSupplier implements Supplier {
    public final int kind;
    public ComponentSupplier(int kind) {
        this.kind = kind;
    }

    public final Object get() {
        // Kinds 0 to 5 each have their own case, and any other value, including negatives, yields
        // a ReentrantReadWriteLock. Kind 3 and that default create a new object on every call.
        switch (kind) {
            case 0: return AudioTrackAudioOutputProvider.ll();
            case 1: return DataSourceBitmapLoader.lI();
            case 2: return DefaultPlaybackSessionManager.ll();
            case 3: return new DefaultLoadControl();
            case 4: return MediaCodecInfo.ll();
            case 5: return Striped.lI();
            default: return new ReentrantReadWriteLock();
        }
    }
}
