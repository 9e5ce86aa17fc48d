/*
 * Stateless metadata output in which each onMetadata call hands the timed metadata straight to one
 * static method, with no filtering or buffering.
 */
package unnamed;

import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.metadata.MetadataOutput;

// Metadata output that passes received metadata to
// DefaultRendererCapabilitiesList.Factory.a.
public final class MetadataLogger implements MetadataOutput {
    @Override
    public final void onMetadata(TimedMetadata metadata) {
        DefaultRendererCapabilitiesList.Factory.a(metadata);
    }
}
