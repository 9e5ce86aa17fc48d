package unnamed;

/**
 * The map's debounced marker refresh after new listings arrive.
 */
public final class ListingRefreshTask implements Runnable {
    public final CameraMapFragment fragment;

    public ListingRefreshTask(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.renderMarkers();
    }
}
