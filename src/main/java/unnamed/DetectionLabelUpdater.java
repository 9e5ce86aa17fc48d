/*
 * A Runnable that marks a webcam's map pin as having a person detected. It acts only if the result
 * still belongs to the fragment's current refresh generation, the fragment is resumed with a map
 * view, and the detection was positive.
 */
package unnamed;

import org.osmdroid.views.overlay.Marker;

public final class DetectionLabelUpdater implements Runnable {
    public final int frameId;
    public final boolean isActive;
    public final WebcamEntry detection;
    public final CameraMapFragment tracker;

    public DetectionLabelUpdater(CameraMapFragment tracker, int frameId, boolean isActive, WebcamEntry entry) {
        this.tracker = tracker;
        this.frameId = frameId;
        this.isActive = isActive;
        this.detection = entry;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.tracker;
        int frame = this.frameId;
        boolean active = this.isActive;
        WebcamEntry entry = this.detection;
        // Comparing frameId with refreshGeneration discards results from an older pass. For
        // example, a task built with 3 does nothing once the generation has reached 4.
        if (frame == fragment.refreshGeneration && fragment.resumed && fragment.mapView != null && active) {
            String cameraKey = CameraRegistryCache.cameraKey(entry);
            // The key is recorded even when no pin exists for it.
            fragment.markerKeys.add(cameraKey);
            Marker overlayMarker = (Marker) fragment.pinCache.get(cameraKey);
            if (overlayMarker != null) {
                overlayMarker.setIcon(fragment.createMarkerDrawable(true, true));
                // The new icon and a state of 2 are stored together for this key.
                fragment.markerCache.put(cameraKey, 2);
                overlayMarker.setSubDescription("Person detected in sampled frame · " + entry.name);
                // The map is redrawn so the new icon and text appear.
                fragment.mapView.invalidate();
            }
            return;
        }
    }
}
