/*
 * Receives metadata output from the player and passes each Metadata object to helper ll on
 * DefaultRendererCapabilitiesList.Factory, keeping no state.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.metadata.MetadataOutput;

public final class MetadataListener implements MetadataOutput {
    @Override
    public final void onMetadata(Metadata metadata) {
        DefaultRendererCapabilitiesList.Factory.ll(metadata);
    }
}
