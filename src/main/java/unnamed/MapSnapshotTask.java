/*
 * Runnable that asks a CameraXService to render a map snapshot for a stored latitude, longitude
 * and zoom. It passes the service's snapshot source, a description of the stored Location, and a
 * MapSnapshotCallback that carries the same coordinates, zoom and dark flag. The constructor only
 * captures values, and the work happens when run executes. Any Throwable stops the snapshot, is
 * logged, and then reaches the finish hook.
 */
package unnamed;

import android.location.Location;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public final class MapSnapshotTask implements Runnable {

    public final CameraXService service;
    public final double         latitude;
    public final double         longitude;
    public final int            zoom;
    public final Location       floor;
    public final boolean        dark;


    public MapSnapshotTask(
            CameraXService service,
            double     latitude,
            double     longitude,
            int        zoom,
            Location   floor,
            boolean    dark
    ) {
        this.service  = service;
        this.latitude  = latitude;
        this.longitude = longitude;
        this.zoom       = zoom;
        this.floor     = floor;
        this.dark      = dark;
    }

    @Override
    public final void run() {
        CameraXService svc = service;
        double lat   = latitude;
        double lon   = longitude;
        int    z         = zoom;
        Location location = floor;
        boolean  darkMode    = dark;
        CameraXService current = CameraXService.instance;

        // describeLocation is evaluated inside the try before the request, so its failures take
        // the same cleanup path.
        try {
            svc.generateMapSnapshot(svc.mapSnapshotSource, lat, lon, z, svc.describeLocation(location),
                    new MapSnapshotCallback(svc, z, lat, lon, darkMode));
        } catch (Throwable th) {
            svc.stopMapSnapshot();
            Log.e("BVRUltimateTAG:X:", "generateMapSnapshot failed", th);
            svc.onMapSnapshotFinished();
        }
    }
}
