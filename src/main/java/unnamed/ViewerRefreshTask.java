/*
 * A queued task that shows an item's retry target as the map preview. It does so only when no
 * newer search has started since it was queued, the host fragment is resumed with a map view, and
 * no listing is already active.
 */
package unnamed;

public final class ViewerRefreshTask implements Runnable {

    public final MapPinUpdater owner;
    public final int index;
    public final ViewerItem item;

    public ViewerRefreshTask(MapPinUpdater owner, int index, ViewerItem item) {
        this.owner = owner;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        MapPinUpdater owner = this.owner;
        int generationAtQueue = this.index;
        ViewerItem item = this.item;
        // The generation captured when the task was queued must still match the host's current
        // one; otherwise this result is stale and dropped.
        if (generationAtQueue != owner.host.searchGeneration) {
            return;
        }
        CameraMapFragment host = owner.host;
        if (host.resumed && host.mapView != null) {
            if (host.activeListing == null) {
                host.setPreviewListing(item.retryTarget);
            }
        }
    }
}
