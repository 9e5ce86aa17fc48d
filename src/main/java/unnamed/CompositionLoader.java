/*
 * Implements ExternalLoader by passing each load request to CompositionPlayer.E and returning its
 * result unchanged.
 */
package unnamed;

import androidx.media3.exoplayer.source.ExternalLoader;
import androidx.media3.transformer.CompositionPlayer;

public final class CompositionLoader implements ExternalLoader {

    @Override
    public final FutureResult load(ExternalLoader.LoadRequest loadRequest) {
        return CompositionPlayer.E(loadRequest);
    }
}
