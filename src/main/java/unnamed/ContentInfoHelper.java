/*
 * Static one-line wrappers around ContentInfo.Builder construction, its setters and the
 * WindowInsets rounded-corner lookup. Each method makes exactly one framework call, so a caller
 * builds a ContentInfo by creating a builder with builderFrom or builderFor and then applying
 * link, extras, clip, flags and source on it.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * ContentInfo.Builder and RoundedCorner helpers.
 */
public abstract class ContentInfoHelper {
    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noop() {
    }

    public static ContentInfo.Builder builderFrom(ContentInfo info) {
        // Starts from the values already held by an existing ContentInfo.
        return new ContentInfo.Builder(info);
    }

    public static ContentInfo.Builder builderFor(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void applyLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void applyExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void applyClip(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void applyFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static RoundedCorner topLeftCorner(WindowInsets insets) {
        // Index 0 is the WindowInsets top-left position; the result is null when the display
        // reports no corner there.
        return insets.getRoundedCorner(0);
    }

    public static RoundedCorner topRightCorner(WindowInsets insets) {
        // Index 1 is the top-right position; the same null case applies.
        return insets.getRoundedCorner(1);
    }

    public static void applySource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }
}
