/*
 * Receives the MovieInfo a metadata load produced, which may not be loaded.
 */
package unnamed;

public interface MetadataResultCallback {
    void onResult(final MovieInfo movieInfo);
}
