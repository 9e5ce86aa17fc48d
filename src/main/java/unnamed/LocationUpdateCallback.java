package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback
extends ObjectMarker {
    public final BvrLocationManager state;
    public final LocationCallback consumer;
    public final FusedLocationClient client;

    public LocationUpdateCallback(BvrLocationManager bvrLocationManager, LocationCallback locationCallback, FusedLocationClient fusedLocationClient) {
        this.state = bvrLocationManager;
        this.consumer = locationCallback;
        this.client = fusedLocationClient;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        BvrLocationManager bvrLocationManager = this.state;
        Location location = locationResult.getLastLocation();
        // Stored before the consumer is called, so the consumer can read it from lastLocation.
        bvrLocationManager.lastLocation = location;
        this.consumer.onLocationChanged(location);
        // Unregisters after the first result, so one registration delivers one update. If the
        // consumer throws, this line is not reached.
        this.client.unregisterListener(ListenerKeys.create(this, ObjectMarker.class.getSimpleName()), 2418)
                .continueWith(DirectExecutor3.INSTANCE, NullContinuation.INSTANCE);
    }
}
