/*
 * Creates the configuration for a media item by passing the item unchanged to
 * androidx.media3.exoplayer.upstream.lI.ll and returning its result.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

/** An {@link CmcdConfiguration.Factory} that creates {@link CmcdConfiguration} instances. */
public final class CmcdConfigurationFactory implements CmcdConfiguration.Factory {
  @Override
  public final CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem) {
    return androidx.media3.exoplayer.upstream.lI.ll(mediaItem);
  }
}
