package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Loads the cameras the registry knows around the search centre, with the webcams the user added
 * nearby, and posts them as the area's pins.
 */
public final class CameraSearchTask implements Runnable {
    public final CameraMapFragment fragment;
    public final Context context;
    public final double lat;
    public final double lon;
    public final int radiusKm;
    public final int generation;
    /** Why the network cannot be used, or null when it can. */
    public final String networkError;
    public final boolean namedCity;

    public CameraSearchTask(CameraMapFragment fragment, Context context, double lat, double lon, int radiusKm,
            int generation, String networkError, boolean namedCity) {
        this.fragment = fragment;
        this.context = context;
        this.lat = lat;
        this.lon = lon;
        this.radiusKm = radiusKm;
        this.generation = generation;
        this.networkError = networkError;
        this.namedCity = namedCity;
    }

    @Override
    public final void run() {
        ArrayList saved = CameraRegistryCache.findNearbyCameras(context, lat, lon, radiusKm);
        if (Thread.currentThread().isInterrupted() || generation != fragment.searchGeneration) {
            return;
        }
        fragment.mainHandler.post(new SavedPinsLoadedRunnable(fragment, generation, saved, networkError));
        CameraRegistryCache.saveIfDirty(context);
    }
}
