package unnamed;

import java.util.ArrayList;

/**
 * Shows the cameras known after a catalogue answered, if the search is still current.
 */
public final class ScanCallback implements Runnable {
    public final CameraMapFragment fragment;
    public final int generation;
    public final ArrayList cameras;
    public final String status;

    public ScanCallback(CameraMapFragment fragment, int generation, ArrayList cameras, String status) {
        this.fragment = fragment;
        this.generation = generation;
        this.cameras = cameras;
        this.status = status;
    }

    @Override
    public final void run() {
        if (generation == fragment.searchGeneration && fragment.resumed && fragment.mapView != null) {
            fragment.applyListings(cameras, false, status, false);
        }
    }
}
