/*
 * Builds data sources by returning the result of PlaceholderDataSource.ll() on each
 * createDataSource call.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.PlaceholderDataSource;

public final class PlaceholderDataSourceFactory implements DataSource.Factory {
    @Override
    public final DataSource createDataSource() {
        DataSource dataSource;
        dataSource = PlaceholderDataSource.ll();
        return dataSource;
    }
}
