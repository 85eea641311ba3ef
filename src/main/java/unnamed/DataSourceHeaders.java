/*
 * Returns an empty, immutable header map for any DataSource without reading it, so callers must
 * not add entries to the result.
 */
package unnamed;

import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

public abstract class DataSourceHeaders {
    public static Map getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
