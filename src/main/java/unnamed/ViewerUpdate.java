package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Applies a render on the main thread: pins no longer listed are queued for removal, the listed
 * ones for adding or updating, a few per frame, and the people scan of the listed image feeds
 * starts again.
 */
public final class ViewerUpdate implements Runnable {
    public final CameraMapFragment host;
    public final ViewerItem item;
    public final int generation;

    public ViewerUpdate(CameraMapFragment host, ViewerItem item, int generation) {
        this.host = host;
        this.item = item;
        this.generation = generation;
    }

    @Override
    public final void run() {
        CameraMapFragment host = this.host;
        if (generation != host.markerGeneration || !host.resumed || host.mapView == null) {
            return;
        }
        HashSet<String> listed = new HashSet<>();
        ArrayList<WebcamEntry> webcams = new ArrayList<>();
        for (Object entry : item.entries) {
            SourceDescriptor descriptor = (SourceDescriptor) entry;
            listed.add(descriptor.key);
            webcams.add(descriptor.sourceInfo);
        }
        ArrayList<String> removeKeys = new ArrayList<>();
        for (Object key : host.pinCache.keySet()) {
            if (!listed.contains(key)) {
                removeKeys.add((String) key);
            }
        }
        host.mainHandler.post(new MapPinUpdater(host, host.searchGeneration, removeKeys, item.entries.size(), item));
        host.cancelRefresh();
        host.refreshFuture = host.previewExecutor.submit(new FaceScanTask(host, webcams, host.refreshGeneration,
                host.searchGeneration));
    }
}
