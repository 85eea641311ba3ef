/*
 * Static one-line wrappers around Android framework APIs: casts to MediaRouter2 callback types, an
 * in-memory file descriptor, a route discovery builder, a resources loader and provider,
 * MediaParser parameters and an SDK extension query. The methods share no state and need no call
 * order. Every non-empty method makes a single framework call or cast with the arguments it is
 * given, and two methods do nothing.
 */
package unnamed;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.media.MediaParser;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.ParcelFileDescriptor;
import android.os.ext.SdkExtensions;
import android.system.ErrnoException;
import android.system.Os;

import com.google.common.collect.ImmutableList;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class ApiCompat {
    /**
     * Unchecked cast, so an object of another type throws ClassCastException here rather than at
     * the later use.
     */
    public static MediaRouter2.ControllerCallback toControllerCallback(Object obj) {
        return (MediaRouter2.ControllerCallback) obj;
    }

    public static MediaRouter2.RouteCallback toRouteCallback(Object obj) {
        return (MediaRouter2.RouteCallback) obj;
    }

    /**
     * Flags 0 create an anonymous memory-backed file without close-on-exec; the name only labels
     * the descriptor and is not a path on disk.
     */
    public static java.io.FileDescriptor createMemfd() throws ErrnoException {
        return Os.memfd_create("temp.arsc", 0);
    }

    public static RouteDiscoveryPreference.Builder newRouteDiscoveryBuilder(com.google.common.collect.ImmutableList list) {
        // The false argument turns off active scanning, so only the given preferred features are
        // set.
        return new RouteDiscoveryPreference.Builder(list, false);
    }

    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }

    public static void disableMatroskaCuesSeeking(MediaParser parser) {
        // Both MediaParser setters switch a parser option on with true and must be called on a
        // parser that is not yet in use.
        parser.setParameter("android.media.mediaparser.matroska.disableCuesSeeking", true);
    }

    public static void exposeDummySeekMap(MediaParser parser) {
        parser.setParameter("android.media.mediaparser.exposeDummySeekMap", true);
    }

    public static void noOp() {
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor pfd) throws IOException {
        // A null assets provider loads only the resources table from the descriptor; a table that
        // cannot be read surfaces as IOException.
        return ResourcesProvider.loadFromTable(pfd, null);
    }

    public static int getSdkExtensionVersion() {
        // Returns the extension version for platform level 30 on the running device.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void noOpAlt() {
    }
}
