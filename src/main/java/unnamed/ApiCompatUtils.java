/*
 * Static one-line wrappers over platform calls: a MediaCodec crypto pattern from encrypt and skip
 * block counts, the default FORMAT locale, and a LocaleList comparison.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.LocaleList;

import java.util.Locale;

public abstract class ApiCompatUtils {
    public static MediaCodec.CryptoInfo.Pattern newPattern(int i, int i2) {
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }

    public static void doNothing() {
    }

    public static Locale getFormatLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    /**
     * The comparison delegates to localeList.equals, so obj may be any type or null, but
     * localeList must not be null.
     */
    public static boolean localeListEquals(Object obj, LocaleList localeList) {
        return localeList.equals(obj);
    }
}
