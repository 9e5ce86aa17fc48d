/*
 * Writes the camera map fragment's status text when run, showing the last image key followed by
 * the detector's readiness. It acts only while its captured id still equals the fragment's
 * refreshGeneration, so runs queued before a newer refresh are dropped.
 */
package unnamed;

import android.widget.TextView;

public final class DetectorStatusUpdater implements Runnable {
    public final CameraMapFragment host;
    public final int expectedId;

    public DetectorStatusUpdater(int id, CameraMapFragment host) {
        this.host = host;
        this.expectedId = id;
    }

    @Override
    public final void run() {
        CameraMapFragment host;
        host = this.host;
        // For example, a run queued with id 4 after refreshGeneration has moved to 5 does nothing.
        if (expectedId == host.refreshGeneration) {
            TextView statusView = host.statusText;
            // If the text view is absent, nothing is written.
            if (statusView != null) {
                StringBuilder builder = new StringBuilder().append(host.lastImageKey).append(" ");
                BvrObjectDetector detector = host.detector;
                // After the image key comes "Ready (model)", or "Detector not ready: " with
                // "unavailable" or the detector status.
                statusView.setText(builder.append(detector == null ? "Detector not ready: unavailable"
                        : detector.isReady() ? StringBuilders.appendAll(new StringBuilder("Ready ("), detector.modelName, ")") : "Detector not ready: " + detector.status).toString());
            }
        }
    }
}
