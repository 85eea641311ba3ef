/*
 * Returns format merged with the manifest info from format2, or format itself when format2 is
 * null.
 */
package unnamed;

import androidx.media3.common.Format;

public abstract class FormatUtils {
    public static Format mergeFormat(Format format, Format format2) {
        return format2 != null ? format.withManifestFormatInfo(format2) : format;
    }
}
