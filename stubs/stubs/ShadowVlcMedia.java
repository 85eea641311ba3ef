package stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * STAND-IN for LibVLC's native engine, part 2 of 4: a media item. Shadows the native
 * methods of org.videolan.libvlc.Media: it keeps the location and the options the app gives;
 * its tracks, duration, state and read statistics are filled in by the player
 * (ShadowVlcMediaPlayer) from what it read at that location. Nothing is known before that.
 */
@Implements(value = Media.class, isInAndroidSdk = false)
public class ShadowVlcMedia {
    @RealObject Media real;

    public volatile String mrl;
    public final List<String> options = Collections.synchronizedList(new ArrayList<String>());
    volatile IMedia.Track[] tracks;
    volatile long duration = -1;
    volatile int state = IMedia.State.NothingSpecial;
    volatile long readBytes;
    volatile long demuxBytes;

    @Implementation
    protected void nativeNewFromLocation(ILibVLC libVlc, String location) {
        mrl = location;
    }

    @Implementation
    protected void nativeNewFromPath(ILibVLC libVlc, String path) {
        mrl = "file://" + path;
    }

    @Implementation
    protected void nativeRelease() {
    }

    @Implementation
    protected String nativeGetMrl() {
        return mrl;
    }

    @Implementation
    protected void nativeAddOption(String option) {
        options.add(option);
    }

    /** The last value given for an option such as ":start-time=" or ":network-caching=", or null. */
    public String option(String prefix) {
        String v = null;
        synchronized (options) {
            for (String o : options) if (o.startsWith(prefix)) v = o.substring(prefix.length());
        }
        return v;
    }

    @Implementation
    protected IMedia.Track[] nativeGetTracks() {
        return tracks;
    }

    @Implementation
    protected long nativeGetDuration() {
        return duration;
    }

    @Implementation
    protected int nativeGetState() {
        return state;
    }

    @Implementation
    protected int nativeGetType() {
        return mrl != null && mrl.startsWith("file:") ? IMedia.Type.File : IMedia.Type.Stream;
    }

    @Implementation
    protected IMedia.Stats nativeGetStats() {
        int read = (int) Math.min(Integer.MAX_VALUE, readBytes);
        int demux = (int) Math.min(Integer.MAX_VALUE, demuxBytes);
        return new IMedia.Stats(read, 0f, demux, 0f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f);
    }
}
