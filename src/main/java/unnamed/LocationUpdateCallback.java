/*
 * Play-services location callback with two modes chosen by constructor. With no consumer it passes
 * every fix to the camera service's motion detector. With a consumer and client it hands one fix
 * on and then unregisters itself. In both modes each result is first stored in the manager's
 * lastLocation.
 */
package unnamed;

import android.location.Location;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback
extends com.google.android.gms.location.LocationCallback {
    public final BvrLocationManager state;
    public final LocationCallback consumer;
    public final FusedLocationProviderClient client;

    /**
     * Continuous updates: each result replaces lastLocation and goes to car mode's braking watch,
     * and the registration stays.
     */
    public LocationUpdateCallback(BvrLocationManager bvrLocationManager) {
        this(bvrLocationManager, null, null);
    }

    /**
     * One-shot mode: consumer and client must both be non-null, because onLocationResult uses the
     * client right after the consumer.
     */
    public LocationUpdateCallback(BvrLocationManager bvrLocationManager, LocationCallback locationCallback, FusedLocationProviderClient fusedLocationClient) {
        this.state = bvrLocationManager;
        this.consumer = locationCallback;
        this.client = fusedLocationClient;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        BvrLocationManager bvrLocationManager = this.state;
        Location location = locationResult.getLastLocation();
        // Stored before dispatch, so the manager holds the newest fix even when no detector is
        // running.
        bvrLocationManager.lastLocation = location;
        if (this.consumer == null) {
            // Read on each result, since CameraXService.instance may be null or a different
            // service between updates.
            CameraXService camera = CameraXService.instance;
            MotionDetector detector = camera != null ? camera.motionDetector : null;
            if (detector != null) {
                detector.onLocationUpdate(location);
            }
            return;
        }
        this.consumer.onLocationChanged(location);
        // Ends this registration after the first delivered fix.
        this.client.removeLocationUpdates(this);
    }
}
