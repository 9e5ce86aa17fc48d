package unnamed;

import android.location.Location;

/**
 * Runs once the map is laid out after a resume or an attach: the deferred area search, the phone
 * fix kept while the map was detached, and the markers.
 */
public final class ResumeOverlayRunnable implements Runnable {
    public final CameraMapFragment fragment;

    public ResumeOverlayRunnable(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.fragment;
        if (!fragment.resumed || fragment.mapView == null) {
            return;
        }
        fragment.retryPendingCenterSearch();
        Location pending = fragment.pendingLocation;
        if (pending != null && fragment.mapView.isAttachedToWindow()) {
            fragment.pendingLocation = null;
            fragment.updatePhoneLocation(pending);
        }
        fragment.renderMarkers();
    }
}
