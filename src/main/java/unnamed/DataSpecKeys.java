/*
 * Returns a DataSpec's explicit key when it is set, and otherwise the text of its URI.
 */
package unnamed;

import androidx.media3.datasource.DataSpec;

public abstract class DataSpecKeys {

    public static String cacheKeyOf(final DataSpec dataSpec) {
        final String key = dataSpec.key;
        if (key != null) {
            return key;
        }
        return dataSpec.uri.toString();
    }
}
