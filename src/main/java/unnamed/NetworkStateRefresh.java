package unnamed;

/**
 * Rechecks the network on the main thread after a connectivity change.
 */
public final class NetworkStateRefresh implements Runnable {
    public final CameraMapFragment fragment;

    public NetworkStateRefresh(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.checkNetworkAndRetry();
    }
}
