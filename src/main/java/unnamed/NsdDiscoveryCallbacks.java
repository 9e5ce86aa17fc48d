/*
 * Discovery listener that ignores start and loss events and answers every resolve with a null
 * result. Errors are logged as warnings with an empty tag and a fixed prefix.
 */
package unnamed;

import android.util.Log;

public final class NsdDiscoveryCallbacks implements DiscoveryListener {
    @Override
    public final void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public final void onServiceResolved(String serviceType, ResolveResultCallback resolver) {
        resolver.onResult(null);
    }

    @Override
    public final void onServiceLost(NearbyDevice device) {
    }

    @Override
    public final void onError(String errorMessage) {
        Log.w("", "Background camera NSD: ".concat(errorMessage));
    }
}
