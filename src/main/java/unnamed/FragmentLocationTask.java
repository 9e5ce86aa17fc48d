/*
 * Carries a map fragment and a coordinate pair so that a camera search near that point can run
 * later, if the fragment is still usable then.
 */
package unnamed;

public final class FragmentLocationTask implements Runnable {
    public final CameraMapFragment fragment;
    public final double latitude;
    public final double longitude;

    public FragmentLocationTask(CameraMapFragment cameraMapFragment, double latitude, double longitude) {
        this.fragment = cameraMapFragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        CameraMapFragment cameraMapFragment = this.fragment;
        double latitude = this.latitude;
        double longitude = this.longitude;
        // A task that arrives after the fragment paused, lost its map view or detached is dropped
        // without searching.
        if (cameraMapFragment.resumed && cameraMapFragment.mapView != null && cameraMapFragment.isAdded()) {
            cameraMapFragment.searchCamerasNear(latitude, longitude);
        }
    }
}
