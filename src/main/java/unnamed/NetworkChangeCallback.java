/*
 * Turns every network availability, loss or capability change into a NetworkStateRefresh posted to
 * the fragment's main handler, so the refresh runs on that handler's thread rather than the
 * callback's.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final CameraMapFragment owner;

    public NetworkChangeCallback(CameraMapFragment parent) {
        this.owner = parent;
    }

    @Override
    public final void onAvailable(Network network) {
        CameraMapFragment parent = this.owner;
        // A new refresh is posted per event; bursts of callbacks queue several refreshes.
        parent.mainHandler.post(new NetworkStateRefresh(parent));
    }

    @Override
    public final void onLost(Network network) {
        CameraMapFragment parent = this.owner;
        parent.mainHandler.post(new NetworkStateRefresh(parent));
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        CameraMapFragment parent = this.owner;
        parent.mainHandler.post(new NetworkStateRefresh(parent));
    }
}
