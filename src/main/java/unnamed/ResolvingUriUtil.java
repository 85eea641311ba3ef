/*
 * Returns the given Uri unchanged and never consults the resolver.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

/** {@link ResolvingDataSource.Resolver} utilities. */
public abstract class ResolvingUriUtil {
  public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
    return uri;
  }
}
