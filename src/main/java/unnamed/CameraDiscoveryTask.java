/*
 * Handles one provider's result in a nearby-camera search and publishes a status line to the map
 * fragment. A result is dropped if its request id no longer matches the fragment's
 * searchGeneration or its thread is interrupted. A successful result is merged into
 * CameraRegistryCache, and the cache is then queried for cameras within the radius. Saved cameras
 * missing from that list are appended by key. The list and a status text go to the main handler as
 * a ScanCallback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CameraDiscoveryTask {
    public final CameraMapFragment scanner;
    public final int requestId;
    /**
     * One-element array, so the count is shared with anyone holding the same array; each processed
     * report adds one to element 0.
     */
    public final int[] checkedCount;
    public final Context context;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final ArrayList<WebcamEntry> savedCameras;

    public CameraDiscoveryTask(CameraMapFragment scanner, int requestId, int[] checkedCount, Context context, double latitude, double longitude, int radius, ArrayList<WebcamEntry> savedCameras) {
        this.scanner = scanner;
        this.requestId = requestId;
        this.checkedCount = checkedCount;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.savedCameras = savedCameras;
    }

    public final void reportResult(String provider, String error, List<WebcamEntry> providerCameras) {
        String status;
        CameraMapFragment scanner = this.scanner;
        int requestId = this.requestId;
        int[] checkedCount = this.checkedCount;
        Context context = this.context;
        double latitude = this.latitude;
        double longitude = this.longitude;
        int radius = this.radius;
        ArrayList<WebcamEntry> savedCameras = this.savedCameras;
        // Only reports whose requestId equals the fragment's current searchGeneration are handled;
        // any other report is skipped without being counted.
        if (requestId == scanner.searchGeneration && !Thread.currentThread().isInterrupted()) {
            checkedCount[0] = checkedCount[0] + 1;
            ScanSummary summary = null;
            // Merging happens only with no error and a non-null list; otherwise the cache is left
            // alone and summary stays null.
            if (error == null && providerCameras != null) {
                summary = CameraRegistryCache.mergeProviderCameras(context, provider, latitude, longitude, radius, providerCameras);
            }
            ArrayList<WebcamEntry> cameras = CameraRegistryCache.findNearbyCameras(context, latitude, longitude, radius);
            // The set is seeded with the keys of the cached cameras. HashSet.add returns false for
            // a key already present, so each saved camera is appended at most once, and only when
            // the cache lacks it.
            if (!savedCameras.isEmpty()) {
                HashSet hashSet = new HashSet();
                Iterator<WebcamEntry> it = cameras.iterator();
                while (it.hasNext()) {
                    hashSet.add(CameraRegistryCache.cameraKey(it.next()));
                }
                for (WebcamEntry webcamEntry : savedCameras) {
                    if (hashSet.add(CameraRegistryCache.cameraKey(webcamEntry))) {
                        cameras.add(webcamEntry);
                    }
                }
            }
            // Example: provider X adding 3, changing 1, removing 0, with 12 cameras in the list,
            // gives "Updated X · +3 / changed 1 / removed 0 · 12 known cameras".
            if (summary != null) {
                status = "Updated " + provider + " · +" + summary.added + " / changed " + summary.updated + " / removed " + summary.removed + " · " + cameras.size() + " known cameras";
            } else {
                // After an error or a null list, the status names the provider as unavailable and
                // gives the list size and the count of reports so far.
                status = provider + " unavailable · " + cameras.size() + " saved cameras kept · " + checkedCount[0] + " checked";
            }
            scanner.mainHandler.post(new ScanCallback(scanner, requestId, cameras, status));
        }
    }
}
