package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.videolan.libvlc.LibVLC;

/**
 * STAND-IN for LibVLC's native engine, part 1 of 4: the LibVLC instance. A Robolectric
 * shadow of org.videolan.libvlc.LibVLC's native methods, for runs under Robolectric only (with
 * instrumentedPackages = "org.videolan"); the app keeps the real libvlc-all package. The engine
 * here is plain Java (ShadowVlcMediaPlayer), so there are no native libraries to load; the options
 * and the user agent the app gives are kept and used by the player.
 */
@Implements(value = LibVLC.class, isInAndroidSdk = false)
public class ShadowLibVLC {
    public final List<String> options = new ArrayList<>();
    public String userAgentName;
    /** What the engine sends as its HTTP User-Agent (libvlc's default until the app sets one). */
    public String httpUserAgent = "LibVLC/3.6.0";

    /** The real one loads c++_shared, vlc and vlcjni, and exits the JVM when it cannot. */
    @Implementation
    protected static void loadLibraries() {
    }

    @Implementation
    protected void nativeNew(String[] options, String homePath) {
        this.options.addAll(Arrays.asList(options));
    }

    @Implementation
    protected void nativeRelease() {
    }

    @Implementation
    protected void nativeSetUserAgent(String name, String http) {
        userAgentName = name;
        httpUserAgent = http;
    }

    @Implementation
    protected static String version() {
        return "3.6.0 (Robolectric stand-in)";
    }

    @Implementation
    protected static int majorVersion() {
        return 3;
    }

    @Implementation
    protected static String compiler() {
        return "javac";
    }

    @Implementation
    protected static String changeset() {
        return "stand-in";
    }
}
